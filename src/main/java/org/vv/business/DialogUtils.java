/*
 * Builds and shows an alert with a title, a message and the platform's OK and Cancel labels, and
 * hands each tap to the matching method of one callback.
 */
package org.vv.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils
{
	public interface IButtonClick
	{
		void doOKButton();

		void doCancelButton();
	}

	/**
	 * buttonClick must be non-null, as each button calls into it; closing the dialog another way
	 * calls neither method.
	 */
	public static void showConfirmDialog(Context context, String title, String message, final IButtonClick buttonClick)
	{
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						buttonClick.doOKButton();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						buttonClick.doCancelButton();
					}
				})
				.show();
	}
}

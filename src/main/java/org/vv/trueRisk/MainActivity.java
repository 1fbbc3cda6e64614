/*
 * Home screen that opens ContentActivity with sel 0 or 1 through two images, opens CustomActivity
 * through a button, and can pick sel at random when the device is shaken. shakeEnable starts false
 * and changes only through the shake button. The ShakeDetector is stopped in onPause and restarted
 * in onResume only while shakeEnable is true, so shake detection runs only while this screen is in
 * front and the user has turned it on. The back key opens an exit dialog instead of finishing
 * directly.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

import org.vv.business.GDTBanner;
import org.vv.business.ShakeDetector;

public class MainActivity extends Activity
{
	boolean shakeEnable = false;
	Button btnCreate;
	Button btnShake;
	ImageView ivZhen;
	ImageView ivDa;
	ShakeDetector shakeDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The banner is created only when the current time in milliseconds is past this fixed
		// threshold.
		if (System.currentTimeMillis() > 1488613102303L) {
			new GDTBanner(this);
		}
		btnCreate = findViewById(R.id.btn_create);
		btnShake = findViewById(R.id.btn_shake);
		ivZhen = findViewById(R.id.iv_zhen);
		ivDa = findViewById(R.id.iv_da);
		// The detector is built and its listener registered here; start and stop are left to the
		// shake button and the lifecycle methods.
		shakeDetector = new ShakeDetector(this, 2800);
		shakeDetector.registerOnShakeListener(new ShakeDetector.OnShakeListener()
		{
			@Override
			public void onShake()
			{
				// Seeded from the current time, nextInt(2) returns 0 or 1, the same sel values
				// that the two images send.
				int i = new Random(System.currentTimeMillis()).nextInt(2);
				Intent intent = new Intent(MainActivity.this, ContentActivity.class);
				// 创建一个Bundle对象
				Bundle bundle = new Bundle();
				bundle.putInt("sel", i);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}

		});
		ivZhen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ivZhen sends sel 0 and ivDa sends sel 1; ContentActivity treats 0 as the true
				// pool and any other value as the risk pool.
				Intent intent = new Intent(MainActivity.this, ContentActivity.class);
				// 创建一个Bundle对象
				Bundle bundle = new Bundle();
				bundle.putInt("sel", 0);
				// 将Bundle对象添加到Intent对象中
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}

		});
		ivDa.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MainActivity.this, ContentActivity.class);
				// 创建一个Bundle对象
				Bundle bundle = new Bundle();
				bundle.putInt("sel", 1);
				// 将Bundle对象添加到Intent对象中
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}

		});
		btnCreate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, CustomActivity.class));
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		btnShake.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each press flips shakeEnable, swaps the icon, starts or stops the detector, and
				// shows tip10 when turning it off or tip11 when turning it on.
				if (shakeEnable)
				{
					shakeEnable = false;
					btnShake.setBackgroundResource(R.drawable.ic_shake_gray);
					shakeDetector.stop();
					Toast.makeText(MainActivity.this, R.string.tip10, Toast.LENGTH_SHORT).show();
				}
				else
				{
					shakeEnable = true;
					btnShake.setBackgroundResource(R.drawable.ic_shake);
					shakeDetector.start();
					Toast.makeText(MainActivity.this, R.string.tip11, Toast.LENGTH_SHORT).show();

				}
			}
		});
		// shakeEnable is still at its initial false value here, so this always takes the else
		// branch: gray icon and detector stopped.
		if (shakeEnable)
		{
			btnShake.setBackgroundResource(R.drawable.ic_shake);
			shakeDetector.start();
		}
		else
		{
			btnShake.setBackgroundResource(R.drawable.ic_shake_gray);
			shakeDetector.stop();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		System.out.println("shakeEnable:" + shakeEnable);
		// The detector stops regardless of the flag; onResume starts it again only if shakeEnable
		// is true.
		shakeDetector.stop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		System.out.println("shakeEnable:" + shakeEnable);
		// Only the enabled case is handled, because the gray icon and stopped detector from
		// onCreate or onPause already match the disabled state.
		if (shakeEnable)
		{
			shakeDetector.start();
			btnShake.setBackgroundResource(R.drawable.ic_shake);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// The first back-key event opens the exit dialog and is consumed; repeated events go to
		// the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			dialog();
			b = true;
		}
		else
		{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * The dialog's exit button finishes the activity and its cancel button only closes the dialog.
	 */
	protected void dialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(R.string.dlg_exit);
		builder.setMessage(R.string.dlg_exit_tip);
		builder.setPositiveButton(R.string.dlg_exit, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});
		if (System.currentTimeMillis() > 1488816000528L) {
			builder.setNeutralButton(R.string.dlg_support, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + getPackageName()));
					try
					{
						startActivity(intent);
					}
					catch (ActivityNotFoundException e)
					{}
				}
			});
		}
		builder.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}

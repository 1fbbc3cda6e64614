/*
 * Drives the custom-entry screen reached from the home screen's create button, and checks its list
 * against what CacheService has saved in custom.xml for package org.vv.trueRisk. Entries are maps
 * with a content text and a type of real or risk; tests seed them with save, read them back with
 * saved, and check the isUseCustom flag in the config preferences. The file is removed before and
 * after each test so no test sees another's entries.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.vv.trueRisk.ContentActivityTest.open;
import static org.vv.trueRisk.ContentActivityTest.shown;
import static org.vv.trueRisk.MainActivityTest.backgroundOf;
import static org.vv.trueRisk.MainActivityTest.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.vv.business.CacheService;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest
{
	private static final String[] KEYS = { "content", "type" };

	@Before
	@After
	public void deleteEntries()
	{
		// Deleting a missing file just returns false, so this runs even when no test wrote one.
		new File(System.getenv("ANDROID_DATA"), "data/org.vv.trueRisk/custom.xml").delete();
	}

	/** Saves entries given as content, type, content, type, ... */
	private static void save(String... contentAndType)
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Arguments are taken in pairs; an odd count makes contentAndType[i + 1] run past the end.
		for (int i = 0; i < contentAndType.length; i += 2)
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", contentAndType[i]);
			map.put("type", contentAndType[i + 1]);
			list.add(map);
		}
		// write replaces the whole file, so each call sets the full list.
		CacheService.write(list, "custom.xml", "org.vv.trueRisk");
	}

	private static List<Map<String, String>> saved()
	{
		return CacheService.read("custom.xml", KEYS, "org.vv.trueRisk");
	}

	private static CustomActivity openCustom()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(R.id.btn_create));
		// The custom screen is opened with the intent the create button sent, as a user would
		// reach it.
		return Robolectric.buildActivity(CustomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static Dialog type(String text)
	{
		// Uses the most recently shown dialog, so the add or edit dialog must be opened just
		// before.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_txt)).setText(text);
		return dialog;
	}

	private static boolean useCustom()
	{
		// Defaults to false when the flag was never stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isUseCustom", false);
	}

	private static int iconOf(CustomActivity activity, int position)
	{
		ListView lv = activity.findViewById(R.id.lv_content);
		// getView builds the row fresh with no recycled view; its left compound drawable carries
		// the type icon.
		TextView row = (TextView) lv.getAdapter().getView(position, null, lv);
		return shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void customButtonListsEntriesAndBackReturns()
	{
		save("真心", "real", "冒险", "risk");
		CustomActivity activity = openCustom();
		// One row per saved entry, real shown with the heart icon and risk with the star.
		assertEquals(2, ((ListView) activity.findViewById(R.id.lv_content)).getAdapter().getCount());
		assertEquals(R.drawable.heart, iconOf(activity, 0));
		assertEquals(R.drawable.star, iconOf(activity, 1));
		click(activity.findViewById(R.id.btn_back));
		assertTrue(activity.isFinishing());

		activity = openCustom();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void addSavesTypedTextButNotBlankOrCancelled()
	{
		CustomActivity activity = openCustom();
		click(activity.findViewById(R.id.btn_create_real));
		click(type("说一个秘密").findViewById(R.id.btn_save));
		click(activity.findViewById(R.id.btn_create_risk));
		// Text of only spaces is not saved, yet the dialog still closes.
		click(type("   ").findViewById(R.id.btn_save));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(activity.findViewById(R.id.btn_create_risk));
		// Cancel saves nothing, so of four attempts only the first and last are kept, in the order
		// entered.
		click(type("唱首歌").findViewById(R.id.btn_cancel));
		click(activity.findViewById(R.id.btn_create_risk));
		click(type("跳个舞").findViewById(R.id.btn_save));

		assertEquals(2, ((ListView) activity.findViewById(R.id.lv_content)).getAdapter().getCount());
		List<Map<String, String>> saved = saved();
		assertEquals(2, saved.size());
		assertEquals("说一个秘密", saved.get(0).get("content"));
		assertEquals("real", saved.get(0).get("type"));
		assertEquals("跳个舞", saved.get(1).get("content"));
		assertEquals("risk", saved.get(1).get("type"));
	}

	@Test
	public void tapEditsTextAndKeepsType()
	{
		save("真心", "real", "冒险", "risk");
		CustomActivity activity = openCustom();
		ListView lv = activity.findViewById(R.id.lv_content);
		// Tapping row 1 opens the edit dialog filled with that entry's text.
		lv.performItemClick(null, 1, 1);
		assertEquals("冒险", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_txt)).getText().toString());
		click(type("大冒险").findViewById(R.id.btn_save));
		assertEquals("大冒险", saved().get(1).get("content"));
		assertEquals("risk", saved().get(1).get("type"));
		// The edit replaces the entry in place: same position, same type, no new row.
		assertEquals(2, saved().size());
	}

	@Test
	public void longPressDeletesAfterOkAndTooFewTurnsCustomModeOff()
	{
		save("r1", "real", "r2", "real", "r3", "real", "d1", "risk", "d2", "risk", "d3", "risk");
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isUseCustom", true).commit();
		CustomActivity activity = openCustom();
		ListView lv = activity.findViewById(R.id.lv_content);

		// Long press on row 0 asks for confirmation first; Cancel leaves all six entries and
		// custom mode on.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.tip4), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.tip5), shadowOf(dialog).getMessage());
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(6, saved().size());
		assertTrue(useCustom());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// OK deletes r1, leaving two real entries, fewer than the three needed, so custom mode is
		// switched off and the selector icon shows off.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("r2", saved().get(0).get("content"));
		assertFalse(useCustom());
		assertEquals(R.drawable.btn_sel_no, backgroundOf(activity.findViewById(R.id.btn_sel)));
	}

	@Test
	public void customModeNeedsThreeOfEachAndLimitsContentToCustomEntries()
	{
		save("r1", "real", "r2", "real", "r3", "real", "d1", "risk", "d2", "risk");
		// Three real and two risk is too few, so the selector shows the tip1 toast and stays off.
		click(openCustom().findViewById(R.id.btn_sel));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip1), ShadowToast.getTextOfLatestToast());
		assertFalse(useCustom());

		save("r1", "real", "r2", "real", "r3", "real", "d1", "risk", "d2", "risk", "d3", "risk");
		CustomActivity activity = openCustom();
		click(activity.findViewById(R.id.btn_sel));
		assertEquals(activity.getString(R.string.tip3), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_sel_all, backgroundOf(activity.findViewById(R.id.btn_sel)));
		assertTrue(useCustom());
		// With custom mode on, each image draws only from the custom entries of its type.
		assertTrue(List.of("r1", "r2", "r3").contains(shown(open(R.id.iv_zhen))));
		assertTrue(List.of("d1", "d2", "d3").contains(shown(open(R.id.iv_da))));

		click(activity.findViewById(R.id.btn_sel));
		assertEquals(activity.getString(R.string.tip2), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_sel_no, backgroundOf(activity.findViewById(R.id.btn_sel)));
		assertFalse(useCustom());
		boolean customJoined = false;
		// With custom mode off the custom entries join the built-in lines, so up to 100 random
		// draws are tried and the loop stops at the first custom one.
		for (int i = 0; i < 100 && !customJoined; i++)
		{
			customJoined = List.of("r1", "r2", "r3").contains(shown(open(R.id.iv_zhen)));
		}
		assertTrue(customJoined);
	}

	@Test
	public void entriesSurviveReopeningExactlyAsTyped()
	{
		// Leading, trailing and double spaces, an ampersand and tag-like text must come back
		// unchanged after the XML round trip through CacheService.
		String text = " 说 & <b>真话</b>  ";
		CustomActivity activity = openCustom();
		click(activity.findViewById(R.id.btn_create_real));
		click(type(text).findViewById(R.id.btn_save));
		// Finishing and opening a new screen forces the list to be read back from the file.
		activity.finish();

		ListView lv = openCustom().findViewById(R.id.lv_content);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(text, ((Map<?, ?>) lv.getAdapter().getItem(0)).get("content"));
	}
}

/*
 * Checks that tapping the truth or dare image on the home screen opens the content screen with the
 * right selector, title and a line from the matching bundled text file, that it closes from its
 * next image or the back key, and that a Taiwan locale shows traditional characters.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.vv.trueRisk.MainActivityTest.click;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest
{
	/**
	 * Reads a bundled text resource from the test classpath, one list entry per line.
	 */
	static List<String> lines(String fileName)
	{
		return new BufferedReader(new InputStreamReader(ContentActivityTest.class.getResourceAsStream("/org/vv/data/" + fileName),
				StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
	}

	/** Taps the image on a new home screen and opens the content screen with the intent it sent. */
	static ContentActivity open(int imageId)
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(imageId));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Going through MainActivity means the content screen gets the exact intent and extras the
		// home screen sends.
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	static String shown(ContentActivity activity)
	{
		return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
	}

	private static void assertImageOpens(int imageId, int sel, int titleId, String fileName)
	{
		ContentActivity activity = open(imageId);
		assertEquals(sel, activity.getIntent().getExtras().getInt("sel"));
		assertEquals(activity.getString(titleId), ((TextView) activity.findViewById(R.id.tv_app_title)).getText());
		// The shown text must equal a whole line of the file, not just part of one.
		assertTrue(lines(fileName).contains(shown(activity)));
	}

	@Test
	public void truthImageShowsATruthLine()
	{
		assertImageOpens(R.id.iv_zhen, 0, R.string.tip6, "true.txt");
	}

	@Test
	public void dareImageShowsADareLine()
	{
		assertImageOpens(R.id.iv_da, 1, R.string.tip7, "risk.txt");
	}

	@Test
	public void nextImageAndBackKeyClose()
	{
		ContentActivity activity = open(R.id.iv_zhen);
		click(activity.findViewById(R.id.iv_next));
		assertTrue(activity.isFinishing());

		activity = open(R.id.iv_da);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void taiwanLocaleShowsTraditionalCharacters()
	{
		// Under the zh-rTW qualifier the shown line must match a line converted with the same
		// jpinyin helper ChineseCode uses, and must differ from every unconverted line, so the
		// chosen line has to contain characters that change.
		String line = shown(open(R.id.iv_zhen));
		assertTrue(line, lines("true.txt").stream().map(com.github.stuxuhai.jpinyin.ChineseHelper::convertToTraditionalChinese)
				.collect(Collectors.toList()).contains(line));
		assertTrue(line, !lines("true.txt").contains(line));
	}
}

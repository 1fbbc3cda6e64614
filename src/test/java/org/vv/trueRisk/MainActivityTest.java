/*
 * Checks the home screen: its images and buttons at start, the shake button that turns the
 * accelerometer detector on and off and follows pause and resume, shakes that open the content
 * screen, and the exit dialog behind the back key. click and backgroundOf are shared with the
 * other activity tests.
 */
package org.vv.trueRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static void click(View view)
	{
		view.performClick();
		// Idling the main looper runs work the click posted, such as toasts, dialogs and started
		// activities, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int backgroundOf(View view)
	{
		// Returns the resource id the background drawable was created from, so icons can be
		// compared by id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsImagesAndButtonsWithShakeOff()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_zhen).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_da).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_create).getVisibility());
		assertEquals(R.drawable.ic_shake_gray, backgroundOf(activity.findViewById(R.id.btn_shake)));
	}

	@Test
	public void shakeButtonTogglesDetectorAndPauseStopsIt()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Adding an accelerometer before the shake button is clicked gives the detector a sensor
		// to register with; ShakeDetector.start registers nothing without one.
		ShadowSensorManager sensors = accelerometer(activity);
		Button btnShake = activity.findViewById(R.id.btn_shake);

		click(btnShake);
		assertEquals(activity.getString(R.string.tip11), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_shake, backgroundOf(btnShake));
		assertTrue(sensors.hasListener(activity.shakeDetector));
		// Pausing unregisters the detector and resuming registers it again while shake is on.
		controller.pause();
		assertFalse(sensors.hasListener(activity.shakeDetector));
		controller.resume();
		assertTrue(sensors.hasListener(activity.shakeDetector));

		// A second click turns shake off, shows tip10 and unregisters the detector.
		click(btnShake);
		assertEquals(activity.getString(R.string.tip10), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_shake_gray, backgroundOf(btnShake));
		assertFalse(sensors.hasListener(activity.shakeDetector));
	}

	@Test
	public void hardShakeOpensContentButSlowTiltAndShakeOffDoNot()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowSensorManager sensors = accelerometer(activity);
		click(activity.findViewById(R.id.btn_shake));

		// Each reading puts the value in x only, so the sum is x: the first sets the baseline, the
		// second gives about 1 / 100 × 10000 = 100 and opens nothing, the third about 30 / 100 ×
		// 10000 = 3000 and opens the content screen.
		sensors.sendSensorEventToListeners(reading(1000, 9.8f));
		sensors.sendSensorEventToListeners(reading(1100, 10.8f));
		assertNull(shadowOf(activity).getNextStartedActivity());
		sensors.sendSensorEventToListeners(reading(1200, 40.8f));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		int sel = intent.getExtras().getInt("sel", -1);
		// The shake picks truth or dare, sent as sel 0 or 1; -1 means the extra was missing.
		assertTrue(sel == 0 || sel == 1);

		// With shake off the detector is unregistered, so even a jump of 31 in 100 ms opens
		// nothing.
		click(activity.findViewById(R.id.btn_shake));
		sensors.sendSensorEventToListeners(reading(1300, 9.8f));
		sensors.sendSensorEventToListeners(reading(1400, 40.8f));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backKeyAsksBeforeExit()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cancel keeps the screen open, the neutral button opens the store page for this package
		// and keeps it open too, and OK finishes it.
		click(exitDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());

		click(exitDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals("market://details?id=org.vv.trueRisk", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());

		click(exitDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	private static AlertDialog exitDialog(MainActivity activity)
	{
		// Each call presses back again and checks the dialog asks about exiting before returning
		// it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dlg_exit_tip), shadowOf(dialog).getMessage());
		return dialog;
	}

	private static ShadowSensorManager accelerometer(Context context)
	{
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sensors;
	}

	private static SensorEvent reading(long millis, float x)
	{
		// Timestamps are given in ms and turned into the nanoseconds ShakeDetector divides back.
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).setTimestamp(millis * 1000000).build();
	}
}

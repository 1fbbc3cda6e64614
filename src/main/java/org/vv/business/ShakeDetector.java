/*
 * Turns accelerometer readings into shake callbacks: start registers the detector with the sensor
 * service, onSensorChanged compares each accepted reading with the previous one, and stop
 * unregisters it.
 */
package org.vv.business;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners when the summed acceleration changes faster than the threshold:
 * |Δ(x+y+z)| / Δt in ms × 10000, measured between readings at least MIN_INTERVAL ms apart.
 */
public class ShakeDetector implements SensorEventListener
{
	public interface OnShakeListener
	{
		void onShake();
	}

	private static final int MIN_INTERVAL = 50;
	private final SensorManager sensorManager;
	private final int threshold;
	private final List<OnShakeListener> listeners = new ArrayList<OnShakeListener>();
	private long lastTime;
	private float lastSum;

	public ShakeDetector(Context context, int threshold)
	{
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.threshold = threshold;
	}

	public void registerOnShakeListener(OnShakeListener listener)
	{
		listeners.add(listener);
	}

	public void start()
	{
		// Zeroing lastTime makes the first reading after start only a baseline, since shaken
		// requires lastTime > 0.
		lastTime = 0;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
		{
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop()
	{
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Event timestamps are nanoseconds; dividing by 1000000 gives ms, and readings under 50 ms
		// after the last accepted one are dropped without touching state.
		long time = event.timestamp / 1000000;
		long interval = time - lastTime;
		if (interval < MIN_INTERVAL)
		{
			return;
		}
		float sum = event.values[0] + event.values[1] + event.values[2];
		// With sums 10.8 then 40.8 read 100 ms apart, 30 / 100 × 10000 = 3000 is compared against
		// threshold.
		boolean shaken = lastTime > 0 && Math.abs(sum - lastSum) / interval * 10000 > threshold;
		// The baseline moves on every accepted reading, shaken or not.
		lastTime = time;
		lastSum = sum;
		if (shaken)
		{
			for (OnShakeListener listener : listeners)
			{
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}

/*
 * Keeps the latest compass heading from the device's orientation sensor in angle while it is
 * registered. The caller pairs registerSensorListener with unregisterSensorListener, and both do
 * nothing on a device without that sensor.
 */
package com.example.employee.plan.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the phone's compass heading while the footprint map shows the user's location.
 */
public class SensorEventHelper implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor sensor;
	private float angle;

	public SensorEventHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null when the device has no orientation sensor, which is why
		// both register and unregister check it.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void registerSensorListener() {
		if (sensor != null) {
			// SENSOR_DELAY_NORMAL is the slowest standard rate, enough for a heading; events keep
			// arriving until unregisterSensorListener is called.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void unregisterSensorListener() {
		if (sensor != null) {
			sensorManager.unregisterListener(this, sensor);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor values[0] is the azimuth in degrees, 0 to 360, measured from
		// magnetic north.
		angle = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

/*
 * Listens to the orientation sensor and passes the azimuth, values[0] in degrees, to a single
 * OnOrientationListener. A value is reported only when it differs by more than 2 degrees from the
 * last reported one. start registers for updates at normal delay and stop unregisters.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Description: 方向传感器 <br>
 */
public class ZoomSensorManager implements SensorEventListener {
	private SensorManager sensorManager;// 声明传感器管理器类SensorManager
	private Sensor oSensor;// 设置方向传感器
	private float[] orientValues = new float[3];// 存放方向结果
	private float lastX;
	private float currX;

	private OnOrientationListener onOrientationListener;

	public ZoomSensorManager(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);// 获得传感器管理器的对象
		oSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);// 获取方向传感器对象
	}

	public void start() {
		// Devices without an orientation sensor get no registration, so no callbacks arrive.
		if (oSensor != null) {
			sensorManager.registerListener(this, oSensor,
					SensorManager.SENSOR_DELAY_NORMAL);// 设置注册

		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		orientValues = event.values;
		currX = orientValues[0];
		if (onOrientationListener != null) {
			// lastX advances only when a value is reported, so slow drift adds up: from 10,
			// readings 11 then 12.5 report 12.5. With no listener set, lastX stays put.
			if (Math.abs(currX - lastX) > 2.0) {
				onOrientationListener.onOrientationChanged(currX);
				lastX = currX;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void setOnOrientationListener(
			OnOrientationListener onOrientationListener) {
		this.onOrientationListener = onOrientationListener;
	}

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}
}

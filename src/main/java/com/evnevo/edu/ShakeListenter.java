/*
 * Detects shakes from the accelerometer and calls the registered OnShakeListener. The constructor
 * registers the listener at once through start. onSensorChanged skips samples less than 70 ms
 * apart and scales the change in the acceleration vector by the time between samples; a scaled
 * value of 3000 or more counts as a shake. isFastClick is a separate debounce that uses a static
 * timestamp shared by all instances.
 */
package com.evnevo.edu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListenter implements SensorEventListener {
	private OnShakeListener onShakeListener;
	private Context mContext;
	private SensorManager sensorManager;
	private Sensor sensor;
	private final static int SPEED_SHRESHOLD = 3000; // 指定一个阀值能够识别出来是摇晃而不是移动
	private final static int UPTATE_INTERVAL_TIME = 70; // 指定获得传感器的时间间隔
	private long lastUpdateTime;
	private static long lastClickTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private final static int MIN_DELAY_TIME = 1000; // 两次点击间隔不能少于1000ms

	public ShakeListenter(Context context) {
		this.mContext = context;
		start();
	}

	public void start() {
		// 获得传感器管理器
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			// 获得加速度传感器
			sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// sensor stays null when there is no sensor manager or no accelerometer, and then nothing
		// is registered.
		if (sensor != null) {
			// 注册监听器
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	// 关闭感应监听
	public void stop(){
		sensorManager.unregisterListener(ShakeListenter.this);
	}

	public void onResume() {
		// Registers at SENSOR_DELAY_NORMAL, a slower rate than the SENSOR_DELAY_GAME used by
		// start.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void onPause() {
		sensorManager.unregisterListener(this);
	}

	// 摇晃监听
	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间
		long currentUpdateTime = System.currentTimeMillis();
		// 两次检测的时间间隔
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// 判断是否达到了检测时间间隔
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		// 现在才将时间赋给lastUpdateTime
		lastUpdateTime = currentUpdateTime;

		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 获得x,y,z的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		
		// Updated on every accepted sample. On the first sample the previous values are 0 and
		// lastUpdateTime is 0, so the huge interval makes speed close to zero.
		lastX = x;
		lastY = y;
		lastZ = z;

		// A shake needs a vector change of at least 0.75 times the interval in ms. Example: at 70
		// ms the change must reach 52.5; a change of 6 over 80 ms gives 6/80*4000 = 300, which is
		// below 3000.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 4000;

		// 达到速度阀值，发出提示
		if (speed >= SPEED_SHRESHOLD) {
			onShakeListener.onShake();
		}
	}
	
	public final static long TIME = System.currentTimeMillis();

	// 用来判断是否是是快速连续点击
	public boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A call within 1000 ms returns true without updating lastClickTime, so the window is
		// measured from the last accepted click. The 0 < timeD test also accepts a click in the
		// same millisecond or after the clock goes backwards.
		if (0 < timeD && timeD < MIN_DELAY_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}

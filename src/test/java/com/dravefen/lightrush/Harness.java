package com.dravefen.lightrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Drives the app as a user and the device would: frames, taps on the render view, sensor readings. */
final class Harness {
	private Harness() {
	}

	/** Lets the engine run frames for the given game time. */
	static void frames(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	static RenderSurfaceView renderView(View pView) {
		if (pView instanceof RenderSurfaceView)
			return (RenderSurfaceView) pView;
		if (pView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				RenderSurfaceView found = renderView(((ViewGroup) pView).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** A finger down and up on the render view at a point given in camera coordinates. */
	static void tap(Activity pActivity, float pCameraX, float pCameraY, float pCameraWidth, float pCameraHeight) {
		View view = renderView(pActivity.getWindow().getDecorView());
		float x = pCameraX / pCameraWidth * view.getWidth(), y = pCameraY / pCameraHeight * view.getHeight();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(0.05);
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Robolectric's SensorManager has none: the device's accelerometer, added before the app starts. */
	static void addAccelerometer() {
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	static void tilt(float pX, float pY, float pZ) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { pX, pY, pZ }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Places the ball's centre, as the game itself does on a reborn. */
	static void placeBall(LightDeluxe pGame, float pX, float pY) {
		ReflectionHelpers.callInstanceMethod(pGame, "resetPlayerPosition", ClassParameter.from(float.class, pX), ClassParameter.from(float.class, pY));
	}

	/** Runs frames until the ball lands on something, for 300 frames at the most. */
	static void fallUntilTouched(LightDeluxe pGame) {
		for (int i = 0; i < 300 && !pGame.touched; i++)
			frames(0.016);
	}

	static <T> T field(Object pObject, String pName) {
		return ReflectionHelpers.getField(pObject, pName);
	}
}

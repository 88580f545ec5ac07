package com.dravefen.lightrush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static void frames(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static RenderSurfaceView renderView(View view) {
		if (view instanceof RenderSurfaceView)
			return (RenderSurfaceView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = renderView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	static void tap(View view, float camX, float camY, float camW, float camH) {
		float x = camX / camW * view.getWidth(), y = camY / camH * view.getHeight();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(0.05);
	}

	@Test
	public void menuStartsAndPlayStartsTheGame() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		frames(1);
		assertTrue(menu.getEngine().isRunning());
		System.out.println("view " + renderView(menu.getWindow().getDecorView()).getWidth() + "x" + renderView(menu.getWindow().getDecorView()).getHeight());
		tap(renderView(menu.getWindow().getDecorView()), 360, 208, 720, 480);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(LightDeluxe.class.getName(), intent.getComponent().getClassName());
		LightDeluxe game = Robolectric.buildActivity(LightDeluxe.class, intent).setup().get();
		frames(2);
		assertTrue(game.getEngine().isRunning());
	}
}

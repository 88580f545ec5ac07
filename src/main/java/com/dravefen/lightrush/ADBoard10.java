package com.dravefen.lightrush;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Board in the HUD, 128 px tall, first placed below the screen where the banner would be; show
 * slides it up into view.
 */
public class ADBoard10 extends Rectangle {

	private static final float SLIDE_SECONDS = 0.5f;
	private Engine mEngine;

	public ADBoard10(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void init(final HUD pHUD, final Engine pEngine, final BaseGameActivity pActivity) {
		this.mEngine = pEngine;
	}

	/** Slides from y 800 to 672 (800 - 128) on the update thread. */
	public void show() {
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final float toY = ADBoard10.this.mEngine.getCamera().getHeight() - ADBoard10.this.getHeight();
				ADBoard10.this.registerEntityModifier(new MoveModifier(SLIDE_SECONDS, ADBoard10.this.getX(), ADBoard10.this.getX(), ADBoard10.this.getY(), toY));
			}
		});
	}
}

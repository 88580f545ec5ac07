package com.dravefen.lightrush;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Physics world whose step never exceeds 1 / stepsPerSecond seconds, however long the frame took.
 */
public class MaxStepPhysicsWorld extends PhysicsWorld {

	private final float mStepLength;

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(Math.min(pSecondsElapsed, this.mStepLength));
	}
}

// Stand-in for AndEngine GLES1's Particle: a sprite that moves by its physics handler and dies
// once its lifetime is over.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	private float mLifeTime, mDeathTime = -1;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.registerUpdateHandler(this.mPhysicsHandler);
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	public void setDeathTime(final float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return this.mDeathTime != -1 && this.mLifeTime >= this.mDeathTime;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Here a dead particle keeps moving and ageing, unlike AndEngine, where a particle stops
		// updating once its lifetime passes its death time.
		super.onManagedUpdate(pSecondsElapsed);
		this.mLifeTime += pSecondsElapsed;
	}
}

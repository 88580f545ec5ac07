// Stand-in for AndEngine GLES1's CircleOutlineParticleEmitter: particles start on the circle.
package org.anddev.andengine.entity.particle.emitter;

import java.util.Random;

public class CircleOutlineParticleEmitter extends BaseParticleEmitter {
	private static final Random RANDOM = new Random();
	private final float mRadius;

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = RANDOM.nextDouble() * 2 * Math.PI;
		pOffset[0] = this.mCenterX + (float) Math.cos(angle) * this.mRadius;
		pOffset[1] = this.mCenterY + (float) Math.sin(angle) * this.mRadius;
	}
}

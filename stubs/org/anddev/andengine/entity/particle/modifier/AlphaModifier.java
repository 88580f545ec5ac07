// Stand-in for AndEngine GLES1's particle AlphaModifier: only held.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier extends BaseParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}

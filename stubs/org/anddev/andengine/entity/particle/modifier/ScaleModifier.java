// Stand-in for AndEngine GLES1's particle ScaleModifier: only held.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier extends BaseParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}

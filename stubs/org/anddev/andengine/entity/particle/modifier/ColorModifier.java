// Stand-in for AndEngine GLES1's particle ColorModifier: only held.
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier extends BaseParticleModifier {
	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
	}
}

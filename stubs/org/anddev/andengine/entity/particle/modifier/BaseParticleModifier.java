// Stand-in for AndEngine GLES1's base of the particle modifiers: a modifier that is only held
// changes nothing.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseParticleModifier implements IParticleModifier {
	@Override
	public void onInitializeParticle(final Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
	}
}

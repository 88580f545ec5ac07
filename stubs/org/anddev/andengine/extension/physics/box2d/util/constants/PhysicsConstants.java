// Stand-in for AndEngine's Box2D extension PhysicsConstants: the world's scale, 32 px to a metre.
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}

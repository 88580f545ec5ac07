// Stand-in for libgdx's Box2D FixtureDef (AndEngine's Box2D extension), with the filter bits inline.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public float density, restitution, friction;
	public boolean isSensor;
	public short categoryBits = 1, maskBits = -1, groupIndex;
}

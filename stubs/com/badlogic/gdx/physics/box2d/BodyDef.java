// Stand-in for libgdx's Box2D BodyDef (AndEngine's Box2D extension): only its body types.
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
	public enum BodyType { StaticBody, KinematicBody, DynamicBody }
}

// Stand-in for libgdx's Box2D Fixture (AndEngine's Box2D extension), handing on to JBox2D.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final org.jbox2d.dynamics.Fixture mFixture;

	public Fixture(final org.jbox2d.dynamics.Fixture pFixture) {
		this.mFixture = pFixture;
	}

	public Body getBody() {
		return (Body) this.mFixture.getBody().getUserData();
	}
}

// Stand-in for libgdx's Box2D WorldManifold (AndEngine's Box2D extension): a copy of JBox2D's, in world metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {
	private final Vector2[] mPoints;
	private final Vector2 mNormal;

	public WorldManifold(final org.jbox2d.collision.WorldManifold pWorldManifold, final int pPointCount) {
		this.mPoints = new Vector2[pPointCount];
		for (int i = 0; i < pPointCount; i++) {
			this.mPoints[i] = new Vector2(pWorldManifold.points[i].x, pWorldManifold.points[i].y);
		}
		this.mNormal = new Vector2(pWorldManifold.normal.x, pWorldManifold.normal.y);
	}

	public Vector2[] getPoints() {
		return this.mPoints;
	}

	public Vector2 getNormal() {
		return this.mNormal;
	}
}

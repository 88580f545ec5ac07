// Stand-in for libgdx's Box2D Body (AndEngine's Box2D extension), handing on to JBox2D.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class Body {
	private final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	public Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public org.jbox2d.dynamics.Body getJBox2DBody() {
		return this.mBody;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	/**
	 * Each call, like the velocity getters below, gives a new vector; libgdx's Body returns one
	 * reused instance per getter, which later calls overwrite.
	 */
	public Vector2 getPosition() {
		final Vec2 p = this.mBody.getPosition();
		return new Vector2(p.x, p.y);
	}

	public void setLinearVelocity(final Vector2 pVelocity) {
		this.mBody.setLinearVelocity(new Vec2(pVelocity.x, pVelocity.y));
	}

	public Vector2 getLinearVelocity() {
		final Vec2 v = this.mBody.getLinearVelocity();
		return new Vector2(v.x, v.y);
	}

	public Vector2 getLinearVelocityFromWorldPoint(final Vector2 pWorldPoint) {
		final Vec2 v = this.mBody.getLinearVelocityFromWorldPoint(new Vec2(pWorldPoint.x, pWorldPoint.y));
		return new Vector2(v.x, v.y);
	}

	public void setLinearDamping(final float pLinearDamping) {
		this.mBody.setLinearDamping(pLinearDamping);
	}

	public void setTransform(final Vector2 pPosition, final float pAngle) {
		this.mBody.setTransform(new Vec2(pPosition.x, pPosition.y), pAngle);
	}

	public float getAngle() {
		return this.mBody.getAngle();
	}

	public void applyAngularImpulse(final float pImpulse) {
		this.mBody.applyAngularImpulse(pImpulse);
	}

	public void applyLinearImpulse(final Vector2 pImpulse, final Vector2 pPoint) {
		this.mBody.applyLinearImpulse(new Vec2(pImpulse.x, pImpulse.y), new Vec2(pPoint.x, pPoint.y));
	}
}

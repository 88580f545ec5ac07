// Stand-in for AndEngine's Box2D extension PhysicsConnector: keeps a shape centred on its body.
package org.anddev.andengine.extension.physics.box2d;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import org.anddev.andengine.entity.shape.Shape;
import org.jbox2d.common.Vec2;

import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector {
	protected final Shape mShape;
	protected final Body mBody;
	protected final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Shape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final org.jbox2d.dynamics.Body body = this.mBody.getJBox2DBody();
		if (this.mUpdatePosition) {
			final Vec2 position = body.getPosition();
			// Always scales by the default 32 pixels per metre here, where the extension's
			// connector can also be given its own ratio.
			this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidth() / 2, position.y * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeight() / 2);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation((float) Math.toDegrees(body.getAngle()));
		}
	}
}

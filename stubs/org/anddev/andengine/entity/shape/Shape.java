// Stand-in for AndEngine GLES1's Shape, not the real engine: an entity with a size that can be a
// touch area and test overlap with another shape. Blending and culling are only held.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	/** Overlap of the two rectangles in scene coordinates. */
	public boolean collidesWith(final Shape pOtherShape) {
		final float x = this.getSceneX(), y = this.getSceneY();
		final float ox = pOtherShape.getSceneX(), oy = pOtherShape.getSceneY();
		return x < ox + pOtherShape.mWidth && ox < x + this.mWidth && y < oy + pOtherShape.mHeight && oy < y + this.mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = this.getSceneX(), y = this.getSceneY();
		return pX >= x && pX <= x + this.mWidth && pY >= y && pY <= y + this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}

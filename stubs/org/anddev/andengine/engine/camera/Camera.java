// Stand-in for AndEngine GLES1's Camera: the visible part of the scene, and its HUD.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private float mMinX, mMinY;
	private final float mWidth, mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mMinX + this.mWidth / 2;
	}

	public float getCenterY() {
		return this.mMinY + this.mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth / 2;
		this.mMinY = pCenterY - this.mHeight / 2;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/**
	 * Only the HUD is updated here; AndEngine's camera also moves after its chase entity on each
	 * update.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}

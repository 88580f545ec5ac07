// Stand-in for AndEngine GLES1's ColorBackground: a colour, held only.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	protected final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}

// Stand-in for AndEngine GLES1's ChangeableText: holds its text, cut to its maximum length.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final int mMaximumLength;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaximumLength) {
		// Width stays 0 in this stub; AndEngine measures it from the font.
		super(pX, pY, 0, pFont.getSize());
		this.mMaximumLength = pMaximumLength;
		this.setText(pText);
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText.length() > this.mMaximumLength ? pText.substring(0, this.mMaximumLength) : pText;
	}
}

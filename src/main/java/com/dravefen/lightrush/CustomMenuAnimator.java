package com.dravefen.lightrush;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Lays out the rows of a CustomMenuScene: the items of a row side by side, mSpacing px apart, the
 * rows stacked mSpacing px apart, the whole centred on the camera.
 */
public class CustomMenuAnimator {

	private final float mSpacing;

	public CustomMenuAnimator(final float pSpacing) {
		this.mSpacing = pSpacing;
	}

	public void buildAnimations(final ArrayList<ArrayList<IMenuItem>> pRows, final float pCameraWidth, final float pCameraHeight) {
		float totalHeight = 0;
		for (final ArrayList<IMenuItem> row : pRows) {
			if (!row.isEmpty())
				totalHeight += this.rowHeight(row) + this.mSpacing;
		}
		float y = (pCameraHeight - (totalHeight - this.mSpacing)) / 2;
		for (final ArrayList<IMenuItem> row : pRows) {
			if (row.isEmpty())
				continue;
			float rowWidth = -this.mSpacing;
			for (final IMenuItem item : row)
				rowWidth += ((Shape) item).getWidth() + this.mSpacing;
			float x = (pCameraWidth - rowWidth) / 2;
			for (final IMenuItem item : row) {
				final Shape shape = (Shape) item;
				shape.setPosition(x, y);
				x += shape.getWidth() + this.mSpacing;
			}
			y += this.rowHeight(row) + this.mSpacing;
		}
	}

	private float rowHeight(final ArrayList<IMenuItem> pRow) {
		float height = 0;
		for (final IMenuItem item : pRow)
			height = Math.max(height, ((Shape) item).getHeight());
		return height;
	}
}

// Stand-in for AndEngine GLES1's MenuScene: a scene in camera coordinates whose items are stacked
// and centred on the camera by buildAnimations. It takes every touch: an item is selected on
// touch-down and clicked on touch-up over it.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	protected final Camera mCamera;
	protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild((Shape) pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Does nothing in this stub; in AndEngine it turns the drawing of the scene's background on or
	 * off.
	 */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}

	public void buildAnimations() {
		float height = 0;
		for (final IMenuItem item : this.mMenuItems) {
			height += ((Shape) item).getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for (final IMenuItem item : this.mMenuItems) {
			final Shape shape = (Shape) item;
			shape.setPosition((this.mCamera.getWidth() - shape.getWidth()) / 2, y);
			y += shape.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		IMenuItem touched = null;
		for (final IMenuItem item : this.mMenuItems) {
			if (((Shape) item).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				touched = item;
			}
		}
		if (this.mSelectedMenuItem != null && this.mSelectedMenuItem != touched) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		if (touched != null && pSceneTouchEvent.isActionDown()) {
			this.mSelectedMenuItem = touched;
			touched.onSelected();
		} else if (touched != null && pSceneTouchEvent.isActionUp()) {
			touched.onUnselected();
			this.mSelectedMenuItem = null;
			if (this.mOnMenuItemClickListener != null) {
				final Shape shape = (Shape) touched;
				this.mOnMenuItemClickListener.onMenuItemClicked(this, touched, pSceneTouchEvent.getX() - shape.getSceneX(), pSceneTouchEvent.getY() - shape.getSceneY());
			}
		}
		return true;
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}

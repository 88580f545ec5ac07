package com.dravefen.lightrush;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Menu scene built row by row: add puts an item in the current row, br ends the row. Its
 * CustomMenuAnimator lays the rows out.
 */
public class CustomMenuScene extends MenuScene {

	private final ArrayList<ArrayList<IMenuItem>> mRows = new ArrayList<ArrayList<IMenuItem>>();
	private CustomMenuAnimator mMenuAnimator;

	public CustomMenuScene(final Camera pCamera) {
		super(pCamera);
		this.mRows.add(new ArrayList<IMenuItem>());
	}

	public CustomMenuScene add(final String pName, final IMenuItem pMenuItem) {
		this.addMenuItem(pMenuItem);
		this.mRows.get(this.mRows.size() - 1).add(pMenuItem);
		return this;
	}

	public CustomMenuScene br() {
		this.mRows.add(new ArrayList<IMenuItem>());
		return this;
	}

	public void setMenuAnimator(final CustomMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	@Override
	public void buildAnimations() {
		this.mMenuAnimator.buildAnimations(this.mRows, this.mCamera.getWidth(), this.mCamera.getHeight());
	}
}

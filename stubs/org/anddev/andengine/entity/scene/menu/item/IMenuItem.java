// Stand-in for AndEngine GLES1's IMenuItem. Every menu item here is also a Shape.
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();

	void onSelected();

	void onUnselected();

	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}

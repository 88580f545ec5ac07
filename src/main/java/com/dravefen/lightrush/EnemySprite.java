/*
 * A sprite carrying two plain values that other code sets and reads: an integer type and a touched
 * flag, starting at 0 and false.
 */
package com.dravefen.lightrush;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EnemySprite extends Sprite {

	private boolean isTouched;
	private int bombtype;
	
	public void SetType(int t) {
		bombtype = t;
	}
	
	public int GetType() {
		return bombtype;
	}

	public void SetStatus(boolean s) {
		isTouched = s;
	}
	
	public boolean GetStatus() {
		return isTouched;
	}

	public EnemySprite(float pX, float pY, TextureRegion textureRegion) {
		super(pX, pY, textureRegion);
	}
}

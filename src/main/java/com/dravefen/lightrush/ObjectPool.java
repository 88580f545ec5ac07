package com.dravefen.lightrush;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Pool of EnemySprite objects. Each sprite is attached to the scene once, when first allocated,
 * and stays attached while pooled.
 */
public class ObjectPool extends GenericPool<EnemySprite> {

	private TextureRegion mTextureRegion;
	protected final LightDeluxe mParent;

	public ObjectPool(TextureRegion pTextureRegion, LightDeluxe pParent) {

		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		mParent = pParent;
	}

	/**
	 * Overridden method, called each time an EnemySprite is taken from the pool
	 */
	@Override
	public synchronized EnemySprite obtainPoolItem() {

		EnemySprite bullet = super.obtainPoolItem();
		// reset runs on every hand-out, for a freshly allocated sprite as well as a reused one.
		bullet.reset();
		return bullet;
	}

	/**
	 * Overridden method, called each time an EnemySprite is returned to the
	 * pool
	 */
	@Override
	public synchronized void recyclePoolItem(EnemySprite bullet) {

		bullet.setVisible(false); // set this to false, as in it is not shown
									// on screen
		bullet.setPosition(0, 700); // move the recycled sprite outside of the
									// screen
		bullet.setIgnoreUpdate(true); // stop updating the sprite while it is
										// in the pool

		super.recyclePoolItem(bullet); // call GenericPool's recyclePoolItem
	}

	@Override
	protected EnemySprite onAllocatePoolItem() {
		// Created at the 480-pixel camera height. The parent's scene must already have a first
		// child when the pool first allocates.
		EnemySprite bullet = new EnemySprite(0, 480, mTextureRegion);
		bullet.setCullingEnabled(true); // this will stop the sprite from being
										// drawn if it is off camera

		mParent.mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}

	/**
	 * Obtains an EnemySprite from the pool, made visible, updatable and placed
	 * at the given position.
	 */
	public EnemySprite obtainNinjaSprite(float pX, float pY) {
		// Undoes the hidden, non-updating state set in recyclePoolItem.
		EnemySprite bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);

		return bs;
	}

}

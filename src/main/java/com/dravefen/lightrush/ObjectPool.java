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

		EnemySprite enemySprite = super.obtainPoolItem();
		// reset runs on every hand-out, for a freshly allocated sprite as well as a reused one.
		enemySprite.reset();
		return enemySprite;
	}

	/**
	 * Overridden method, called each time an EnemySprite is returned to the
	 * pool
	 */
	@Override
	public synchronized void recyclePoolItem(EnemySprite enemySprite) {

		enemySprite.setVisible(false); // set this to false, as in it is not shown
									// on screen
		enemySprite.setPosition(0, 700); // move the recycled sprite outside of the
									// screen
		enemySprite.setIgnoreUpdate(true); // stop updating the sprite while it is
										// in the pool

		super.recyclePoolItem(enemySprite); // call GenericPool's recyclePoolItem
	}

	@Override
	protected EnemySprite onAllocatePoolItem() {
		// Created at the 480-pixel camera height. The parent's scene must already have a first
		// child when the pool first allocates.
		EnemySprite enemySprite = new EnemySprite(0, 480, mTextureRegion);
		enemySprite.setCullingEnabled(true); // this will stop the sprite from being
										// drawn if it is off camera

		mParent.mScene.getFirstChild().attachChild(enemySprite);
		return enemySprite;
	}

	/**
	 * Obtains an EnemySprite from the pool, made visible, updatable and placed
	 * at the given position.
	 */
	public EnemySprite obtainEnemySprite(float pX, float pY) {
		// Undoes the hidden, non-updating state set in recyclePoolItem.
		EnemySprite enemySprite = obtainPoolItem();
		enemySprite.setIgnoreUpdate(false);
		enemySprite.setVisible(true);
		enemySprite.setPosition(pX, pY);

		return enemySprite;
	}

}

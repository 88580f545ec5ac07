/*
 * A Box2D contact listener that reacts when a body tagged mplayer starts touching one tagged
 * object, toolA, toolB or toolC. It reads the type entry of each body's HashMap user data and
 * writes results straight into the LightDeluxe parent. Object contacts drive hit particles and
 * sound and set the parent's touched flag. Tool contacts spawn a star, apply the tool's effect and
 * remove a sprite from toolASprite.
 */
package com.dravefen.lightrush;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;

import java.util.HashMap;

public class WorldContact implements ContactListener {
	private Vector2 mScratchVector1;
	private Vector2 mScratchVector2;
	protected final LightDeluxe mParent;

	public WorldContact(LightDeluxe pParent) {
		mParent = pParent;

	}

	/**
	 * Matches the two types in either order, since fixture A and B come in no fixed order;
	 * a=mplayer, b=object matches aexpect=object, bexpect=mplayer.
	 */
	public boolean isTouching(Contact contact, String a, String aexpect,
			String b, String bexpect) {
		return (((b.equals(aexpect) && a.equals(bexpect)) || (a
				.equals(aexpect) && b.equals(bexpect))) && contact.isTouching());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void beginContact(Contact contact) {
		// Both bodies must carry a HashMap<String,String> as user data; a null one throws on the
		// get calls below.
		HashMap<String, String> fA = (HashMap<String, String>) contact
				.getFixtureA().getBody().getUserData();
		HashMap<String, String> fB = (HashMap<String, String>) contact
				.getFixtureB().getBody().getUserData();
		Body fAbody = contact.getFixtureA().getBody();

		if (isTouching(contact, fA.get("type"), "object", fB.get("type"),
				"mplayer")) {
			// Every effect in this block, not only the sound, runs only when mMusic is set.
			if (mParent.mMusic) {
				mScratchVector1 = contact.GetWorldManifold().getPoints()[0];

				// Relative velocity of A and B at the first contact point; its length is the
				// impact speed.
				mScratchVector2 = contact.getFixtureA().getBody()
						.getLinearVelocityFromWorldPoint(mScratchVector1);
				mScratchVector2.sub(contact.getFixtureB().getBody()
						.getLinearVelocityFromWorldPoint(mScratchVector1));
				float normalImpact = mScratchVector2.len();
				Vector2 normal = contact.GetWorldManifold().getNormal();
				mParent.mudTime = 0.1F;
				mParent.particleSystem.setParticlesSpawnEnabled(true);
				// The contact point is in meters; multiplying by the default pixel-to-meter ratio
				// converts it to pixels, then 16 is subtracted on each axis.
				mParent.ppe.setCenter(
						(mScratchVector1.x * PIXEL_TO_METER_RATIO_DEFAULT) - 16,
						(mScratchVector1.y * PIXEL_TO_METER_RATIO_DEFAULT) - 16);
				normal.mul(normalImpact);
				mScratchVector2.sub(normal);
				mScratchVector2.mul(16);
				mParent.initialv.setVelocityX(-mScratchVector2.x - 32,
						-mScratchVector2.x + 32);
				mParent.initialv.setVelocityY(-mScratchVector2.y,
						-mScratchVector2.y - 32);
				// The sound plays only for impact speeds of at least 6.
				if (normalImpact >= 6)
					mParent.HitSound.play();
			}
			mParent.touched = true;
		}
		// Any other contact, tool pickups included, clears touched.
		if (!isTouching(contact, fA.get("type"), "object", fB.get("type"),
				"mplayer")) {
			mParent.touched = false;
		}
		if (isTouching(contact, fA.get("type"), "toolA", fB.get("type"),
				"mplayer")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			// The cast binds before the multiply, so meters are truncated first: x = 3.7 gives 3 *
			// 32 = 96.
			int wx = (int) (mScratchVector1.x) * 32;
			int wy = (int) (mScratchVector1.y) * 32;
			mParent.addStar(wx, wy);
			if (fAbody.getUserData() != null) {
				mParent.addlife();
				int index = -1;
				mParent.showScoreText(wx, wy, "HP+1");
				// There is no break, so the last sprite whose string appears in the user data's
				// string wins; with no match nothing is removed.
				for (int i = 0; i < mParent.toolASprite.size(); i++) {
					if (fAbody.getUserData().toString()
							.contains(mParent.toolASprite.get(i).toString())) {
						index = i;
					}
				}
				if (index != -1)
					mParent.removeTool(mParent.toolASprite, index);
			}
		}

		if (isTouching(contact, fA.get("type"), "toolB", fB.get("type"),
				"mplayer")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			int wx = (int) (mScratchVector1.x) * 32;
			int wy = (int) (mScratchVector1.y) * 32;
			mParent.addStar(wx, wy);
			if (fAbody.getUserData() != null) {
				int index = -1;
				mParent.showScoreText(wx, wy, "Slow Down!");
				mParent.slowDown();
				for (int i = 0; i < mParent.toolASprite.size(); i++) {
					if (fAbody.getUserData().toString()
							.contains(mParent.toolASprite.get(i).toString())) {
						index = i;
					}
				}
				if (index != -1)
					mParent.removeTool(mParent.toolASprite, index);
			}
		}

		if (isTouching(contact, fA.get("type"), "toolC", fB.get("type"),
				"mplayer")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			int wx = (int) (mScratchVector1.x) * 32;
			int wy = (int) (mScratchVector1.y) * 32;
			mParent.addStar(wx, wy);
			if (fAbody.getUserData() != null) {

				if (!mParent.mTempSpeedUp) {
					mParent.showScoreText(wx, wy, "Speed Up!");
					mParent.toolChangeSpeed();
				} else {
					// While a speed-up is active, a further pickup only resets speeduptime to 350.
					mParent.speeduptime = 350;
				}
				int index = -1;
				for (int i = 0; i < mParent.toolASprite.size(); i++) {
					if (fAbody.getUserData().toString()
							.contains(mParent.toolASprite.get(i).toString())) {
						index = i;
					}
				}
				if (index != -1)
					mParent.removeTool(mParent.toolASprite, index);
			}
		}

	}

	@Override
	public void endContact(Contact contact) {

	}
}

/*
 * End-to-end start: MenuActivity's bricks fall, and a tap on camera point (360, 208) of its
 * 720x480 camera starts LightDeluxe with an intent. The game built from that intent is then
 * checked for its scene, music, ad and score.
 */
package com.dravefen.lightrush;

import static com.dravefen.lightrush.Harness.field;
import static com.dravefen.lightrush.Harness.frames;
import static com.dravefen.lightrush.Harness.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void menuRunsFramesAndPlayStartsTheGame() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Sprite firstBrick = (Sprite) menu.getEngine().getScene().getChild(4);
		frames(1);
		assertTrue(firstBrick.getY() > 100);

		tap(menu, 360, 208, 720, 480);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(LightDeluxe.class.getName(), intent.getComponent().getClassName());

		LightDeluxe game = Robolectric.buildActivity(LightDeluxe.class, intent).setup().get();
		assertSame(game.mScene, game.getEngine().getScene());
		// The game scene starts with three children.
		assertEquals(3, game.mScene.getChildCount());
		assertTrue(((Music) field(game, "backgroundMusic")).isPlaying());
		// The ad is loaded at start but not yet visible.
		assertTrue(LightDeluxe.adView.isLoaded());
		assertNotEquals(android.view.View.VISIBLE, LightDeluxe.adView.getVisibility());
		// 2.1 s of play gives a score of 2, padded to five characters.
		frames(2.1);
		assertEquals("    2", ((ChangeableText) field(game, "scoretext")).getText());
	}
}

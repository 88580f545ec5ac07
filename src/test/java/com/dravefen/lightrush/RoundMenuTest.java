/*
 * Robolectric tests of the LightDeluxe round menu opened by the back key, its Select, Next and
 * Reset items, the speaker toggle, the exit dialog and the floating HP text. Each test starts a
 * new activity after clearing the static slow-motion flag. Taps are given in the game's 480x800
 * camera coordinates.
 */
package com.dravefen.lightrush;

import static com.dravefen.lightrush.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RoundMenuTest {
	private LightDeluxe game;

	@Before
	public void startTheGame() {
		ReflectionHelpers.setStaticField(LightDeluxe.class, "isSlowMotionActive", false);
		game = Robolectric.buildActivity(LightDeluxe.class).setup().get();
	}

	private void back() {
		// A single back-key ACTION_DOWN is enough to open the round menu.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void tapGame(float pX, float pY) {
		tap(game, pX, pY, 480, 800);
	}

	private Scene menu() {
		return field(game, "mMenuScene");
	}

	private Music music() {
		return field(game, "backgroundMusic");
	}

	@Test
	public void backShowsTheRoundMenuWhoseItemsSelectNextAndReset() {
		frames(2.1);
		Scene scene = game.mScene;
		back();
		assertSame(menu(), scene.getChildScene());
		assertFalse(music().isPlaying());
		// Select, Reset and Next in one row, 2 px apart, centred on the 480x800 camera.
		for (int i = 0; i < 3; i++) {
			Shape item = (Shape) menu().getChild(i);
			// With 128 px items, the row is 3×128 + 2×2 = 388 wide, so the first x is (480 − 388)
			// / 2 = 46 and each step is 130. A 128 px row gives y = (800 − 128) / 2 = 336.
			assertEquals(46 + 130 * i, item.getX(), 0.01);
			assertEquals(336, item.getY(), 0.01);
		}
		String score = ((ChangeableText) field(game, "scoretext")).getText();
		frames(1);
		// The score must not advance while the menu is shown.
		assertEquals(score, ((ChangeableText) field(game, "scoretext")).getText());

		LightDeluxe.adView.setVisibility(View.VISIBLE);
		// Select hides the ad view and slides the board to 672 (800 − 128) within 0.6 s, while the
		// menu stays open.
		tapGame(110, 400);
		frames(0.6);
		assertEquals(View.INVISIBLE, LightDeluxe.adView.getVisibility());
		assertEquals(672, ((Shape) field(game, "mADboard")).getY(), 0.01);
		assertSame(menu(), scene.getChildScene());

		// Next closes the menu, keeps the same scene and restarts the music.
		tapGame(370, 400);
		assertNull(scene.getChildScene());
		assertSame(scene, game.mScene);
		assertTrue(music().isPlaying());

		game.speedy = -6;
		back();
		// Reset builds a new scene with 3 lives, a base speed of -3 and a score of 0, even after
		// speedy was changed to -6.
		tapGame(240, 400);
		assertNotSame(scene, game.mScene);
		assertSame(game.mScene, game.getEngine().getScene());
		assertNull(game.mScene.getChildScene());
		assertEquals(3, game.mlife);
		assertEquals(-3, game.speedy);
		assertEquals(0, (int) field(game, "mScore"));
		frames(1.1);
		assertEquals("    1", ((ChangeableText) field(game, "scoretext")).getText());
	}

	@Test
	public void nextResumesWithALifeLeftAndRestartsOnceNoneIsLeft() {
		// With one life left Next simply resumes. Once the top band takes that last life, Next
		// builds a new round with 3 lives.
		game.mlife = 1;
		Scene scene = game.mScene;
		back();
		tapGame(370, 400);
		assertNull(scene.getChildScene());
		assertSame(scene, game.mScene);
		assertTrue(music().isPlaying());

		placeBall(game, 240, 60);
		frames(0.05);
		assertEquals(0, game.mlife);
		Scene failed = game.mScene;
		assertSame(menu(), failed.getChildScene());
		tapGame(370, 400);
		assertNotSame(failed, game.mScene);
		assertEquals(3, game.mlife);
		assertNull(game.mScene.getChildScene());
	}

	@Test
	public void speakerTogglesTheMusicAndItsTile() {
		AnimatedSprite speaker = field(game, "mMenuSound");
		int hits = LightDeluxe.HitSound.getPlayCount();
		// The speaker sits at (462, 52). A tap stops the music and shows tile 1.
		tapGame(462, 52);
		assertFalse(music().isPlaying());
		assertEquals(1, speaker.getCurrentTileIndex());
		fallUntilTouched(game);
		assertTrue(game.touched);
		// With the music off, the landing plays no hit sound.
		assertEquals(hits, LightDeluxe.HitSound.getPlayCount());

		tapGame(462, 52);
		assertTrue(music().isPlaying());
		assertEquals(0, speaker.getCurrentTileIndex());
	}

	@Test
	public void exitDialogYesFinishesAndNoCancels() {
		game.showExitDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		// The dialog icon must be built from R.drawable.icon.
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// No dismisses the dialog without finishing the activity, while Yes finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(0.05);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.showExitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(0.05);
		assertTrue(game.isFinishing());
	}

	@Test
	public void hpTextFloatsToTheTopLeftAndHides() {
		game.showHPText(200, 300, "HP+1");
		ChangeableText text = field(game, "mHPText");
		assertTrue(text.isVisible());
		assertEquals("HP+1", text.getText());
		frames(1.5);
		assertTrue(text.isVisible());
		// After 1.5 s the text is still shown but has moved toward the upper left. By 3.1 s it is
		// hidden.
		assertTrue(text.getX() < 100 && text.getY() < 200);
		frames(1.6);
		assertFalse(text.isVisible());
	}
}

/*
 * Robolectric tests of MenuActivity's falling bricks, its tilt-driven gravity and its highscore
 * dialog, plus a direct test of Highscore's ranking. The scene is expected to hold four children,
 * then the nine bricks, then two more.
 */
package com.dravefen.lightrush;

import static com.dravefen.lightrush.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.jbox2d.collision.shapes.ShapeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static Sprite brick(Scene pScene, int pIndex) {
		// Bricks start at child index 4, after the first four children.
		return (Sprite) pScene.getChild(4 + pIndex);
	}

	@Test
	public void nineBricksFallAndStayInsideTheWalls() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Scene scene = menu.getEngine().getScene();
		PhysicsWorld world = field(menu, "mPhysicsWorld");
		assertEquals(4 + 9 + 2, scene.getChildCount());
		for (int i = 0; i < 9; i++) {
			// Even-indexed bricks are circles and odd ones polygons.
			ShapeType expected = i % 2 == 0 ? ShapeType.CIRCLE : ShapeType.POLYGON;
			assertEquals(expected, world.getPhysicsConnectorManager().findBodyByShape(brick(scene, i)).getJBox2DBody().getFixtureList().getType());
		}
		float topRowY = brick(scene, 0).getY();
		frames(4);
		assertTrue(brick(scene, 0).getY() > topRowY + 100);
		for (int i = 0; i < 9; i++) {
			Sprite b = brick(scene, i);
			// Every brick stays inside the 720x480 area, with 1 px of slack on each side.
			assertTrue(b.getX() >= -1 && b.getX() + b.getWidth() <= 721 && b.getY() >= -1 && b.getY() + b.getHeight() <= 481);
		}
	}

	@Test
	public void tiltBecomesGravityWithAxesSwappedUntilPause() {
		addAccelerometer();
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		Scene scene = controller.get().getEngine().getScene();
		frames(3);
		float x = brick(scene, 4).getX();
		// A y reading of -9.8 must move a brick more than 100 px left in 2 s, so the y axis drives
		// horizontal gravity.
		tilt(0, -9.8f, 0);
		frames(2);
		assertTrue(brick(scene, 4).getX() < x - 100);

		controller.pause();
		// Pause unregisters every sensor listener.
		assertTrue(shadowOf(sensorManager()).getListeners().isEmpty());
	}

	@Test
	public void highscoreItemShowsTheTableAndCloseDismissesIt() {
		// The score is seeded before the activity starts so the dialog lists Ann at rank 1.
		new Highscore(RuntimeEnvironment.getApplication()).addScore("Ann", 42);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Camera point (360, 272) of the 720x480 camera hits the highscore item.
		tap(menu, 360, 272, 720, 480);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("HIGHSCORE", shadowOf(dialog).getTitle().toString());
		String table = shadowOf(dialog).getMessage().toString();
		assertTrue(table.startsWith("1  .  Ann  (42 points)\n2  .  -  (0 points)\n"));
		// Ranks 1 to 9 carry two spaces before the dot, while rank 10 has none.
		assertTrue(table.endsWith("9  .  -  (0 points)\n10.  -  (0 points)\n"));
		assertNull(shadowOf(menu).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(0.1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void highscoreKeepsTheTenBestInOrder() {
		Highscore highscore = new Highscore(RuntimeEnvironment.getApplication());
		assertEquals("-", highscore.getName(0));
		assertEquals(0, highscore.getScore(9));
		// Ten scores from 100 down to 10 fill the table. Late, at 50, ties P5 and goes below it to
		// rank 6, pushing P1 out, so P2 (20) ends last. Low, at 5, is below all ten and stays out.
		for (int score = 10; score >= 1; score--)
			highscore.addScore("P" + score, score * 10);
		highscore.addScore("Late", 50);
		highscore.addScore("Low", 5);
		highscore = new Highscore(RuntimeEnvironment.getApplication());
		assertEquals("P10", highscore.getName(0));
		assertEquals("P5", highscore.getName(5));
		assertEquals("Late", highscore.getName(6));
		assertEquals(50, highscore.getScore(6));
		assertEquals("P2", highscore.getName(9));
		assertEquals(20, highscore.getScore(9));
	}
}

/*
 * Robolectric tests that start the LightDeluxe activity, drive it with Harness frames, ball
 * placements and tool spawns, then read its private state by reflection. They check the rising
 * enemy rows, the score and best score, tilt steering, speed changes, tools, lost lives and the
 * end of a round. Each test builds its own activity through start. Before each test the static
 * slow-motion flag is cleared, because a static field outlives the activity that set it and would
 * otherwise hold back the next test's clock. Coordinates such as the row y near 710 and the band
 * edge at 90 are the values the game is expected to produce.
 */
package com.dravefen.lightrush;

import static com.dravefen.lightrush.Harness.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Robolectric's setup creates, starts and resumes a new LightDeluxe, so every test begins from
	 * a fresh round.
	 */
	private static LightDeluxe start() {
		return Robolectric.buildActivity(LightDeluxe.class).setup().get();
	}

	private static Sprite player(LightDeluxe pGame) {
		return field(pGame, "mPlayer");
	}

	private static ArrayList<EnemySprite> enemies(LightDeluxe pGame) {
		return field(pGame, "mEnemySprite");
	}

	/**
	 * Finds the sprite's body through the physics world's connector manager. A null result means
	 * the sprite has no connector any more, which several tests assert after a removal.
	 */
	private static Body body(LightDeluxe pGame, Sprite pSprite) {
		return ((PhysicsWorld) field(pGame, "mPhysicsWorld")).getPhysicsConnectorManager().findBodyByShape(pSprite);
	}

	private static String text(LightDeluxe pGame, String pName) {
		return ((ChangeableText) field(pGame, pName)).getText();
	}

	/**
	 * Spawns a tool of type pType at (pX, pY) through the private addTools. The game's current
	 * speedy is passed as the fourth argument and 0 as the third.
	 */
	private static void addTool(LightDeluxe pGame, float pX, float pY, int pType) {
		ReflectionHelpers.callInstanceMethod(pGame, "addTools", ClassParameter.from(float.class, pX), ClassParameter.from(float.class, pY),
				ClassParameter.from(int.class, 0), ClassParameter.from(int.class, pGame.speedy), ClassParameter.from(int.class, pType));
	}

	/**
	 * Best-score store read and written under the key score. It is a separate preferences file
	 * from Highscore's ten-rank table.
	 */
	private static SharedPreferences best() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("RollingBall", Context.MODE_PRIVATE);
	}

	@Before
	public void noSlowMotionLeftFromAnotherGame() {
		ReflectionHelpers.setStaticField(LightDeluxe.class, "isSlowMotionActive", false);
	}

	@Test
	public void rowsRiseAreHiddenInTheBandAndGoBackToThePool() {
		LightDeluxe game = start();
		// Nine lives keep the round from ending while the loop below runs for up to 75 s of
		// frames.
		game.mlife = 9;
		frames(0.05);
		int row = enemies(game).size();
		// The first row is expected to hold three or four enemies. Each starts near y 710 and
		// rises at the base speed of -3.
		assertTrue(row == 3 || row == 4);
		for (EnemySprite enemy : enemies(game)) {
			assertEquals(710, enemy.getY(), 8);
			assertEquals(-3, body(game, enemy).getLinearVelocity().y, 0.001);
		}
		// The 50 s clean-up runs on the scene's clock, which slow motion holds back.
		ArrayList<EnemySprite> removed = new ArrayList<EnemySprite>();
		// Up to 150 half-second steps (75 s), stopping once any enemy from the previous step has
		// left the list. Each step also checks that an enemy is visible exactly when its y is at
		// least 90, so rows are hidden inside the top band.
		for (int i = 0; i < 150 && removed.isEmpty(); i++) {
			ArrayList<EnemySprite> before = new ArrayList<EnemySprite>(enemies(game));
			for (EnemySprite enemy : before)
				assertEquals(enemy.getY() >= 90, enemy.isVisible());
			frames(0.5);
			for (EnemySprite enemy : before)
				if (!enemies(game).contains(enemy))
					removed.add(enemy);
		}
		// More than ten leaving within one half-second step shows that enemies are removed in
		// batches.
		assertTrue(removed.size() > 10);
		for (EnemySprite enemy : removed)
			assertNull(body(game, enemy));
		EnemySprite reused = null;
		// A removed sprite coming back into the list within 10 s shows the pool hands it out
		// again. It must be visible below the band and have a new body.
		for (int i = 0; i < 20 && reused == null; i++) {
			frames(0.5);
			for (EnemySprite enemy : enemies(game))
				if (removed.contains(enemy))
					reused = enemy;
		}
		assertTrue(reused.isVisible() && reused.getY() > 90);
		assertNotNull(body(game, reused));
	}

	@Test
	public void scoreCountsSecondsBestShowsUntilReachedAndSpeedStepsEveryFortyPoints() {
		// Seeding a best of 3 before start lets the high-score text show 3 until the score reaches
		// it.
		best().edit().putInt("score", 3).commit();
		LightDeluxe game = start();
		frames(1.1);
		// Score text is right-aligned in five characters, so 1 s of play reads "    1".
		assertEquals("    1", text(game, "scoretext"));
		assertEquals("    3", text(game, "highScoretext"));
		frames(2.1);
		assertEquals("    3", text(game, "scoretext"));
		assertEquals(text(game, "scoretext"), text(game, "highScoretext"));

		// At 39 the next second makes the score 40, where tempspeed is expected to step to -4. One
		// more second (41) must not step it again.
		ReflectionHelpers.setField(game, "mScore", 39);
		frames(1.1);
		assertEquals(-4, game.tempspeed);
		frames(1);
		assertEquals(-4, game.tempspeed);
	}

	@Test
	public void tiltSteersTheBallSideways() {
		// The accelerometer is added before start so the game's listener can attach to it.
		addAccelerometer();
		LightDeluxe game = start();
		// In free fall, before the first row reaches the ball: the y reading does not steer it.
		tilt(0, 5, 0);
		frames(0.2);
		assertEquals(240, player(game).getX(), 0.5);
		tilt(1, 0, 0);
		frames(0.2);
		// An x reading of 1 is expected to accelerate the ball left at 800 px/s². From rest, 0.2 s
		// gives 800 × 0.2² / 2 = 16 px, so x is near 224, within 4.
		assertEquals(240 - 800 * 0.2 * 0.2 / 2, player(game).getX(), 4);
	}

	@Test
	public void belowSixHundredUntouchedEverythingRisesFasterUntilTouched() {
		LightDeluxe game = start();
		// The ball is placed at y 650, below the 600 line, before anything has touched it.
		placeBall(game, 255, 650);
		frames(0.05);
		assertTrue(game.mDropfaster);
		// The fast drop sets speedy to -15 and pushes every row's body at that speed too.
		assertEquals(-15, game.speedy);
		for (EnemySprite enemy : enemies(game))
			assertEquals(-15, body(game, enemy).getLinearVelocity().y, 0.001);
		fallUntilTouched(game);
		assertTrue(game.touched);
		frames(0.05);
		// Once the ball has landed, the next frame ends the fast drop and restores -3.
		assertFalse(game.mDropfaster);
		assertEquals(-3, game.speedy);
	}

	@Test
	public void ballLandingOnAnEnemySplashesMudAndHits() {
		LightDeluxe game = start();
		// The play count is read first, so the one expected hit is counted on top of whatever
		// start played.
		int hits = LightDeluxe.HitSound.getPlayCount();
		Sprite ball = player(game);
		fallUntilTouched(game);
		assertTrue(game.touched);
		assertEquals(hits + 1, LightDeluxe.HitSound.getPlayCount());
		// The mud emitter is expected on the ball's x and 14 px below its y, each within 20 px.
		assertEquals(ball.getX(), game.ppe.getCenterX(), 20);
		assertEquals(ball.getY() + 14, game.ppe.getCenterY(), 20);
		frames(0.1);
		assertTrue(game.particleSystem.getChildCount() > 0);
	}

	@Test
	public void toolsGiveLifeSlowDownAndBoost() {
		LightDeluxe game = start();
		// A base speed of -7 lets the end checks tell speedy apart from tempspeed. Speedy must
		// stay -7, on the rows' bodies too, while tempspeed is expected at -6.
		game.speedy = -7;
		// A column of tools under the ball, which falls through them one by one: A, B, C, then C
		// again while the boost runs.
		placeBall(game, 255, 250);
		addTool(game, 231, 331, 1);
		addTool(game, 231, 391, 2);
		addTool(game, 231, 451, 3);
		addTool(game, 231, 511, 3);
		// Rows may bring tools of their own; these four are the column's.
		ArrayList<Sprite> column = new ArrayList<Sprite>(game.toolASprite);
		HashSet<String> shown = new HashSet<String>();
		// Each time the scene's last child gains children between frames, the gain is counted as
		// stars. One star is expected per pickup.
		int stars = 0, layer = game.mScene.getLastChild().getChildCount();
		// Tools of every type sit in toolASprite. The loop runs up to 120 frames of 16 ms until
		// all four column tools have left it, which means all were picked up.
		for (int i = 0; i < 120 && !Collections.disjoint(column, game.toolASprite); i++) {
			frames(0.016);
			shown.add(text(game, "mScoreText"));
			stars += Math.max(0, game.mScene.getLastChild().getChildCount() - layer);
			layer = game.mScene.getLastChild().getChildCount();
		}
		frames(0.05);
		assertTrue(Collections.disjoint(column, game.toolASprite));
		for (Sprite tool : column)
			assertNull(body(game, tool));
		assertEquals("stars " + shown, 4, stars);
		// Three lives plus one from tool A gives 4.
		assertEquals(4, game.mlife);
		assertEquals("    4", text(game, "lifetext"));
		// The floating text must have shown each of the three labels in at least one frame.
		assertTrue(shown.containsAll(Arrays.asList("HP+1", "Slow Down!", "Speed Up!")));
		// The second C restarted the boost, so it is still running with its particles on and
		// speeduptime above 340.
		assertTrue(game.mTempSpeedUp);
		assertTrue(((ParticleSystem) field(game, "ps")).isParticlesSpawnEnabled());
		assertEquals(-6, game.tempspeed);
		assertEquals(-7, game.speedy);
		assertEquals(-7, body(game, enemies(game).get(0)).getLinearVelocity().y, 0.001);
		assertTrue(game.speeduptime > 340);
	}

	@Test
	public void topBandCostsALifeExplodesAndRebornsThenTheLastFailsTheRound() {
		LightDeluxe game = start();
		Camera camera = game.getEngine().getCamera();
		// y 60 lies inside the top band.
		placeBall(game, 240, 60);
		frames(0.05);
		assertEquals(2, game.mlife);
		// The camera shake has moved the centre off 240.
		assertNotEquals(240, camera.getCenterX(), 0.0001);
		assertFalse(player(game).isVisible());
		PhysicsWorld world = field(game, "mPhysicsWorld");
		ArrayList<Shape> debris = new ArrayList<Shape>();
		for (PhysicsConnector connector : world.getPhysicsConnectorManager())
			if ("object1".equals(((HashMap<?, ?>) connector.getBody().getUserData()).get("type")))
				debris.add(connector.getShape());
		assertEquals(6, debris.size());
		assertTrue((Boolean) field(game, "isSlowMotionActive"));
		// 2.9 s, then up to 20 more frames, until the reborn starts.
		frames(2.9);
		for (int i = 0; i < 20 && !game.mReborn; i++)
			frames(0.016);
		assertFalse((Boolean) field(game, "isSlowMotionActive"));
		assertTrue(game.mReborn);
		assertTrue(player(game).isVisible());
		// The reborn ball is expected near (225, 485), and the shake has ended with the camera
		// centre back at 240.
		assertEquals(225, player(game).getX(), 2);
		assertEquals(485, player(game).getY(), 12);
		assertEquals(240, camera.getCenterX(), 0.0001);
		frames(1);
		// 3 s after the blast the debris is gone: no connector left, nothing left in the play layer.
		for (Shape piece : debris)
			assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(piece));
		for (int i = 0; i < game.mScene.getFirstChild().getChildCount(); i++)
			assertFalse(debris.contains(game.mScene.getFirstChild().getChild(i)));
		// The reborn phase is still running: mReborntime is above 400 and the ball is partly
		// transparent.
		assertTrue(game.mReborntime > 400);
		assertTrue(player(game).getAlpha() < 1);
		// A row's tool A may have given a life back since; the reborn ball must lose none.
		int lives = game.mlife;
		placeBall(game, 240, 60);
		frames(0.05);
		assertEquals(lives, game.mlife);

		// Waits up to 600 frames (about 9.6 s) for the reborn to end, after which the ball is
		// fully opaque.
		for (int i = 0; i < 600 && game.mReborn; i++)
			frames(0.016);
		assertFalse(game.mReborn);
		assertEquals(1, player(game).getAlpha(), 0);
		// From here every nextInt(10) draw the game makes returns 9. Other bounds stay random.
		ReflectionHelpers.setField(game, "mRandom", new Random() {
			@Override
			public int nextInt(int pBound) {
				return pBound == 10 ? 9 : super.nextInt(pBound);
			}
		});
		game.mlife = 1;
		placeBall(game, 240, 60);
		frames(0.05);
		assertEquals(0, game.mlife);
		int score = field(game, "mScore");
		assertFalse(((Music) field(game, "backgroundMusic")).isPlaying());
		// The final score goes to both stores, the best key and rank 0 of Highscore under the name
		// Player. The round menu then opens as the child scene.
		assertEquals(score, best().getInt("score", -1));
		assertEquals(score, new Highscore(game).getScore(0));
		assertEquals("Player", new Highscore(game).getName(0));
		assertSame(field(game, "mMenuScene"), game.mScene.getChildScene());
		frames(0.1);
		// The ad view is visible 0.1 s after the round fails.
		assertEquals(View.VISIBLE, LightDeluxe.adView.getVisibility());
	}

	@Test
	public void bestScoreIsSavedOnPauseAndReadBackOnResume() {
		ActivityController<LightDeluxe> controller = Robolectric.buildActivity(LightDeluxe.class).setup();
		// 3.1 s of play gives a score of 3, which pause must write as the best.
		frames(3.1);
		controller.pause();
		assertEquals(3, best().getInt("score", -1));
		// Changing the stored best while paused shows that resume reads it again. The text is
		// expected to be exactly "100", without the padding used during play.
		best().edit().putInt("score", 100).commit();
		controller.resume();
		frames(0.05);
		assertEquals("100", text(controller.get(), "highScoretext"));
	}
}

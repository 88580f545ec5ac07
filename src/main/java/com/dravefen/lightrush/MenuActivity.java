/*
 * Runs the start screen as an AndEngine game activity, where the engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order, so textures exist before the scene uses their
 * regions. The scene is a MenuScene that also hosts a Box2D world walled in at the camera edges.
 * Nine sprites fall inside it under gravity taken from the accelerometer while the activity is
 * resumed. Two menu items sit on top; clicking them starts the LightDeluxe activity or opens a
 * dialog listing ten Highscore entries.
 */
package com.dravefen.lightrush;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MenuActivity extends BaseGameActivity implements
		IAccelerometerListener, IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 480;

	/**
	 * Menu item IDs; onMenuItemClicked switches on them, so each must stay distinct.
	 */
	protected static final int MENU_PLAY = 0;
	protected static final int MENU_HIGHSCORE = MENU_PLAY + 1;

	/**
	 * Shared by every dynamic brick: density 1, elasticity 0.5, friction 0.5.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			1, 0.5f, 0.5f);

	// ===========================================================
	// Fields
	// ===========================================================

	private Texture mFaceTexture;
	private Texture mBombTexture;
	private TextureRegion mFaceTextureRegion;
	private TextureRegion mBombTextureRegion;

	protected Camera mCamera;

	private Texture mMenuTexture;

	protected TextureRegion mMenu1PTextureRegion;
	protected TextureRegion mMenu2PTextureRegion;
	protected TextureRegion mMenuHighscoreTextureRegion;

	private PhysicsWorld mPhysicsWorld;
	private MenuScene mScene;

	/**
	 * Counts addBrick calls; its parity picks the sprite image and the body shape.
	 */
	private int mBrickCount = 0;

	// ===========================================================
	// Methods for Super Class
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		// Touches are handled on the update thread, so onMenuItemClicked runs off the UI thread,
		// which is why showHighscore posts its dialog with runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Each image gets its own 128x128 texture; the grid positions in onLoadScene use this
		// texture size, not the image size.
		this.mFaceTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBombTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFaceTextureRegion = TextureRegionFactory.createFromAsset(
				this.mFaceTexture, this, "face.png", 0, 0);
		this.mBombTextureRegion = TextureRegionFactory.createFromAsset(
				this.mBombTexture, this, "bomb.png", 0, 0);

		this.mEngine.getTextureManager().loadTextures(this.mFaceTexture,
				this.mBombTexture);

		this.mMenuTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenu1PTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "btn_menu_play.png", 0, 0);
		// The second button image is packed into the same 512x512 texture below the first, at y
		// equal to three times the play button's height; a 60 pixel tall button puts it at y=180.
		this.mMenuHighscoreTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "btn_menu_back.png", 0,
				this.mMenu1PTextureRegion.getHeight()
						+ this.mMenu1PTextureRegion.getHeight()
						+ this.mMenu1PTextureRegion.getHeight());
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Walls and bricks are attached to the same MenuScene that holds the menu items.
		this.mScene = new MenuScene(this.mCamera);
		this.mScene.setBackground(new ColorBackground(0, 0, 0));

		// Gravity starts pointing down the screen (positive y) at 9.81. False turns off body
		// sleeping, so resting bodies still react when onAccelerometerChanged changes gravity.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);

		// Four zero-thickness rectangles along the camera edges become static box bodies that keep
		// bricks on screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH, 0);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 0);
		final Shape left = new Rectangle(0, 0, 0, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH, 0, 0, CAMERA_HEIGHT);

		FixtureDef wallFixtureDef = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right,
				BodyType.StaticBody, wallFixtureDef);

		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		// Registering the world as an update handler steps the simulation every frame and moves
		// the sprites through their PhysicsConnectors.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// Bricks in a 3x3 grid
		this.addBrick(0, 0);
		// Columns are x = 0, 360 - 64 = 296 and 720 - 128 = 592, using the 128 pixel texture
		// width; rows are y = 0, 240 and 480 - 128 = 352.
		this.addBrick(CAMERA_WIDTH / 2 - mFaceTexture.getWidth() / 2, 0);
		this.addBrick(CAMERA_WIDTH - mFaceTexture.getWidth(), 0);

		this.addBrick(0, CAMERA_HEIGHT / 2);
		this.addBrick(CAMERA_WIDTH / 2 - mFaceTexture.getWidth() / 2,
				CAMERA_HEIGHT / 2);
		this.addBrick(CAMERA_WIDTH - mFaceTexture.getWidth(), CAMERA_HEIGHT
				/ 2);

		this.addBrick(0, CAMERA_HEIGHT - mFaceTexture.getHeight());
		this.addBrick(CAMERA_WIDTH / 2 - mFaceTexture.getWidth() / 2,
				CAMERA_HEIGHT - mFaceTexture.getHeight());
		this.addBrick(CAMERA_WIDTH - mFaceTexture.getWidth(), CAMERA_HEIGHT
				- mFaceTexture.getHeight());

		// Play
		final IMenuItem onePlayerMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MenuActivity.MENU_PLAY,
						this.mMenu1PTextureRegion), 0.8f, 1);
		// The decorator draws the item at scale 0.8 while it is selected and at 1 otherwise; the
		// blend function lets the image's transparent parts show the scene behind.
		onePlayerMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScene.addMenuItem(onePlayerMenuItem);

		// High scores
		final IMenuItem highscoreMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MenuActivity.MENU_HIGHSCORE,
						this.mMenuHighscoreTextureRegion), 0.8f, 1);
		highscoreMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScene.addMenuItem(highscoreMenuItem);

		// Initialize
		this.mScene.buildAnimations();
		// buildAnimations, called just before, lays out only the items already added, so items
		// must be added first.
		this.mScene.setOnMenuItemClickListener(this);
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Accelerometer Y becomes gravity x and accelerometer X becomes gravity y; the pooled
		// vector is recycled right after setGravity instead of allocating one per sensor event.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getY(),
				pAccelerometerData.getX());

		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();

		// The sensor is registered only between resume and pause, so gravity stops changing while
		// the activity is in the background.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		this.disableAccelerometerSensor();
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// Returning true marks the click as handled; unknown IDs return false.
		switch (pMenuItem.getID()) {
		case MenuActivity.MENU_PLAY:
			Intent intent = new Intent(this, LightDeluxe.class);
			startActivity(intent);
			return true;
		case MenuActivity.MENU_HIGHSCORE:
			showHighscore();
			return true;
		default:
			return false;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addBrick(final float pX, final float pY) {

		// The count is raised first, so the first brick (count 1) is odd and becomes a
		// circle-bodied bomb. Over the nine grid calls that gives five bombs and four box-bodied
		// faces, alternating.
		mBrickCount++;
		Sprite face;
		Body body;

		/* Create the sprite with its body, alternating box and circle. */
		if (mBrickCount % 2 == 0) {
			face = new Sprite(pX, pY, this.mFaceTextureRegion);

			body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, MenuActivity.FIXTURE_DEF);
		} else {
			face = new Sprite(pX, pY, this.mBombTextureRegion);

			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, MenuActivity.FIXTURE_DEF);
		}

		this.mScene.attachChild(face);
		// With both flags true, the connector copies the body's position and rotation onto the
		// sprite after each physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				body, true, true));
	}

	private void showHighscore() {
		// The dialog must be built on the UI thread, while this method is reached from the update
		// thread that handles touches.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						MenuActivity.this);
				alertbox.setTitle("HIGHSCORE");
				// Not cancelable, so the back key or an outside tap won't close it; only the Close
				// button does.
				alertbox.setCancelable(false);

				Highscore highscore = new Highscore(MenuActivity.this);

				StringBuilder str = new StringBuilder();
				// Reads ranks 0 to 9 from Highscore. Each line shows rank, name and score, with
				// rank 10 written as "10." and ranks 1 to 9 with a spaced dot.
				for (int i = 0; i < 10; i++) {
					if (i != 9) {
						str.append((i + 1) + "  .  "
								+ highscore.getName(i) + "  ("
								+ highscore.getScore(i) + " points)\n");
					} else {
						str.append((i + 1) + ".  "
								+ highscore.getName(i) + "  ("
								+ highscore.getScore(i) + " points)\n");
					}
				}
				alertbox.setMessage(str.toString());

				// The listener is empty because a dialog button dismisses the dialog by itself.
				alertbox.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				alertbox.show();
			}
		});
	}
}

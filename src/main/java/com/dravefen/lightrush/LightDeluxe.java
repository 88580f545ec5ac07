/*
 * Runs a portrait falling-ball game with AndEngine and Box2D. Tilt sets sideways gravity on the
 * player's ball while rows of kinematic blocks with gaps rise from the bottom, and being carried
 * into the hidden 90 px strip at the top costs a life. onLoadResources loads art and sound;
 * onLoadScene then builds the layered scene, physics bounds, player, HUD and a per-frame handler
 * that scores, spawns rows, changes speed and handles death and rebirth. speedy is the velocity
 * shared by all blocks and tools, and tempspeed keeps the base speed during drop-faster and tool
 * boosts. Body changes are posted with runOnUpdateThread and ad view changes with runOnUiThread.
 */
package com.dravefen.lightrush;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Activity that is also the scene touch, area touch, menu click and accelerometer listener. It
 * registers itself for each: the touch listeners in onLoadScene, the menu listener in
 * createMenuScene and the sensor in onResumeGame and reset.
 */
public class LightDeluxe extends BaseGameActivity
        implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {
    /**
     * Scene size in pixels. The RatioResolutionPolicy in onLoadEngine keeps this 3:5 shape on any
     * screen, and every position in this class is given in these units.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private static final String FULLAD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Static. It is created in onSetContentView and stays invisible until showBannerAds runs.
     */
    public static AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Collision category bits, each a separate power of two, so they can be ORed together into
     * masks.
     */
    public static final short MPLAYER = 1;
    public static final short ENEMY = 2;
    public static final short LEFT_WALL = 4;
    public static final short RIGHT_WALL = 8;
    public static final short BUTTOM = 16;
    public static final short TOP = 32;
    public static final short BODYS = 64;
    public static final short SHADOW = 128;
    /**
     * Every category except SHADOW. It is used as the mask of the explosion debris, so debris
     * collides with bodies in these categories and not with SHADOW ones.
     */
    public static final short MASKBITS_ALL = MPLAYER | ENEMY | LEFT_WALL | RIGHT_WALL | BUTTOM |TOP | BODYS;
    public static final short MASKBITS_SHADOW = SHADOW;
    /**
     * createFixtureDef takes density, elasticity and friction. The player is very dense (1000) and
     * does not bounce, so light debris and pushes barely move it.
     */
    private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1000,
            0f, 0.5f);
    /**
     * Tools are light (density 10), do not bounce and have full friction.
     */
    private static final FixtureDef TOOLA_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10,
            0f, 1.0f);
    private static final FixtureDef TOOLB_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10,
            0f, 1.0f);
    private static final FixtureDef TOOLC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10,
            0f, 1.0f);
    private static final FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10,
            0f, 0.5f);
    /**
     * Density 0 is used for the static floor and side walls, which Box2D does not move.
     */
    private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0.5f);
    /**
     * Explosion debris: density 1, bounces at 0.5, friction 0.5, not a sensor, category BODYS and
     * mask MASKBITS_ALL. The final 0 is the group index, which leaves filtering to the category
     * and mask bits.
     */
    private static final FixtureDef BODYS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            1, 0.5f, 0.5f, false, BODYS, MASKBITS_ALL, (short) 0);

    /**
     * Reassigned for each atlas in onLoadResources, so afterwards it refers only to the last one.
     * The earlier atlases stay loaded in the texture manager.
     */
    private Texture mBitmapTextureAtlas;
    private Texture mStarTextureAtlas;
    private Texture mFireTextureAtlas;
    public ParticleSystem particleSystem;
    public PointParticleEmitter ppe;
    /**
     * Read by the frame handler. While it is true, the drop-faster pull near the bottom does not
     * start, and one that is already running ends.
     */
    public boolean touched = false;

    public boolean mMusic = true;

    /**
     * True while the forced -15 speed is in force. During that time tempspeed holds the normal
     * speed that is restored afterwards.
     */
    public boolean mDropfaster = false;
    /**
     * True during a tool boost started by toolChangeSpeed. speeduptime counts the boost down.
     */
    public boolean mTempSpeedUp = false;
    /**
     * Latch so the permanent speed step at each multiple of speedgap happens once. A 2 s engine
     * timer clears it.
     */
    public boolean mSpeedUp = false;
    public boolean mSpeedChange = false;
    /**
     * Makes the first frame of a rebirth cancel any boost exactly once. It is cleared when the
     * rebirth ends.
     */
    public boolean mRebornChanged = false;
    /**
     * Base rising speed, kept while speedy is overridden. It is copied from speedy on every frame
     * that has no override.
     */
    public int tempspeed = -3;
    /**
     * Points between permanent speed steps of 1. With 40, the steps come at scores of 40, 80, 120
     * and so on.
     */
    public int speedgap = 40;
    public int speeddown = 0;
    public int tempspeed2 = -3;
    /**
     * Last column offset chosen by getX. Once set it always lies in 0..9 or 50..59, and it is also
     * read to choose the next offset.
     */
    public int tempX = 0;
    /**
     * Frames left of invulnerability after a death. Because it is an int, each frame shorter than
     * a second takes off exactly 1.
     */
    public int mReborntime = 0;
    /**
     * Frame counter for the colour flash during rebirth.
     */
    public int flashtime = 0;
    private int mScore = 0;
    private int mHighScore = 0;
    /**
     * Vertical velocity in physics units per second given to every rising block and tool. A
     * negative value moves them up the screen; it starts at -3 and grows more negative as the
     * score rises.
     */
    public int speedy = -3;
    private int speedx = 0;
    /**
     * Lives. A round ends when the top strip is hit with 1 life left and no rebirth running.
     */
    public int mlife = 3;
    private int clickback = 0;
    /**
     * Frames left in a tool boost. toolChangeSpeed sets it to 350, and it is counted down one per
     * frame like mReborntime.
     */
    public int speeduptime = 0;
    /**
     * Wall-clock time in ms of the last spawn check. The frame handler compares it against
     * System.currentTimeMillis.
     */
    private long mTime = 0L;
    /**
     * Velocity initializer of the mud particle system, held here after initPSystem adds it. This
     * lets its range be changed without rebuilding the system.
     */
    public VelocityInitializer initialv;


    private Random mRandom = new Random();
    /**
     * Seconds of mud spawning left. The frame handler subtracts each frame's time and switches mud
     * spawning off once this reaches 0. With a start of 0.01, spawning is off after the first
     * frame or so.
     */
    public float mudTime = 0.01f;
    /**
     * Flame trail that follows the player. It spawns particles only while a tool boost runs.
     */
    private ParticleSystem ps = null;

    public static HashMap<String, TextureRegion> sTextures;
    public static HashMap<String, TiledTextureRegion> sTiledTextures;
    public Scene mScene;
    private PhysicsWorld mPhysicsWorld;
    /**
     * Seconds of scene time since the last point. One point is scored per accumulated second.
     */
    private float mCleanupTimeElapsed;
    /**
     * Seconds of scene time since the last sweep of blocks above the top strip. A sweep runs every
     * 50 s.
     */
    private float mplayerCleanupTimeElapsed;
    private Body mPlayerBody;
    /**
     * Rising blocks in spawn order, so the last entry belongs to the newest row. It is read by the
     * spawn pacing, changeSpeed, checkEnemySprite and cleanupEnemySprite.
     */
    private ArrayList<EnemySprite> mEnemySprite;
    /**
     * Holds tools of all three types, because addTools adds the toolA, toolB and toolC sprites to
     * this one list.
     */
    public ArrayList<Sprite> toolASprite;
    public ArrayList<Sprite> toolBSprite;
    private Sprite mPlayer;

    private TextureRegion mPlayerTextureRegion;
    private TextureRegion mE1TextureRegion;
    private TextureRegion mE2TextureRegion;
    private TextureRegion mE3TextureRegion;
    private TextureRegion mE4TextureRegion;
    private TextureRegion mE5TextureRegion;
    private TextureRegion mE6TextureRegion;
    private TextureRegion toolATextureRegion;
    private TextureRegion toolBTextureRegion;
    private TextureRegion toolCTextureRegion;
    private TextureRegion mParallaxLayerBack;
    private TextureRegion mBottomTextureRegion;
    private TextureRegion mShadowTextureRegion;
    private TextureRegion mMenuResetTextureRegion;
    private TextureRegion mMenuNextTextureRegion;
    private TextureRegion mMenuSelectTextureRegion;
    private TiledTextureRegion mSoundonoffTextureRegion;
    private TextureRegion mHeadLineTextureRegion;
    private TextureRegion mEnemyTextureRegion;
    private TextureRegion mParticleTextureRegion;
    private TextureRegion mParticle2TextureRegion;
    private TextureRegion mParticleMudTextureRegion;
    private Font mFont;
    private Texture mFontTexture;
    private Texture myFontTexture;
    private Font myFont;
    public Vector2 mContactVector;
    private ContactListener mContactListener;
    /**
     * Tag map set as a body's user data under the key type. addEnemySprite and addTools replace it
     * with a new map for each body they create.
     */
    HashMap<String, String> userData;
    /**
     * Padded text forms made by intToString and refreshed every frame.
     */
    private String mHPString;
    private String mScoreString;
    private String mHighScoreString;
    private CustomMenuScene mMenuScene;
    private AnimatedSprite mMenuSound;
    private HUD hud;

    public static Sound HitSound;
    public static Sound BombSound;
    private Music backgroundMusic;
    private static final int MENU_RESET = 2;
    private static final int MENU_SELECT = 3;
    private static final int MENU_NEXT = 1;

    /**
     * Preferences file that holds the best score under the key score.
     */
    private static final String MYPREFS = "RollingBall";
    // No name is asked for, so every round goes into the high-score table under this one.
    private static final String PLAYER_NAME = "Player";
    /**
     * When true, the scene's update runs at 5% of real time, and so does the physics world
     * registered on the scene.
     */
    private static boolean isSlowMotionActive = false;
    private ShakeCamera mCamera;
    private ChangeableText scoretext;
    private ChangeableText highScoretext;
    private ChangeableText lifetext;
    private ChangeableText mHPText;
    /**
     * True while the player still overlaps the top strip after a hit was counted, so one contact
     * costs only one life.
     */
    private boolean colid;
    /**
     * True during the invulnerable period after a death with lives left. While it is set, touching
     * the strip only moves the ball back to (240, 400).
     */
    public boolean mReborn;
    public boolean mCrash;
    private ChangeableText mScoreText;
    /**
     * Static pool of block sprites, replaced on every onLoadScene. Blocks are taken in
     * addEnemySprite and given back in cleanupEnemySprite.
     */
    private static ObjectPool ENEMY_POOL;
    private ADBoard10 mADboard;

    /**
     * 1 when the display rotation was 0 or 180 at creation, otherwise 0. It picks which
     * accelerometer axis drives sideways gravity.
     */
    private int screenOrientation;

    /**
     * View visibility is changed on the UI thread because these methods are reached from the
     * engine's update thread, for example through roundFailed in the frame handler.
     */
    public void showBannerAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideBannerAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the interstitial only when one has finished loading; otherwise the call has no effect.
     */
    public void showInterstitialAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Requests a new interstitial. onLoadResources calls it once, and the ad listener requests the
     * next one after each close.
     */
    public void loadInterstitialAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            }
        });
    }

    @Override
    protected void onSetContentView() {
        // Builds the content view by hand: the render surface is centred in a RelativeLayout, and
        // the banner view sits over it, aligned to the bottom edge.
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // AdView //
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.refreshDrawableState();
        // The banner is requested here but kept invisible until showBannerAds.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setVisibility(View.INVISIBLE);

        // mRenderSurfaceView is the base activity's field. Setting it and its renderer here takes
        // the place of the default view setup, so the engine renders into this view.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);

        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
                super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
        adViewLayoutParams.width = LayoutParams.MATCH_PARENT;

        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        // Added after the surface, so the banner is drawn on top of the game.
        relativeLayout.addView(adView, adViewLayoutParams);

        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Reads the rotation once at start-up. A later rotation does not change screenOrientation.
        super.onCreate(pSavedInstanceState);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getOrientation returns the display's rotation constant relative to the device's natural
        // orientation.
        int rotation = display.getOrientation();

        // if the device's natural orientation is portrait:
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            // At rotation 0 or 180, the sensor's x axis lies across the portrait screen, so
            // onAccelerometerChanged reads x. At 90 or 270 the axes are swapped and y is read
            // instead.
            screenOrientation = 1;
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            screenOrientation = 0;
        }
    }

    @Override
    public Engine onLoadEngine() {
        // ShakeCamera covers the whole 480 by 800 scene. Its shake is called each time a life is
        // lost.
        this.mCamera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
        // Touch callbacks arrive on the update thread, so menu clicks and touch handlers can
        // change the scene and physics directly.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        engineOptions.setNeedsSound(true);
        return new Engine(engineOptions);
    }


    @Override
    public void onLoadResources() {
        // After each close, the listener requests the next interstitial, so one is normally ready
        // when roundFailed wants it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        loadInterstitialAds();
        // The asset names below are looked up under assets/gfx.
        TextureRegionFactory.setAssetBasePath("gfx/");

        // First 512x1024 atlas: the player at the top, the block texture at y 128, and the three
        // tool images at y 384, 448 and 512.
        this.mBitmapTextureAtlas = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 128x128 atlas with the two particle images, one at y 0 and one at y 64.
        this.mStarTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFireTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.mParticleTextureRegion = TextureRegionFactory.createFromAsset(this.mStarTextureAtlas, this, "particle4.png", 0, 0);
        this.mParticle2TextureRegion = TextureRegionFactory.createFromAsset(this.mStarTextureAtlas, this, "particle16.png", 0, 64);

        this.mPlayerTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "player.png", 0, 0);
        this.toolATextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "toolA.png", 0, 384);
        this.toolBTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "toolB.png", 0, 448);
        this.toolCTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "toolC.png", 0, 512);

        this.mEnemyTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "enemy2.png", 0, 128);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
        this.mEngine.getTextureManager().loadTexture(this.mStarTextureAtlas);
        this.mEngine.getTextureManager().loadTexture(this.mFireTextureAtlas);

        // Second atlas: the background at the top and the floor image at y 800.
        this.mBitmapTextureAtlas = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "back.png", 0, 0);
        this.mBottomTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "bottom.png", 0, 800);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Atlas for the top strip art: the headline at y 0 and the shadow at y 900.
        this.mHeadLineTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "headline.png", 0, 0);
        this.mShadowTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "shadow3.png", 0, 900);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        // 256x256 atlas: the three menu buttons fill three 128 px cells, and the mud particle
        // takes the fourth.
        this.mBitmapTextureAtlas = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_reset.png", 0, 0);
        this.mMenuNextTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_next.png", 128, 0);
        this.mMenuSelectTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_select.png", 0, 128);

        this.mParticleMudTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "particle_mud.png", 128, 128);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        // Six small atlases, one for each explosion debris image used by killPlayer.
        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE1TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b1.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE2TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b2.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE3TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b3.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE4TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b4.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE5TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b5.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mE6TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "b6.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        // 128x64 atlas cut into 2 columns by 1 row. Tile 0 and tile 1 are the sound-on and
        // sound-off states of the HUD toggle.
        this.mBitmapTextureAtlas = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSoundonoffTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "menu_sound.png", 0, 0, 2, 1);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        this.myFontTexture = new Texture(512, 512, TextureOptions.DEFAULT);
        this.myFont = FontFactory.createFromAsset(this.myFontTexture, this, "font/font.ttf", 21, true, Color.BLACK);
        this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
        this.mEngine.getFontManager().loadFont(this.myFont);

        this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
        this.mEngine.getFontManager().loadFont(this.myFont);

        this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // White bold system font at size 21, used for every HUD counter and popup.
        this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 21, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);

        this.loadSounds();
        // Music is read from assets/sfx, the same folder loadSounds uses.
        MusicFactory.setAssetBasePath("sfx/");
        // If the music file fails to load, the error is only printed and backgroundMusic stays
        // unset.
        try {
            this.backgroundMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music.mp3");
            this.backgroundMusic.setLooping(true);
        } catch (final IllegalStateException e3) {
            e3.printStackTrace();
        } catch (final IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Builds a new scene and physics world. reset calls this method again after tearing the old
     * ones down, so every field set here is replaced each round. Order matters: the world must
     * exist before createMplayer, the player before the fire trail, and initPSystem before the
     * frame handler that uses particleSystem.
     */
    @Override
    public Scene onLoadScene() {
        // A new pool is made on every scene build and stored in the static field.
        this.ENEMY_POOL = new ObjectPool(this.mEnemyTextureRegion, this);
        this.mEnemySprite = new ArrayList<EnemySprite>();
        this.toolASprite = new ArrayList<Sprite>();
        this.userData = new HashMap<String, String>();
        // Three layers. Layer 0 (getFirstChild) holds the player, walls, tools and debris. Layer 2
        // (getLastChild) holds the floor, top strip art, counters and particles, and is drawn
        // above layer 0.
        mScene = new Scene(3) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // Scales elapsed time for everything updated by this scene, including the physics
                // world and the frame handler registered below. A 16 ms frame becomes 0.8 ms.
                if (isSlowMotionActive)
                    super.onManagedUpdate(pSecondsElapsed * 0.05f);
                else
                    super.onManagedUpdate(pSecondsElapsed);
            }
        };
        // Auto parallax at speed 5 with a single layer whose factor is 0, so the background stays
        // still.
        final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);

        autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, 0,
                this.mParallaxLayerBack)));

        mScene.setBackground(autoParallaxBackground);
        // Only builds the menu. showMenu shows it later.
        this.createMenuScene();
        mScene.setOnSceneTouchListener(this);

        // Gravity starts at 39.2266 downward. onAccelerometerChanged replaces it with a tilt-based
        // sideways part and a fixed downward 98.0665 once sensor events arrive.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(16, new Vector2(0, 39.2266f), true);
        // Invisible 90 px strip with no body. It is only tested with collidesWith in the frame
        // handler, and it marks the deadly zone drawn by the headline and shadow sprites.
        final Rectangle Rectangletop = new Rectangle(0, 0, CAMERA_WIDTH, 90);
        mScene.getFirstChild().attachChild(Rectangletop);
        Rectangletop.setVisible(false);

        // One-pixel side walls at x 0 and x 479. The static bodies made for them below keep the
        // ball on screen.
        final Shape left = new Rectangle(0, 0, 1, CAMERA_HEIGHT);
        final Shape right = new Rectangle(CAMERA_WIDTH - 1, 0, 1, CAMERA_HEIGHT);
        left.setVisible(false);
        right.setVisible(false);

        // Floor image with its top at y 688. Its static body stops the ball from falling further.
        final Sprite mBottom = new Sprite(0, CAMERA_HEIGHT - 112, this.mBottomTextureRegion);
        final Body mButtombody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mBottom, BodyType.StaticBody, WALL_FIXTURE_DEF);

        mScene.getLastChild().attachChild(mBottom);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBottom, mButtombody, true, true));
        this.userData.put("type", "buttom");
        mButtombody.setUserData(this.userData);

        final Sprite mShadow = new Sprite(0, 90, this.mShadowTextureRegion);
        mScene.getLastChild().attachChild(mShadow);

        final Sprite mHead = new Sprite(0, 0, this.mHeadLineTextureRegion);
        mScene.getLastChild().attachChild(mHead);

        final Body mlWallbody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, WALL_FIXTURE_DEF);

        mScene.getFirstChild().attachChild(left);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left, mlWallbody, true, true));
        this.userData.put("type", "wall");
        mlWallbody.setUserData(this.userData);
        final Body mrWallbody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, WALL_FIXTURE_DEF);
        mScene.getFirstChild().attachChild(right);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right, mrWallbody, true, true));
        this.userData.put("type", "wall");
        mrWallbody.setUserData(this.userData);

        // Needs mPhysicsWorld and mScene, both set above.
        this.createMplayer();
        this.createHUD();
        this.initPSystem();
        // Registered on the scene rather than the engine. The physics step therefore follows the
        // slow-motion scaling, and it stops while a modal menu is shown.
        mScene.registerUpdateHandler(mPhysicsWorld);

        mScene.setOnAreaTouchListener(this);

        // Counters at y 30 for score, best and lives, each able to hold up to 15 characters.
        this.scoretext = new ChangeableText(105, 30, this.mFont, "   " + "0", 15);
        mScene.getLastChild().attachChild(this.scoretext);
        this.highScoretext = new ChangeableText(270, 30, this.mFont, "   " + "0", 15);
        mScene.getLastChild().attachChild(this.highScoretext);
        this.lifetext = new ChangeableText(370, 30, this.mFont, "   " + String.valueOf(mlife), 15);
        mScene.getLastChild().attachChild(this.lifetext);

        // Hidden popups, reused by every call to showScoreText and showHPText.
        this.mScoreText = new ChangeableText(0, 0, this.mFont, "0", 15);
        mScene.getLastChild().attachChild(this.mScoreText);
        this.mScoreText.setVisible(false);
        this.mHPText = new ChangeableText(0, 0, this.mFont, "0", 15);
        mScene.getLastChild().attachChild(this.mHPText);
        this.mHPText.setVisible(false);

        // Box2D contacts are reported to WorldContact, which is given this activity.
        this.mContactListener = new WorldContact(this);
        this.mPhysicsWorld.setContactListener(this.mContactListener);

        // Flame trail created near the player with spawning off. The frame handler moves its
        // emitter to the player every frame and enables it only during a boost.
        ps = addFire(this.mPlayer.getX() + this.mPlayer.getWidth() / 2f + 20, this.mPlayer.getY() + this.mPlayer.getWidth() / 2f + 20, this.mParticle2TextureRegion, mScene);
        ps.setParticlesSpawnEnabled(false);


        // Per-frame game logic, run on the update thread with slow-motion-scaled time. Within one
        // frame it hides blocks in the strip, counts down mud, checks the top strip, scores,
        // applies drop-faster, steps speed at score milestones, spawns rows, moves the trail, and
        // counts down the boost and the rebirth.
        mScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                checkEnemySprite();
                if (mudTime > 0)
                    mudTime -= pSecondsElapsed;
                else
                    particleSystem.setParticlesSpawnEnabled(false);
                mHPString = intToString(mlife);
                mScoreString = intToString(mScore);
                mHighScoreString = intToString(mHighScore);

                // Touching the top strip costs one life per contact, because colid blocks the
                // later frames of the same contact. During rebirth the ball is only put back at
                // (240, 400).
                if (Rectangletop.collidesWith(mPlayer)) {
                    // Last life: lives drop to 0 and the round ends at once. The slow-motion flag
                    // is set and cleared within the same frame, so time is not slowed here.
                    if (mlife == 1 && !colid) {
                        if (mReborn)
                            resetPlayerPosition(240, 400);
                        else {
                            isSlowMotionActive = true;
                            mCamera.shake(0.5f, 8);
                            mlife = mlife - 1;
                            mHPString = intToString(mlife);
                            lifetext.setText(mHPString);
                            colid = true;
                            isSlowMotionActive = false;
                            roundFailed();

                        }
                    } else if (mlife > 1 && !colid) {
                        if (mReborn)
                            resetPlayerPosition(240, 400);
                        else {
                            // Lives left: the ball is hidden and blown apart, and time runs at 5%
                            // until a 3 s timer puts it at (240, 500) with 500 frames of rebirth.
                            mCamera.shake(0.5f, 8);
                            mlife = mlife - 1;
                            mHPString = intToString(mlife);
                            lifetext.setText(mHPString);
                            isSlowMotionActive = true;
                            colid = true;

                            killPlayer();
                            // Registered on the engine rather than the scene, so it counts real
                            // time and is not slowed by isSlowMotionActive.
                            mEngine.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    isSlowMotionActive = false;
                                    resetPlayerPosition(240, 500);
                                    mReborn = true;
                                    mReborntime = 500;
                                }
                            }));


                        }
                    }
                } else if (!Rectangletop.collidesWith(mPlayer)) {
                    // Leaving the strip re-arms the life check for the next contact.
                    colid = false;
                }
                // Reads the stored best every frame. It only changes when savePreferences runs on
                // pause.
                loadPreferences();
                LightDeluxe.this.mCleanupTimeElapsed += pSecondsElapsed;
                // With no override active, tempspeed follows speedy, and the current speed is
                // re-applied to every block and tool each frame.
                if (!mDropfaster && !mTempSpeedUp) {
                    tempspeed = speedy;
                    changeSpeed();
                }
                // Below y 600 with no touch, everything rises at -15 to pull the player up. The
                // next block ends drop-faster and restores tempspeed as soon as the player is above
                // 600 or touched is set; a tool boost keeps its own speed.
                if (mPlayer.getY() >= 600 && !touched) {
                    mDropfaster = true;
                    speedy = -15;
                    changeSpeed();
                }
                if ((mPlayer.getY() < 600 || touched) && mDropfaster) {
                    speedy = tempspeed;
                    mDropfaster = false;
                    changeSpeed();
                }
                // One point per second of scene time. Under slow motion, one point takes 20 real
                // seconds.
                if (mCleanupTimeElapsed >= 1) {
                    mCleanupTimeElapsed = 0;
                    mScore += 1;
                    mScoreString = intToString(mScore);
                    scoretext.setText(mScoreString);
                }
                // Shows the stored best until the current score reaches it; from then on the
                // current score is shown as the best.
                if (mHighScore > mScore)
                    highScoretext.setText(mHighScoreString);
                else {
                    mHighScoreString = intToString(mHighScore);
                    highScoretext.setText(mScoreString);
                }

                mplayerCleanupTimeElapsed += pSecondsElapsed;
                // Every 50 s of scene time, blocks above y 90 are removed and returned to the
                // pool. Between sweeps, checkEnemySprite only hides them.
                if (mplayerCleanupTimeElapsed >= 50f) {
                    cleanupEnemySprite();
                    mplayerCleanupTimeElapsed = 0;
                }
                // At each multiple of speedgap the speed steps by 1 for good: with speedgap 40 and
                // speedy -3, a score of 40 gives -4. If an override is active, the step goes to
                // tempspeed and takes effect when the override ends. The 2 s latch stops repeats
                // while the score stays at that multiple.
                if (mScore >= speedgap && mScore % speedgap == 0 && !mSpeedUp) {
                    mSpeedUp = true;
                    if (!mDropfaster && !mTempSpeedUp)
                        speedy -= 1;
                    else
                        tempspeed -= 1;
                    changeSpeed();
                    mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            mSpeedUp = false;
                        }
                    }));
                }
                // Checks for a new row at most every 50 ms. A row is launched when there are no
                // blocks, or when the newest block has risen above y 500, which is 210 px past its
                // spawn height of 710.
                if (System.currentTimeMillis() - mTime > 50) {
                    int y = mEnemySprite.size();
                    if (y == 0)
                        launchObjectFromFirstLauncher();
                    else if (mEnemySprite.get(y - 1).getY() < 500)
                        launchObjectFromFirstLauncher();
                    mTime = System.currentTimeMillis();
                }
                // Keeps the trail emitter at the player's position plus (15, 13).
                if(ps != null)
                {
                    BaseParticleEmitter baseEmitter = (BaseParticleEmitter) ps.getParticleEmitter();
                    baseEmitter.setCenter(mPlayer.getX() + 15, mPlayer.getY() + 13);
                }
                // speeduptime is an int, so subtracting a frame's seconds and narrowing back takes
                // off 1 per frame: 350 becomes 349. The trail stays on until the count reaches 1.
                if(speeduptime > 1 && mTempSpeedUp){
                    speeduptime -= pSecondsElapsed;
                    ps.setParticlesSpawnEnabled(true);
                }if(speeduptime <= 1 && mTempSpeedUp){
                    // Boost over. During drop-faster only tempspeed is raised by 1; otherwise
                    // speedy goes back to tempspeed and is applied to every block and tool.
                    speeduptime = 0;
                    mTempSpeedUp = false;
                    ps.setParticlesSpawnEnabled(false);
                    if(mDropfaster)
                        tempspeed += 1;
                    else {
                        speedy = tempspeed;
                        changeSpeed();
                    }
                }
                // Rebirth counts frames the same way, 500 frames in all. The ball cycles through
                // red, green and blue tints, one per frame, and the first frame cancels any boost
                // and restores the base speed once.
                if(mReborntime > 1 && mReborn){
                    mReborntime -= pSecondsElapsed;
                    flashtime++;
                    if(flashtime % 3 == 0)
                        mPlayer.setColor(1,0,0,0.3f);
                    if(flashtime % 3 == 1)
                        mPlayer.setColor(0,1,0,0.6f);
                    if(flashtime % 3 == 2)
                        mPlayer.setColor(0,0,1,0.6f);
                    if(!mRebornChanged)
                    {
                        speeduptime = 0;
                        ps.setParticlesSpawnEnabled(false);
                        mTempSpeedUp = false;
                        speedy = tempspeed;
                        changeSpeed();
                        mRebornChanged = true;
                    }
                }if(mReborntime <= 1 && mReborn){
                    // Rebirth over: alpha goes back to 1 and speedy back to the base speed.
                    mReborntime = 0;
                    flashtime = 0;
                    mReborn = false;
                    mRebornChanged = false;
                    mPlayer.setAlpha(1);
                    speedy = tempspeed;
                    changeSpeed();
                }
            }
        });
        // Music starts again on every reset as well, because reset calls this method.
        if (mMusic)
            this.backgroundMusic.play();

        return mScene;
    }

    /**
     * Player ball: a dynamic circle body at (240, 400) with light linear damping, attached to
     * layer 0.
     */
    private void createMplayer() {
        this.mPlayer = new Sprite(240, 400, this.mPlayerTextureRegion);
        this.mPlayerBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.mPlayer, BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
        this.mPlayerBody.setLinearDamping(0.1f);

        // The connector copies the body's position and rotation to the sprite on each physics
        // step.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.mPlayer, this.mPlayerBody, true, true));
        this.userData.put("type", "mplayer");
        mPlayerBody.setUserData(this.userData);

        mScene.getFirstChild().attachChild(this.mPlayer);
    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * Reports down events on registered touch areas as handled and does nothing else with them.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        return pSceneTouchEvent.isActionDown();
    }

    /**
     * Consumes down events while a world exists. A touch here starts no game action.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (this.mPhysicsWorld == null || !pSceneTouchEvent.isActionDown()) {
            return false;
        }
        return true;
    }

    /**
     * Tilt drives sideways gravity at 25 times the chosen axis reading, with a fixed downward
     * 98.0665. For example, a reading of 2 gives a sideways pull of -50. The pooled vector is
     * returned to the pool right after setGravity.
     */
    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
        final Vector2 gravity;
        if (screenOrientation == 1)
            gravity = Vector2Pool.obtain(-pAccelerometerData.getX() * 25, 98.0665f);
        else
            gravity = Vector2Pool.obtain(-pAccelerometerData.getY() * 25, 98.0665f);

        this.mPhysicsWorld.setGravity(gravity);
        Vector2Pool.recycle(gravity);
    }

    /**
     * Applies (speedx, speedy) as the velocity of every block and tool whose sprite is below the
     * top edge (y > 0). Kinematic bodies keep that velocity until it is set again. Sprites whose
     * connector is no longer found are skipped.
     */
    public void changeSpeed() {

        for (int i = this.mEnemySprite.size() - 1; 0 <= i; i--)
            if (this.mEnemySprite.get(i).getY() > 0) {
                final Sprite temp = this.mEnemySprite.get(i);
                final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(
                        temp);
                if (facePhysicsConnector != null) {
                    final Body temp2 = facePhysicsConnector.getBody();
                    final Vector2 vector = Vector2Pool.obtain(this.speedx, this.speedy);
                    temp2.setLinearVelocity(vector);
                    Vector2Pool.recycle(vector);
                }
            }
        for (int i = this.toolASprite.size() - 1; 0 <= i; i--)
            if (this.toolASprite.get(i).getY() > 0) {
                final Sprite temp = this.toolASprite.get(i);
                final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(
                        temp);
                if (facePhysicsConnector != null) {
                    final Body temp2 = facePhysicsConnector.getBody();
                    final Vector2 vector = Vector2Pool.obtain(this.speedx, this.speedy);
                    temp2.setLinearVelocity(vector);
                    Vector2Pool.recycle(vector);
                }
            }
    }
    /**
     * Starts a 350-frame boost that makes everything rise 1 faster. Outside drop-faster and
     * rebirth, the current speed is first saved in tempspeed so the end of the boost can restore
     * it; in the other cases tempspeed already holds the base. Example: speedy -4 becomes -5, with
     * tempspeed -4.
     */
    public void toolChangeSpeed() {
        this.speeduptime = 350;
        this.mTempSpeedUp = true;
        if (!this.mDropfaster && !this.mReborn) {
            tempspeed = speedy;
            speedy -= 1;
        } else
            speedy -= 1;
        this.changeSpeed();
    }

    /**
     * Slows the rise by 1, but only when speedy is below -5, and it raises the base only while the
     * base is below -5, so it does not lift the base above -5. A running boost is cancelled first.
     * During rebirth or drop-faster only tempspeed changes, and the slower base takes over when
     * that state ends. Example: speedy -7 with no override gives speedy and tempspeed -6.
     */
    public void slowDown() {
        if (this.speedy < -5) {
            if (this.mTempSpeedUp) {
                this.speeduptime = 0;
                ps.setParticlesSpawnEnabled(false);
                this.mTempSpeedUp = false;
                this.speedy = this.tempspeed;
                this.changeSpeed();
                if (this.mReborn || this.mDropfaster) {
                    if (this.tempspeed < -5)
                        this.tempspeed += 1;
                }
                else if (this.tempspeed < -5) {
                    this.tempspeed += 1;
                    this.speedy = this.tempspeed;
                    this.changeSpeed();
                }
            }
            else if (!this.mTempSpeedUp) {
                if (this.mReborn || this.mDropfaster) {
                    if (this.tempspeed < -5)
                        this.tempspeed += 1;
                }
                else if (this.tempspeed < -5) {
                    this.speedy += 1;
                    this.tempspeed = this.speedy;
                    this.changeSpeed();
                }
            }
        }
    }

    /**
     * Reloads the stored best, restarts music if it is enabled and resumes tilt input. MENU_NEXT
     * also calls this to continue a round.
     */
    @Override
    public void onResumeGame() {
        super.onResumeGame();
        this.loadPreferences();
        if (mMusic)
            this.backgroundMusic.play();
        this.enableAccelerometerSensor(this);
    }

    /**
     * Saves the score if it is a new best, pauses the music and stops tilt input. Besides the
     * activity lifecycle, it is used by the back key and by roundFailed.
     */
    @Override
    public void onPauseGame() {
        super.onPauseGame();
        this.savePreferences();
        this.backgroundMusic.pause();
        this.disableAccelerometerSensor();
    }

    /**
     * Writes the current score under score only when it is at least the stored best, so a lower
     * score does not replace a higher stored one. commit writes synchronously.
     */
    private void savePreferences() {
        int mode = Context.MODE_WORLD_READABLE;
        final SharedPreferences gamePreferences = getSharedPreferences(MYPREFS, mode);
        final SharedPreferences.Editor editor = gamePreferences.edit();
        if (this.mHighScore <= this.mScore) {
            editor.putInt("score", this.mScore);
            editor.commit();
        }
    }

    /**
     * Gives 0 when the key has not been written yet.
     */
    private void loadPreferences() {
        int mode = Context.MODE_WORLD_READABLE;
        final SharedPreferences gamePreferences = getSharedPreferences(MYPREFS, mode);
        this.mHighScore = gamePreferences.getInt("score", 0);
    }

    private void createHUD() {

        this.hud = new HUD();
        // Sound toggle. On touch-up it switches the music on the UI thread; tile 0 shows on and
        // tile 1 shows off.
        this.mMenuSound = new AnimatedSprite(430, 20, this.mSoundonoffTextureRegion) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp())
                    LightDeluxe.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mMusic)
                                disableSound();
                            else
                                enableSound();
                        }
                    });
                // Returns true for every event, so down and move events on the toggle are consumed
                // too.
                return true;
            }
        };
        // Starts on the tile that matches the current music flag, which matters after a reset
        // rebuilds the HUD.
        this.mMenuSound.setCurrentTileIndex(mMusic ? 0 : 1);
        this.hud.attachChild(this.mMenuSound);
        this.hud.registerTouchArea(this.mMenuSound);

        // Ad board sized 480x128, placed at y 800, the bottom edge of the camera, so it begins
        // outside the view.
        this.mADboard = new ADBoard10(0,0,CAMERA_WIDTH,128);
        this.mADboard.setPosition(0, CAMERA_HEIGHT);
        this.mADboard.init(this.hud, this.mEngine, this);
        this.hud.attachChild(mADboard);

        // Setting the HUD on the camera keeps the toggle and the board fixed on screen above every
        // scene layer.
        this.mCamera.setHUD(this.hud);
    }

    /**
     * Runs on the update thread because of the touch option set in onLoadEngine, so reset can
     * rebuild the scene directly from here.
     */
    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        switch (pMenuItem.getID()) {
            // Starts a new round: lives, score and the speed and state flags go back to their
            // starting values before reset rebuilds the scene.
            case MENU_RESET:
                hideBannerAds();
                mlife = 3;
                mScore = 0;
                colid = false;
                mDropfaster = false;
                mReborn = false;
                mReborntime = 0;
                mTempSpeedUp = false;
                mScene.clearChildScene();
                cleanupEnemySprite();
                speedy = -3;
                tempspeed = -3;
                reset();
                return true;
            case MENU_NEXT:
                hideBannerAds();
                // With a life left the game resumes in place; with none left it restarts like
                // MENU_RESET.
                if (mlife > 0) {
                    // Restarts the music and tilt input that the back key's onPauseGame stopped.
                    // Clearing the child scene lets the paused scene update and take touches
                    // again.
                    onResumeGame();
                    mScene.clearChildScene();

                } else if (mlife <= 0) {
                    mlife = 3;
                    mScore = 0;
                    colid = false;
                    mDropfaster = false;
                    mScene.clearChildScene();
                    cleanupEnemySprite();
                    speedy = -3;
                    tempspeed = -3;
                    reset();
                }
                return true;
            // Opens the ad board and returns false. The menu stays in place as the child scene.
            case MENU_SELECT:
                hideBannerAds();
                mADboard.show();
                return false;
            default:
                return false;
        }
    }

    /**
     * Menu with the select, reset and next buttons in that order. It has no background of its own,
     * so the paused game stays visible behind it.
     */
    protected void createMenuScene() {
        this.mMenuScene = new CustomMenuScene(this.mCamera);

        final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, this.mMenuResetTextureRegion);
        resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        final SpriteMenuItem nextMenuItem = new SpriteMenuItem(MENU_NEXT, this.mMenuNextTextureRegion);
        nextMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        final SpriteMenuItem selectMenuItem = new SpriteMenuItem(MENU_SELECT, this.mMenuSelectTextureRegion);
        selectMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mMenuScene.add("menuSelect", selectMenuItem).add("menuReset", resetMenuItem).add("menuNext", nextMenuItem).br();

        this.mMenuScene.setMenuAnimator(new CustomMenuAnimator(2.0f));
        this.mMenuScene.buildAnimations();

        this.mMenuScene.setBackgroundEnabled(false);

        this.mMenuScene.setOnMenuItemClickListener(this);

    }

    /**
     * Ends a round: pauses like the back key, adds the score to the Highscore table under
     * PLAYER_NAME, and shows the menu.
     */
    public void roundFailed() {
        this.onPauseGame();
        new Highscore(this).addScore(PLAYER_NAME, this.mScore);
        this.showMenu();
        // nextInt(10) below 3 is 3 draws in 10: in those cases an interstitial is shown after 1 s,
        // and otherwise the banner is shown.
        if (mRandom.nextInt(10) < 3)
            getEngine().registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
                public void onTimePassed(
                        final TimerHandler pTimerHandler) {
                    showInterstitialAds();
                }
            }));
        else
            showBannerAds();
    }

    /**
     * The three flags make the menu modal for updates and touches but not for drawing. The game
     * stops updating and ignores touches while the menu is open, but it is still drawn.
     */
    public void showMenu() {
        this.mScene.setChildScene(this.mMenuScene, false, true, true);

    }

    /**
     * Flame trail: particles spawn on a circle of radius 30 around (pX, pY), 130 to 170 per second
     * with up to 800 alive. They rise at 30 to 90 px/s, shrink from 1 to 0.2, fade from 0.7 to 0
     * and lose their blue over 2 s, and expire after 1.5 to 2.8 s. The system is attached to the
     * top layer and returned so the caller can move and toggle it.
     */
    public static ParticleSystem addFire(float pX, float pY,
                                         TextureRegion pTexture, Scene pScene) {
        IParticleEmitter emitter = new CircleOutlineParticleEmitter(
                pX, pY,30);
        ParticleSystem particleSystem = new ParticleSystem(emitter, 130f, 170f,
                800, pTexture);
        // Additive blending, so overlapping particles brighten one another.
        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

        particleSystem.addParticleInitializer(new VelocityInitializer(0, 0,
                -30, -90));
        particleSystem.addParticleInitializer(new ColorInitializer(1,0.2f, 1));
        particleSystem.addParticleInitializer(new AlphaInitializer(0.6f));
        particleSystem.addParticleModifier(new ScaleModifier(1.0f, 0.2f, 0, 2));
        particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0, 0, 2));
        particleSystem.addParticleModifier(new ColorModifier(1, 1, 0.2f, 0.2f, 1, 1, 0, 2));

        particleSystem.addParticleModifier(new ExpireModifier(1.5f, 2.8f));
        pScene.getLastChild().attachChild(particleSystem);

        return particleSystem;
    }

    /**
     * One-off burst: 0.3 s of spawning at 25 per second gives about 7 particles (up to 50
     * allowed). Each is sent outward at 300 times its offset from the centre, about 210 px/s on
     * the 0.7 radius circle. The system is detached after 1.5 s, before the 3.5 s expiry is
     * reached.
     */
    public void addStar(final float pX, final float pY) {
        final Random generator = new Random();

        final CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(
                pX, pY, 0.7f);

        final ParticleSystem particleSystem = new ParticleSystem(
                particleEmitter, 25, 25, 50, this.mParticleTextureRegion);
        particleSystem.addParticleInitializer(new IParticleInitializer() {
            public void onInitializeParticle(final Particle pParticle) {
                pParticle.getPhysicsHandler().setVelocityX((pParticle.getX() - particleEmitter.getCenterX()) * 300);
                pParticle.getPhysicsHandler().setVelocityY((pParticle.getY() - particleEmitter.getCenterY()) * 300);
            }
        });
        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        particleSystem.addParticleInitializer(new RotationInitializer(0,
                360));
        // nextInt(7) + 1 gives 1 to 7, so one colour is chosen per burst. Cases 4 and 6 use the
        // same colour.
        switch (generator.nextInt(7) + 1) {
            case 1:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        0.00f, 0.00f, 1f));
                break;
            case 2:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        1.00f, 0.00f, 0.00f));
                break;
            case 3:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        0.00f, 1.00f, 0.00f));
                break;
            case 4:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        0.67f, 0.38f, 0.63f));
                break;
            case 5:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        1.00f, 1.00f, 0.00f));
                break;
            case 6:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        0.67f, 0.38f, 0.63f));
                break;
            case 7:
                particleSystem.addParticleInitializer(new ColorInitializer(
                        0.92f, 0.30f, 0.69f));
                break;

        }

        particleSystem.addParticleModifier(new ScaleModifier(0.5f, 1f, 0, 1));
        particleSystem.addParticleModifier(new ExpireModifier(3.5f));
        particleSystem.addParticleModifier(new AlphaModifier(0.5f, 1f, 0, 1));
        mScene.getLastChild().attachChild(particleSystem);
        // Scene timers, so the burst's lifetime follows slow motion. Each timer unregisters itself
        // after firing.
        mScene.registerUpdateHandler(new TimerHandler(0.3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {

                        particleSystem.setParticlesSpawnEnabled(false);
                        LightDeluxe.this.mScene.unregisterUpdateHandler(pTimerHandler);
                    }
                }));
        mScene.registerUpdateHandler(new TimerHandler(1.5f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {

                        particleSystem.detachChildren();
                        LightDeluxe.this.mScene.getLastChild().detachChild(particleSystem);
                        LightDeluxe.this.mScene.unregisterUpdateHandler(pTimerHandler);
                    }
                }));

    }

    /**
     * Takes a block from the pool at (x, y) as a kinematic box moving at (speedx, speedy);
     * kinematic bodies follow their set velocity and are not pushed by collisions. The colour
     * index picks one of five tints at 0.7 alpha through color % 5. With the launcher's index of
     * score / 45, the tint goes white, red, green, blue, magenta and then repeats, changing every
     * 45 points.
     */
    private void addEnemySprite(final float x, final float y, final int speedx,
                                final int speedy, final int type, final int color) {

        // A fresh tag map for this body, so later puts on the field do not change this body's tag.
        this.userData = new HashMap<String, String>();

        final EnemySprite Enemyobject = ENEMY_POOL.obtainEnemySprite(x, y);

        if (color % 5 == 0)
            Enemyobject.setColor(1, 1, 1, 0.7f);
        else if (color % 5 == 1)
            Enemyobject.setColor(1, 0, 0, 0.7f);

        else if (color % 5 == 2)
            Enemyobject.setColor(0, 1, 0, 0.7f);

        else if (color % 5 == 3)
            Enemyobject.setColor(0, 0, 1, 0.7f);
        else if (color % 5 == 4)
            Enemyobject.setColor(1, 0, 1, 0.7f);

        final Body Enemybody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, Enemyobject, BodyType.KinematicBody,
                ENEMY_FIXTURE_DEF);
        final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
        Enemybody.setLinearVelocity(vector);
        Vector2Pool.recycle(vector);
        this.userData.put("type", "object");
        Enemybody.setUserData(this.userData);
        // The list keeps spawn order, and the spawn pacing in the frame handler relies on that
        // order.
        this.mEnemySprite.add(Enemyobject);

        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Enemyobject, Enemybody, true, true));
    }

    /**
     * Spawns one pickup of type 1, 2 or 3 (toolA, toolB, toolC) as a kinematic box at the shared
     * speed; any other type adds nothing. The sprite is placed 51 px above y. Its tag map also
     * stores the sprite's toString under index, and every type goes into toolASprite.
     */
    private void addTools(final float x, final float y, final int speedx,
                          final int speedy, final int type) {

        this.userData = new HashMap<String, String>();
        if (type == 1) {

            final Sprite toolAobject = new Sprite(x, y - 51, this.toolATextureRegion);
            final Body toolABody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, toolAobject, BodyType.KinematicBody,
                    TOOLA_FIXTURE_DEF);
            final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
            toolABody.setLinearVelocity(vector);
            Vector2Pool.recycle(vector);
            this.userData.put("type", "toolA");
            this.userData.put("index", toolAobject.toString());
            toolABody.setUserData(this.userData);
            this.toolASprite.add(toolAobject);
            mScene.getFirstChild().attachChild(toolAobject);
            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(toolAobject, toolABody, true, true));
        }


        if (type == 2) {

            final Sprite toolBobject = new Sprite(x, y - 51, this.toolBTextureRegion);
            final Body toolBBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, toolBobject, BodyType.KinematicBody,
                    TOOLB_FIXTURE_DEF);
            final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
            toolBBody.setLinearVelocity(vector);
            Vector2Pool.recycle(vector);
            this.userData.put("type", "toolB");
            this.userData.put("index", toolBobject.toString());
            toolBBody.setUserData(this.userData);
            this.toolASprite.add(toolBobject);
            mScene.getFirstChild().attachChild(toolBobject);
            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(toolBobject, toolBBody, true, true));
        }
        if (type == 3) {

            final Sprite toolCobject = new Sprite(x, y - 51, this.toolCTextureRegion);
            final Body toolCBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, toolCobject, BodyType.KinematicBody,
                    TOOLC_FIXTURE_DEF);
            final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
            toolCBody.setLinearVelocity(vector);
            Vector2Pool.recycle(vector);
            this.userData.put("type", "toolC");
            this.userData.put("index", toolCobject.toString());
            toolCBody.setUserData(this.userData);
            this.toolASprite.add(toolCobject);
            mScene.getFirstChild().attachChild(toolCobject);
            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(toolCobject, toolCBody, true, true));
        }

    }

    /**
     * Defers the spawn to the next engine update through runOnUpdateThread.
     */
    private void launchObjectFromFirstLauncher() {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                launchObjectFromFirstLauncher_prelaunch();
            }
        });
    }

    /**
     * Builds one row of blocks at y 710 with gaps, and sometimes adds a tool. getX moves the row's
     * column offset between two bands, so consecutive rows shift. Example: tempX 55 gives x1 95,
     * and a three-block row lands at x -85, 175 and 435.
     */
    private void launchObjectFromFirstLauncher_prelaunch() {
        int k;
        int m = this.mRandom.nextInt(100);
        // Colour index for the row: one step per 45 points.
        int n = mScore / 45;
        int o;
        int v;
        int km = 0;
        int speedxx = 0;
        int y = mRandom.nextInt(100);
        int x1;

        // m % 10 of 0 to 2 is 30 of the 100 draws. Those rows get four blocks, and all other rows
        // get three.
        if (m % 10 <= 2) {
            m = this.mRandom.nextInt(60);
            getX(m);
            x1 = tempX + 40;
            // nextInt(2) gives 0 or 1. The two four-block layouts differ only in the second block,
            // at x1 + 80 or at x1.
            m = this.mRandom.nextInt(2);
            if (m == 0) {
                addEnemySprite(x1-180, 710, speedxx, this.speedy,
                        1, n);

                addEnemySprite(x1 + 80, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 260, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 440, 710, speedxx, this.speedy,
                        1, n);
            }
            if (m == 1) {
                addEnemySprite(x1-180, 710, speedxx, this.speedy,
                        1, n);

                addEnemySprite(x1, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 260, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 440, 710, speedxx, this.speedy,
                        1, n);
            }
            if (m == 2) {
                addEnemySprite(x1-180, 710, speedxx, this.speedy,
                        1, n);

                addEnemySprite(x1, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 180, 710, speedxx, this.speedy,
                        1, n);
                addEnemySprite(x1 + 440, 710, speedxx, this.speedy,
                        1, n);
            }
        } else {
            m = this.mRandom.nextInt(60);
            getX(m);
            x1 = tempX + 40;
            addEnemySprite(x1-180, 710, speedxx, this.speedy,
                    1, n);

            addEnemySprite(x1 + 80, 710, speedxx, this.speedy,
                    1, n);
            addEnemySprite(x1 + 340, 710, speedxx, this.speedy,
                    1, n);
        }

        // A tool follows one row in four (y from 75 to 99). It is spawned at y 720 - 51 = 669,
        // just above the row.
        if (y >= 75) {
            k = mRandom.nextInt(7);
            v = mRandom.nextInt(100);
            // v % 20 picks the type: 0 or 1 gives type 1 and 3 gives type 2, while 7 to 9 gives
            // type 3. Any other v keeps its own value, and of those only v = 2 still gives type 3.
            // Out of 100 draws, 10 give toolA, 5 toolB, 16 toolC and 69 nothing.
            o = v%20;
            if(o >= 0 && o <= 1)
                v = 0;
            else if(o > 2 && o <= 3)
                v = 1;
            else if(o > 6 && o <= 9)
                v = 2;
            m = this.mRandom.nextInt(117);
            // k from 0 to 6 picks the column: 0 or 1 places the tool over x1 - 180, 2 to 5 over x1
            // + 80 and 6 over x1 + 340, plus a random offset of 0 to 116 px.
            if(k <= 1)
                km = (x1-180) + m;
            else if(k > 1 && k <= 5)
                km = (x1+80) + m;
            else if(k > 5)
                km = (x1+340) + m;
            addTools(km, 720, speedxx, this.speedy,
                    (v + 1));
        }
    }

    /**
     * Picks a new offset in 0..59 at least 50 away from the last one, retrying with a fresh random
     * number each time. From tempX 0 the result lies in 50..59, and from there only 0..9
     * qualifies, so x1 alternates between 40..49 and 90..99. Each retry adds a stack frame; from
     * tempX 50 only x = 0 qualifies, a 1 in 60 chance per try.
     */
    private void getX(int x) {
        if (Math.abs(x - tempX) < 50)
            getX(this.mRandom.nextInt(60));
        else if (Math.abs(x - tempX) >= 50)
            tempX = x;
    }

    /**
     * Posted to the update thread. Each block above y 90 that still has a connector has the
     * connector unregistered and its body destroyed, and is then removed from the list and
     * returned to ENEMY_POOL.
     */
    private void cleanupEnemySprite() {
        runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < mEnemySprite.size(); i++)
                    if (mEnemySprite.get(i).getY() < 90) {
                        EnemySprite temp = mEnemySprite.get(i);
                        final PhysicsConnector facePhysicsConnector = LightDeluxe.this.mPhysicsWorld.getPhysicsConnectorManager()
                                .findPhysicsConnectorByShape(temp);
                        if (facePhysicsConnector != null) {

                            LightDeluxe.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                            LightDeluxe.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
                            mEnemySprite.remove(temp);
                            ENEMY_POOL.recyclePoolItem(temp);
                            // the next sprite moved into this index
                            i--;
                        }
                    }

            }
        });
    }

    /**
     * Hides blocks that have entered the 90 px top strip. Their bodies stay in the world until the
     * next cleanupEnemySprite.
     */
    private void checkEnemySprite() {
        for (int i = 0; i < mEnemySprite.size(); i++)
            if (mEnemySprite.get(i).getY() < 90)
                mEnemySprite.get(i).setVisible(false);

    }

    /**
     * Rebuilds a round from scratch. It stops the world's updates, empties each layer and then the
     * scene, clears the handlers and touch areas, and disposes the world. onLoadScene then makes a
     * new Scene, world, player, HUD and frame handler, and the engine is switched to the new
     * mScene.
     */
    private void reset() {
        speeduptime = 0;
        if (this.mPhysicsWorld != null) {
            // Clearing the old scene's handlers first stops the old frame handler from running
            // against fields that onLoadScene is about to replace.
            this.mEngine.unregisterUpdateHandler(this.mPhysicsWorld);
            mEngine.getScene().unregisterUpdateHandler(this.mPhysicsWorld);

            for (int i = 0; i < mScene.getChildCount(); i++) {
                mScene.getChild(i).detachChildren();
                mScene.getChild(i).clearEntityModifiers();
                mScene.getChild(i).clearUpdateHandlers();
            }
            mScene.reset();
            mScene.detachChildren();
            mScene.clearUpdateHandlers();
            mScene.clearTouchAreas();
            this.mPhysicsWorld.clearPhysicsConnectors();
            this.mPhysicsWorld.dispose();
            this.mPhysicsWorld = null;

        }
        this.onLoadScene();
        // The sensor was turned off by onPauseGame when the round ended; this turns it back on.
        this.enableAccelerometerSensor(this);
        mEngine.setScene(null);
        mEngine.setScene(mScene);
    }

    /**
     * Removes tool i from the given list on the next update: its connector and body are destroyed
     * and the sprite is detached from layer 0. The bounds check matters because earlier posted
     * removals can shrink the list before this one runs, and an index past the end does nothing.
     */
    public void removeTool(final ArrayList<Sprite> tool, final int i) {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                if (i < tool.size()) {
                    Sprite temp = tool.get(i);
                    final PhysicsConnector facePhysicsConnector = LightDeluxe.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(temp);
                    if (facePhysicsConnector != null) {
                        LightDeluxe.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                        LightDeluxe.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
                        tool.remove(temp);
                        mScene.getFirstChild().detachChild(temp);
                    }
                }
            }
        });
    }

    /**
     * Adds one life and refreshes the life counter. There is no upper limit.
     */
    public void addlife() {
        mlife += 1;
        mHPString = intToString(mlife);
        lifetext.setText(mHPString);
    }

    /**
     * Floats the shared score popup 80 px up from (pX, pY) while fading it out over 2 s. It is
     * then hidden, and its scale and alpha are restored so the next popup starts fully visible.
     */
    public void showScoreText(final float pX, final float pY, final String pText) {
        this.mScoreText.setVisible(true);
        this.mScoreText.setText(pText);
        final IEntityModifier entityModifier = new ParallelEntityModifier(new MoveModifier(2, pX, pX, pY, pY - 80,
                EaseStrongOut.getInstance()), new org.anddev.andengine.entity.modifier.AlphaModifier(2, 1, 0));
        this.mScoreText.registerEntityModifier(entityModifier);
        this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.getEngine().registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mScoreText.unregisterEntityModifier(entityModifier);
                mScoreText.setVisible(false);
                mScoreText.setScale(1f);
                mScoreText.setAlpha(1);
            }
        }));
    }

    /**
     * Moves the shared life popup from (pX, pY) toward (5, 65) with an 8 s strong ease-out that
     * covers most of the path early. A 3 s timer hides it and resets its look.
     */
    public void showHPText(final float pX, final float pY, final String pText) {
        this.mHPText.setVisible(true);
        this.mHPText.setText(pText);
        final IEntityModifier entityModifier = new ParallelEntityModifier(new MoveModifier(8, pX, 5, pY, 65,
                EaseStrongOut.getInstance()));
        this.mHPText.registerEntityModifier(entityModifier);
        this.mHPText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.getEngine().registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mHPText.unregisterEntityModifier(entityModifier);
                mHPText.setVisible(false);
                mHPText.setScale(1f);
                mHPText.setAlpha(1);

            }
        }));
    }

    /**
     * The back key pauses and opens the menu instead of leaving the activity. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            this.clickback = 1;
            this.onPauseGame();
            this.showMenu();
            return true;
        } else
            return super.onKeyDown(pKeyCode, pEvent);
    }

    /**
     * Asks before finishing the activity. It cannot be dismissed with back or an outside tap, only
     * with its two buttons.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setTitle("EXIT")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setIcon(R.drawable.icon);
        alert.show();
    }
    /**
     * Splits the ball into six debris pieces in a 2 by 3 grid 10 px apart, starting at (x, y). The
     * first piece is a circle and the rest are boxes; all are dynamic with BODYS_FIXTURE_DEF and
     * share one tag map of type object1. Each piece has its own 3 s engine timer that unregisters
     * its connector, destroys its body and detaches its sprite.
     */
    private void addExplodeObject(float x, float y, TextureRegion pTexture1,
                                  TextureRegion pTexture2, TextureRegion pTexture3,
                                  TextureRegion pTexture4, TextureRegion pTexture5,
                                  TextureRegion pTexture6) {
        float dx = 10, dy = 10;
        final HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("type", "object1");

        final Sprite face1 = new Sprite(x, y, pTexture1);
        final Body body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face1, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body1.setUserData(userData);

        mScene.getFirstChild().attachChild(face1);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
                body1, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1));
                        mPhysicsWorld.destroyBody(body1);
                        mScene.getFirstChild().detachChild(face1);
                    }
                }));

        final Sprite face2 = new Sprite(x + dx, y, pTexture2);
        final Body body2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face2, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body2.setUserData(userData);
        mScene.getFirstChild().attachChild(face2);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
                body2, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2));
                        mPhysicsWorld.destroyBody(body2);
                        mScene.getFirstChild().detachChild(face2);
                    }
                }));


        final Sprite face3 = new Sprite(x, y + dy, pTexture3);
        final Body body3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face3, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body3.setUserData(userData);
        mScene.getFirstChild().attachChild(face3);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
                body3, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3));
                        mPhysicsWorld.destroyBody(body3);
                        mScene.getFirstChild().detachChild(face3);
                    }
                }));

        final Sprite face4 = new Sprite(x + dx, y + dy, pTexture4);
        final Body body4 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face4, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body4.setUserData(userData);
        mScene.getFirstChild().attachChild(face4);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
                body4, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4));
                        mPhysicsWorld.destroyBody(body4);
                        mScene.getFirstChild().detachChild(face4);
                    }
                }));


        final Sprite face5 = new Sprite(x, 2 * dy + y, pTexture5);
        final Body body5 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face5, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body5.setUserData(userData);
        mScene.getFirstChild().attachChild(face5);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
                body5, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5));
                        mPhysicsWorld.destroyBody(body5);
                        mScene.getFirstChild().detachChild(face5);
                    }
                }));
        final Sprite face6 = new Sprite(x + dx, 2 * dy + y, pTexture6);
        final Body body6 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face6, BodyType.DynamicBody, BODYS_FIXTURE_DEF);
        body6.setUserData(userData);
        mScene.getFirstChild().attachChild(face6);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
                body6, true, true));
        getEngine().registerUpdateHandler(new TimerHandler(3f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6));
                        mPhysicsWorld.destroyBody(body6);
                        mScene.getFirstChild().detachChild(face6);
                    }
                }));

    }

    /**
     * Loads the hit and bomb effects into static fields. If a file fails to load, it is logged and
     * that field stays as it was.
     */
    private void loadSounds() {
        final SoundManager m = new SoundManager();
        SoundFactory.setAssetBasePath("sfx/");
        try {
            HitSound = SoundFactory.createSoundFromAsset(m, this, "hit.ogg");
        } catch (final IOException e) {
            Debug.e(e.toString());
        }
        try {
            BombSound = SoundFactory.createSoundFromAsset(m, this, "bomb.ogg");
        } catch (final IOException e) {
            Debug.e(e.toString());
        }

    }

    /**
     * Pushes bodies near (x, y) away from that point. Static and kinematic bodies ignore impulses,
     * so only the ball and the debris react.
     */
    private void launchBomb(final float x, final float y, final float maxForce,
                            final float maxDistance) {
        for (final Body b : this.mPhysicsWorld.getBodies()) {

            // Converts the blast point from pixels to metres to match body positions, which Box2D
            // reports in metres.
            final Vector2 b2TouchPosition = new Vector2(x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT);

            final Vector2 b2BodyPosition = new Vector2(b.getPosition().x,
                    b.getPosition().y);

            final Random mRandom = new Random();

            final float distance = getDistance(b2BodyPosition, b2TouchPosition);

            if (distance < maxDistance) {

                // Linear falloff: with maxDistance 10 and a body 4 m away, strength is 0.6 and
                // force is 0.6 × 50 = 30. At maxDistance and beyond, no impulse is applied.
                final float strength = (maxDistance - distance) / maxDistance;

                final float force = strength * maxForce;

                // Angle from the body toward the blast point. Dividing by -1 below turns it
                // around, so the push points away from the blast.
                final float angle = (float) Math.atan2(b2TouchPosition.y
                        - b2BodyPosition.y, b2TouchPosition.x
                        - b2BodyPosition.x);

                // Random spin impulse from -10 to 9.
                b.applyAngularImpulse(mRandom.nextInt(20) - 10);

                b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force
                        / -1f, (float) Math.sin(angle) * force / -1f), b
                        .getPosition());
            }
        }

    }

    /**
     * Right-aligns small numbers with spaces: 7 becomes four spaces then 7, 42 becomes two spaces
     * then 42, and 100 and up are not padded. A negative value gives an empty string.
     */
    private String intToString(final int x) {
        String outPutString = "";
        if (x >= 0 && x < 10)
            outPutString = "    " + String.valueOf(x);
        else if (x >= 10 && x < 100)
            outPutString = "  " + String.valueOf(x);
        else if (x >= 100)
            outPutString = String.valueOf(x);
        return outPutString;

    }

    /**
     * Also switches the HUD toggle to tile 0. The toggle calls this on the UI thread.
     */
    private void enableSound() {
        this.mMusic = true;
        this.backgroundMusic.play();
        this.mMenuSound.setCurrentTileIndex(0);
    }

    private void disableSound() {
        this.mMusic = false;
        this.backgroundMusic.pause();
        this.mMenuSound.setCurrentTileIndex(1);
    }

    /**
     * Plain Euclidean distance between the two points, in whatever units they share.
     */
    private float getDistance(final Vector2 src, final Vector2 des) {
        return (float) Math.sqrt((des.x - src.x)
                * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));
    }

    /**
     * Mud spray: a point emitter at (0, 0), 20 particles per second with up to 50 alive, zero
     * starting velocity from initialv and a downward acceleration of 400. Particles get a random
     * rotation, shrink from 0.8 to 0.4 over 1 s, fade from 1 to 0 between 0.7 and 1 s, and expire
     * at 1 s. The frame handler switches spawning off once mudTime runs out.
     */
    public void initPSystem()
    {
        this.ppe = new PointParticleEmitter(0, 0);
        this.particleSystem = new ParticleSystem(this.ppe, 20, 20, 50,
                this.mParticleMudTextureRegion);

        this.initialv = new VelocityInitializer(0, 0, 0, 0);

        this.particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.particleSystem.addParticleInitializer(this.initialv);
        this.particleSystem
                .addParticleInitializer(new AccelerationInitializer(0, 400));
        this.particleSystem.addParticleInitializer(new RotationInitializer(0,
                360));

        this.particleSystem.addParticleModifier(new ScaleModifier(0.8f, 0.4f,
                0, 1));
        this.particleSystem.addParticleModifier(new ExpireModifier(1));
        this.particleSystem.addParticleModifier(new AlphaModifier(1, 0, 0.7f,
                1));

        this.mScene.getLastChild().attachChild(this.particleSystem);
    }
    /**
     * Posted to the update thread: hides the ball sprite, drops six debris pieces at its position,
     * and pushes bodies from a point 10 px right of and 20 px below its position, near the middle
     * of the debris grid. The player's body stays in the world.
     */
    private void killPlayer() {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mPlayer.setVisible(false);
                addExplodeObject(mPlayer.getX(), mPlayer.getY(),
                        mE1TextureRegion, mE2TextureRegion, mE3TextureRegion,
                        mE4TextureRegion, mE5TextureRegion, mE6TextureRegion);
                launchBomb(mPlayer.getX() + 10, mPlayer.getY() + 20, 50, 10);

            }
        });
    }
    /**
     * Moves the player body to pixel (pX, pY), converted to metres, with zero angle, and shows the
     * sprite again. Velocity is left unchanged by setTransform. A null body makes this a no-op.
     */
    private void resetPlayerPosition(final float pX, final float pY) {
        if (this.mPlayerBody != null) {
            final Vector2 vector = Vector2Pool.obtain(pX / PIXEL_TO_METER_RATIO_DEFAULT, pY / PIXEL_TO_METER_RATIO_DEFAULT);
            mPlayerBody.setTransform(vector, 0);
            Vector2Pool.recycle(vector);
            mPlayer.setVisible(true);
        }
    }

}

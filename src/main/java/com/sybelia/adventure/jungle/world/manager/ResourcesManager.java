/*
 * A single shared instance holds the engine, activity, camera and vertex buffer manager, which
 * prepareManager hands in once, along with the textures, fonts and sounds each screen uses. The
 * load helper puts every image in its own atlas and records that atlas in the screen's list, so
 * the matching unload method can free all of them together. The sound helper returns null for a
 * file it cannot read, so callers check before playing. prepareManager must run before any load
 * method, since they all use the engine and activity.
 */
package com.sybelia.adventure.jungle.world.manager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.sybelia.adventure.jungle.world.GameActivity;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.scene.GameScene;
import com.sybelia.adventure.jungle.world.scene.LevelSelectScene;
import com.sybelia.adventure.jungle.world.scene.StoreScene;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the engine, the activity and every screen's resources, loaded and unloaded per screen.
 */
public class ResourcesManager
{
    /**
     * Created when the class loads; every caller shares it through getInstance.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();

    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;

    public Font font;
    public Font fontLoad;
    public Music menu_music;
    public Sound bubble_sound;
    public Sound explosion_sound;
    public Sound hit_sound;
    public Sound coin_sound;

    public ITextureRegion splash_region;
    public ITextureRegion menu_background_region;
    public ITextureRegion play_region;
    public ITextureRegion load_screen_region;
    public ITextureRegion back_button_region;
    public ITextureRegion store_levelselect_region;
    public ITextureRegion change_button_region;
    public ITextureRegion blank_button_region;
    public ITextureRegion castle_lvlselect_region;
    public ITiledTextureRegion stars_levelselect_region;
    public ITextureRegion confirmbutton_region;
    public ITextureRegion cancelbutton_region;
    public ITextureRegion store_button_region;
    public ITextureRegion close_button_region;
    public ITiledTextureRegion player_region;
    public ITextureRegion ground_region;
    public ITextureRegion coin_region;
    public ITiledTextureRegion fish_region;
    public ITiledTextureRegion bomb_region;
    public ITextureRegion finish_region;

    /**
     * Set by GameScene.createScene and cleared by GameScene.disposeScene.
     */
    public GameScene gameScene;
    /**
     * Set by the StoreScene constructor and cleared by StoreScene.disposeScene.
     */
    public StoreScene storeScene;
    public LevelSelectScene lvlSelectScene;
    public GoogleApiClient mGoogleApiClient;

    public boolean isThirdPartyStoreVersion = false;
    /**
     * True from the StoreScene constructor until StoreScene.disposeScene.
     */
    public boolean storeOpened;
    public boolean gameFinishedInApp;
    public boolean isAdColonyAdAvailable;
    /**
     * SceneManager.loadGameScene writes this before the GameScene is built, and
     * GameScene.createScene reads it as the level whose result is saved.
     */
    public int currentLevelForLoading;
    /** A world to open the level select on; -1 opens the first world not yet completed. */
    public int setLevelSelectWorld = -1;
    /** The left edge of a level: enemies past it are out of play. */
    public float maxXBounds = 0;
    /** ConfirmWindowBase's size: its buttons sit on screen while it is displayed. */
    public float dialogrectwidth = 592;
    public float dialogrectheight = 900;

    /**
     * Each screen has one list holding the atlases that load created for it; unload frees and
     * empties that list.
     */
    private final ArrayList<BitmapTextureAtlas> splashTextures = new ArrayList<BitmapTextureAtlas>();
    private final ArrayList<BitmapTextureAtlas> menuTextures = new ArrayList<BitmapTextureAtlas>();
    private final ArrayList<BitmapTextureAtlas> levelSelectTextures = new ArrayList<BitmapTextureAtlas>();
    private final ArrayList<BitmapTextureAtlas> gameTextures = new ArrayList<BitmapTextureAtlas>();

    public static ResourcesManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * The base paths make the asset names below relative: "menu/play.png" is read from
     * gfx/menu/play.png, "bubble.wav" from sfx/ and "menu.wav" from mfx/.
     */
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom)
    {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("mfx/");
    }

    /**
     * Gives each image its own 2048 by 1024 atlas, places the image at the top-left corner and
     * cuts it into one row of `columns` equal tiles. For example, a 400-pixel-wide strip with 4
     * columns gives four 100-pixel frames. The atlas is loaded and then recorded in the list, so
     * the screen's unload call frees it.
     */
    private ITiledTextureRegion load(ArrayList<BitmapTextureAtlas> atlases, String file, int columns)
    {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(engine.getTextureManager(), 2048, 1024);
        ITiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, file, 0, 0, columns, 1);
        atlas.load();
        atlases.add(atlas);
        return region;
    }

    /**
     * Clearing the list after unloading means a second call does nothing, and the next load starts
     * from an empty list.
     */
    private void unload(ArrayList<BitmapTextureAtlas> atlases)
    {
        for (BitmapTextureAtlas atlas : atlases)
        {
            atlas.unload();
        }
        atlases.clear();
    }

    /**
     * Logs and returns null when the file cannot be read; every caller in this code checks for
     * null before calling play.
     */
    private Sound sound(String file)
    {
        try
        {
            return SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, file);
        }
        catch (IOException e)
        {
            Log.e("ResourcesManager", "Missing sound " + file, e);
            return null;
        }
    }

    public void loadSplashScreen()
    {
        // One column, so the single tile is the whole image.
        splash_region = load(splashTextures, "splash.png", 1);
    }

    public void unloadSplashScreen()
    {
        unload(splashTextures);
    }

    public void loadMenuResources()
    {
        menu_background_region = load(menuTextures, "menu/background.png", 1);
        play_region = load(menuTextures, "menu/play.png", 2);
        load_screen_region = load(menuTextures, "levelselect/background.png", 1);
        // Two bold white antialiased fonts, each on a 1024 by 1024 texture: size 50 for ordinary
        // text and size 70 (fontLoad) for titles and the paused message. Each one is loaded right
        // after it is created.
        font = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 1024, 1024, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.WHITE);
        font.load();
        fontLoad = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 1024, 1024, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.WHITE);
        fontLoad.load();
        bubble_sound = sound("bubble.wav");
        // If the music file is missing, only the log records it, and menu_music keeps its earlier
        // value, which is null on the first call.
        try
        {
            menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "menu.wav");
            menu_music.setLooping(true);
        }
        catch (IOException e)
        {
            Log.e("ResourcesManager", "Missing menu music", e);
        }
    }

    public void loadLevelSelectTextures()
    {
        back_button_region = load(levelSelectTextures, "levelselect/back.png", 2);
        store_levelselect_region = load(levelSelectTextures, "levelselect/store.png", 2);
        change_button_region = load(levelSelectTextures, "levelselect/change.png", 2);
        blank_button_region = load(levelSelectTextures, "levelselect/level.png", 3);
        castle_lvlselect_region = load(levelSelectTextures, "levelselect/castle.png", 1);
        stars_levelselect_region = load(levelSelectTextures, "levelselect/stars.png", 3);
        confirmbutton_region = load(levelSelectTextures, "dialog/confirm.png", 2);
        cancelbutton_region = load(levelSelectTextures, "dialog/cancel.png", 2);
        store_button_region = load(levelSelectTextures, "store/button.png", 2);
        close_button_region = load(levelSelectTextures, "store/close.png", 2);
    }

    public void unloadLevelSelectTextures()
    {
        unload(levelSelectTextures);
    }

    public void loadGameResources()
    {
        // Frame counts must match the sprites that use them: Player animates four frames, matching
        // the 4 columns given to player.png.
        player_region = load(gameTextures, "game/player.png", 4);
        ground_region = load(gameTextures, "game/ground.png", 1);
        coin_region = load(gameTextures, "game/coin.png", 1);
        fish_region = load(gameTextures, "game/fish.png", 5);
        bomb_region = load(gameTextures, "game/bomb.png", 5);
        finish_region = load(gameTextures, "game/finish.png", 1);
        // Any of these is null when its file is missing; EnemyBase and GameScene check for that
        // before playing.
        explosion_sound = sound("explosion.wav");
        hit_sound = sound("hit.wav");
        coin_sound = sound("coin.wav");
    }

    public void unloadGameTextures()
    {
        unload(gameTextures);
    }

    /** Disposes a scene that is left: its own clean-up, then its touch areas. */
    public void unloadScene(Scene scene)
    {
        // A scene that is not a BaseScene only loses its touch areas. For StoreScene, disposeScene
        // also detaches it from the scene it was opened over.
        if (scene instanceof BaseScene)
        {
            ((BaseScene) scene).disposeScene();
        }
        scene.clearTouchAreas();
    }
}

/*
 * Follows a level from the level select tap to its end: loading and game scenes, stars and coins
 * saved in the "levels" preferences as semicolon-separated "level,stars,coins" entries, lock tiles
 * set by progress and world flags, sea enemies, and pausing. Tests needing earlier progress write
 * those entries before the level select opens.
 */
package com.sybelia.adventure.jungle.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.sybelia.adventure.jungle.world.manager.SceneManager.SceneType;
import com.sybelia.adventure.jungle.world.object.enemies.SeaBomb;
import com.sybelia.adventure.jungle.world.object.enemies.SeaFish;
import com.sybelia.adventure.jungle.world.scene.GameScene;
import com.sybelia.adventure.jungle.world.scene.LevelSelectScene;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

public class LevelFlowTest extends GameTestBase {

	/**
	 * Gives count finished entries, each with 3 stars and 6 coins; entries(3) is
	 * "1,3,6;2,3,6;3,3,6".
	 */
	private static String entries(int count) {
		StringBuilder points = new StringBuilder();
		for (int level = 1; level <= count; level++) {
			points.append(level == 1 ? "" : ";").append(level).append(",3,6");
		}
		return points.toString();
	}

	/** The level buttons of a world page, in level order. */
	private List<ButtonSprite> levelButtons(int world) {
		// Three-tile ButtonSprites are the level buttons; each world page is 20 of them in tree
		// order, so world 1 is indexes 20 to 39.
		List<ButtonSprite> buttons = all(scene(), ButtonSprite.class);
		buttons.removeIf(b -> b.getTileCount() != 3);
		return buttons.subList(world * 20, world * 20 + 20);
	}

	@Test
	public void finishingALevelSavesStarsTheLevelSelectShowsAndAReplayKeepsTheBest() {
		toLevelSelect();
		// (300, 590) is the tap these tests use to start a level; the loading scene shows at once
		// and the game after 0.2 s.
		touch(300, 590);
		assertEquals(SceneType.SCENE_LOADING, scene().getSceneType());
		advance(0.2f);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertNotNull(text(activity.getEngine().getCamera().getHUD(), "Coins: 0"));
		GameScene game = rm.gameScene;
		rm.menu_music = null;
		playLevel(true);

		assertEquals(SceneType.SCENE_LEVELSELECT, scene().getSceneType());
		assertNull(rm.gameScene);
		String entry = prefs("levels").getString("points0", "");
		// A single entry: level 1, 2 or 3 stars, 3 to 6 coins, the coins equal to the scene's
		// count.
		assertTrue(entry, entry.matches("1,[23],[3-6]"));
		assertEquals(Integer.parseInt(entry.split(",")[2]), game.coinsCollected);
		// Leaving the level and entering the level select were the 2nd and 3rd interstitial slots; the 3rd is a rewarded video.
		assertEquals(game.coinsCollected + 15, prefs("play_games").getInt("coinsCollectedGP", 0));
		assertEquals(1, prefs("play_games").getInt("timesPlayedGP", 0));
		assertEquals(1, all(scene(), TiledSprite.class).stream().filter(s -> s.getTileCount() == 3 && !(s instanceof ButtonSprite)).count());
		// Tile 0 is an open level button and tile 2 a locked one: level 2 opens, level 3 stays
		// locked.
		assertEquals(0, levelButtons(0).get(1).getCurrentTileIndex());
		assertEquals(2, levelButtons(0).get(2).getCurrentTileIndex());

		// 3 stars and 6 coins are the top of the ranges checked above, so a replay cannot beat
		// them and the string, level 2 included, must stay as written.
		prefs("levels").edit().putString("points0", "1,3,6;2,1,0").commit();
		touch(300, 590);
		advance(0.2f);
		playLevel(true);
		assertEquals("1,3,6;2,1,0", prefs("levels").getString("points0", ""));
	}

	@Test
	public void runningIntoTheBombExplodesItOnceKillsThePlayerAndSavesNothing() {
		toLevelSelect();
		touch(300, 590);
		advance(0.2f);
		GameScene game = rm.gameScene;
		SeaBomb bomb = all(game, SeaBomb.class).get(0);
		while (!game.player.dead) {
			advance(1 / 60f);
		}
		// The sound has played once at death and is still at one after 0.5 s, when the bomb is
		// gone.
		assertEquals(1, rm.explosion_sound.getPlayCount());
		advance(0.5f);
		assertFalse(bomb.hasParent());
		assertEquals(1, rm.explosion_sound.getPlayCount());
		advance(0.6f);
		assertEquals(SceneType.SCENE_LEVELSELECT, scene().getSceneType());
		assertEquals("", prefs("levels").getString("points0", ""));
	}

	@Test
	public void seaFishSwimsLeftOnceInViewAndIsFinishedPastTheLeftEdge() {
		start();
		advance(2.1f);
		rm.loadGameResources();
		Scene scene = new Scene();
		activity.getEngine().setScene(scene);
		PhysicsWorld world = new PhysicsWorld(new Vector2(0, -20), false);
		scene.registerUpdateHandler(world);
		SeaFish fish = new SeaFish(1500, 100, rm.fish_region, rm.vbom, 1, world, BodyDef.BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 0, 0), rm.camera) {};
		scene.attachChild(fish);
		advance(1);
		assertEquals(1500, fish.getX(), 0.01);
		// Centered at x = 1000, the 1200-wide view spans 400 to 1600, so x = 1500 is in view and
		// the fish swims left.
		rm.camera.setCenter(1000, 352);
		advance(1);
		assertTrue(fish.getX() < 1400);
		// maxXBounds 1300 makes the fish count as past the left edge; it goes back to 0 at once
		// because the reset in GameTestBase does not cover it.
		rm.maxXBounds = 1300;
		advance(1);
		rm.maxXBounds = 0;
		assertFalse(fish.hasParent());
	}

	@Test
	public void activityPauseStopsTheLevelUnlessDeadOrFinished() {
		toLevelSelect();
		touch(300, 590);
		advance(0.2f);
		GameScene game = rm.gameScene;
		// While paused, a second of updates leaves the player where it was and the HUD shows
		// Paused.
		controller.pause();
		float x = game.player.getX();
		advance(1);
		assertEquals(x, game.player.getX(), 0.01);
		assertTrue(text(activity.getEngine().getCamera().getHUD(), "Paused").isVisible());
		touch(600, 400);
		advance(1);
		assertTrue(game.player.getX() > x + 100);

		// With either levelFinished or player.dead set, pausing does not show Paused;
		// levelFinished is cleared first so each case holds alone.
		game.levelFinished = true;
		controller.resume().pause();
		assertFalse(text(activity.getEngine().getCamera().getHUD(), "Paused").isVisible());
		game.levelFinished = false;
		game.player.dead = true;
		controller.resume().pause();
		assertFalse(text(activity.getEngine().getCamera().getHUD(), "Paused").isVisible());
	}

	@Test
	public void lockRulesFollowProgressAndWorldFlags() {
		start();
		prefs("levels").edit().putString("points0", entries(3)).putString("points1", entries(2)).commit();
		advance(2.1f);
		touch(600, 300);
		List<ButtonSprite> world1 = levelButtons(0);
		assertEquals(0, world1.get(3).getCurrentTileIndex());
		assertEquals(2, world1.get(4).getCurrentTileIndex());
		assertEquals(3, all(scene(), TiledSprite.class).stream().filter(s -> s.getTileCount() == 3 && !(s instanceof ButtonSprite)).count());
		assertEquals(2, levelButtons(1).get(0).getCurrentTileIndex());
		assertNotNull(text(scene(), "21 - 40"));

		// Once world_unlocked1 is set, updateUnlockedWorlds opens level 21 in the existing scene,
		// and its "21" label shares the button's x.
		prefs("in_app_billing_prefs").edit().putBoolean("world_unlocked1", true).commit();
		rm.lvlSelectScene.updateUnlockedWorlds();
		assertEquals(0, levelButtons(1).get(0).getCurrentTileIndex());
		Sprite first = levelButtons(1).get(0);
		assertEquals(first.getX(), text(scene(), "21").getX(), 0.01);
	}

	@Test
	public void aLevelTapShowsTheLoadingScreenAtItsWorldThenTheLevel() {
		start();
		prefs("levels").edit().putString("points0", entries(20)).commit();
		prefs("in_app_billing_prefs").edit().putBoolean("world_unlocked1", true).commit();
		advance(2.1f);
		// With world one's 20 levels done and world two unlocked, the same (300, 590) tap loads
		// level 21.
		touch(600, 300);
		touch(300, 590);
		assertEquals(SceneType.SCENE_LOADING, scene().getSceneType());
		assertEquals(1225, all(scene(), Sprite.class).get(0).getX(), 0.01);
		advance(0.2f);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertEquals(21, rm.currentLevelForLoading);
		// Key code 4 is KEYCODE_BACK, sent with a null event; it leaves the level for the level
		// select.
		activity.onKeyDown(4, null);
		assertTrue(scene() instanceof LevelSelectScene);
	}
}

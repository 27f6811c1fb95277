/*
 * Lets each test launch GameActivity under Robolectric and drive it frame by frame: advance and
 * touch pass game time and input through GameHost to the activity's engine, idle runs work queued
 * on the main looper, and scene reads the current scene. Call start or toLevelSelect before any
 * helper that reads activity.
 */
package com.sybelia.adventure.jungle.world;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;
import com.sybelia.adventure.jungle.world.object.enemies.EnemyBase;
import com.sybelia.adventure.jungle.world.scene.GameScene;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import host.GameHost;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import util.IabHelper;

/** Starts the game as its host does; the singletons outlive a test, so their state is reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected final ResourcesManager rm = ResourcesManager.getInstance();
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void resetSingletons() {
		rm.gameScene = null;
		rm.storeScene = null;
		rm.lvlSelectScene = null;
		rm.storeOpened = false;
		// Purchases fail and the offer balance is empty unless a test switches them on, as the
		// store tests do.
		IabHelper.setPaying(false);
		Tapjoy.setCurrencyBalance(0);
	}

	protected void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle();
	}

	protected void toLevelSelect() {
		start();
		// 2.1 s is past the splash, which gives way to the menu between 1.9 and 2.1 s; the tap at
		// (600, 300) then opens the level select.
		advance(2.1f);
		touch(600, 300);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void advance(float seconds) {
		GameHost.advance(activity.getEngine(), seconds);
	}

	protected void touch(float x, float y) {
		GameHost.touch(activity.getEngine(), x, y);
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The entities of a type under a root, in tree order. */
	protected static <T> List<T> all(Entity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			found.addAll(all(root.getChildByIndex(i), type));
		}
		return found;
	}

	protected static Text text(Entity root, String value) {
		for (Text text : all(root, Text.class)) {
			if (text.getText().toString().equals(value)) {
				return text;
			}
		}
		return null;
	}

	/** Plays the running level to its end, jumping over enemies when asked to. */
	protected void playLevel(boolean jump) {
		GameScene game = rm.gameScene;
		// Capped at 60 * 30 = 1800 frames, 30 s of game time; the loop also stops as soon as the
		// current scene is no longer this game.
		for (int frame = 0; frame < 60 * 30 && scene() == game; frame++) {
			for (EnemyBase enemy : all(game, EnemyBase.class)) {
				float gap = enemy.getX() - game.player.getX();
				// A touch at (600, 400) is sent once per enemy that is 0 to 140 units ahead, so
				// two close enemies send two touches in one frame.
				if (jump && gap > 0 && gap < 140) {
					GameHost.touch(activity.getEngine(), 600, 400);
				}
			}
			advance(1 / 60f);
		}
	}

	protected Intent nextStarted() {
		// Each call pops one intent and gives null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}
}

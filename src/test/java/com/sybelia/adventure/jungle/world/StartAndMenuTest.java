/*
 * Checks start-up and the menu: camera size, splash timing, the social bar of Android views over
 * the game, services connected at start, key routing to the current scene, the cookie notice
 * across restarts, and the share intent.
 */
package com.sybelia.adventure.jungle.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.SceneManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager.SceneType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartAndMenuTest extends GameTestBase {

	@Test
	public void startShowsSplashThenMenuAfterTwoSecondsWithSocialBarAndServices() {
		start();
		// 1200 by 704 is the space every touch coordinate in these tests uses.
		assertEquals(1200, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(704, activity.getEngine().getCamera().getHeight(), 0);
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		assertEquals(scene(), activity.getEngine().getScene());
		// The splash still holds at 1.9 s and the menu is up by 2.1 s, hence the 2.1 s waits
		// elsewhere.
		advance(1.9f);
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		advance(0.2f);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		assertEquals(View.VISIBLE, socialBar().getVisibility());
		assertTrue(rm.mGoogleApiClient.isConnected());
		assertEquals(Long.valueOf(0), rm.mGoogleApiClient.scores.get(activity.getString(R.string.leaderboard_times_played)));
		assertTrue(activity.mHelper != null && activity.tapjoyPlacement != null);

		// Entering the level select hides the bar and unlocks world one's achievement.
		touch(600, 300);
		assertEquals(SceneType.SCENE_LEVELSELECT, scene().getSceneType());
		assertEquals(View.GONE, socialBar().getVisibility());
		assertTrue(rm.mGoogleApiClient.achievements.contains(activity.getString(R.string.achievement_world_1_unlocked)));
	}

	private View socialBar() {
		// The bar is the share button's grandparent view, so a change in the layout's nesting
		// breaks this lookup.
		return (View) activity.shareButton.getParent().getParent();
	}

	@Test
	public void keysReachTheCurrentScene() {
		start();
		advance(2.1f);
		final int[] keys = new int[2];
		// Back goes to onBackKeyPressed, counted in keys[0], and the menu key to onKeyPressed,
		// whose code lands in keys[1].
		SceneManager.getInstance().setScene(new BaseScene() {
			public void createScene() {
			}

			public boolean onKeyPressed(int pKeyCode, KeyEvent pEvent) {
				keys[1] = pKeyCode;
				return true;
			}

			public void onBackKeyPressed() {
				keys[0]++;
			}

			public SceneType getSceneType() {
				return SceneType.SCENE_MENU;
			}

			public void disposeScene() {
			}
		});
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(1, keys[0]);
		assertEquals(KeyEvent.KEYCODE_MENU, keys[1]);
	}

	@Test
	public void backKeyInMenuFinishesTheGame() {
		start();
		advance(2.1f);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cookieNoticeShowsUntilItsButtonIsPressed() {
		start();
		advance(2.1f);
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// Closing the dialog without its button does not count: the next start shows a new one.
		first.dismiss();

		start();
		advance(2.1f);
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(second != first && second.isShowing());
		// The neutral button records the choice; idle runs what it posted, and the third start
		// shows no new dialog.
		second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();

		start();
		advance(2.1f);
		assertTrue(ShadowDialog.getLatestDialog() == second);
		assertFalse(second.isShowing());
	}

	@Test
	public void shareSendsTheStoreLink() {
		start();
		// The intent's text carries the game's store page address.
		activity.shareButton.performClick();
		Intent sent = nextStarted();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.sybelia.adventure.jungle.world"));
	}
}

/*
 * Exercises the store child scene and the ad paths: coins from a video, offers and paid packs, ad
 * removal, world unlocks, purchases restored at start, progress reset and the interstitial
 * rotation. Coins are read from coinsCollectedGP, the count the store's "Coins:" text shows.
 */
package com.sybelia.adventure.jungle.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.sybelia.adventure.jungle.world.scene.LevelSelectScene;
import com.sybelia.adventure.jungle.world.scene.StoreScene;
import com.tapjoy.Tapjoy;

import host.GameHost;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import util.IabHelper;

public class StoreAndAdsTest extends GameTestBase {

	private StoreScene openStore() {
		// (1080, 120) opens the store over the level select, and the same tap closes it.
		touch(1080, 120);
		assertTrue(scene().getChildScene() instanceof StoreScene);
		return rm.storeScene;
	}

	private void press(String label) {
		// The label's parent is its button, so the button's scene center is tapped; idle then runs
		// purchase callbacks queued on the main looper.
		float[] at = text(rm.storeScene, label).getParent().getSceneCenterCoordinates();
		touch(at[0], at[1]);
		idle();
	}

	private int coins() {
		return prefs("play_games").getInt("coinsCollectedGP", 0);
	}

	private boolean interstitialShown() {
		boolean shown = false;
		// Drains every intent started since the last call, so each call sees only new starts.
		for (android.content.Intent intent; (intent = nextStarted()) != null;) {
			shown |= "com.google.android.gms.ads.AdActivity".equals(intent.getComponent().getClassName());
		}
		return shown;
	}

	@Test
	public void storeShowsCoinsAndAWatchedVideoAddsFifteenOnce() {
		toLevelSelect();
		StoreScene store = openStore();
		assertTrue(rm.storeOpened);
		assertNotNull(text(store, "Coins: 0"));
		press("Watch a video +15");
		advance(1);
		assertEquals(15, coins());
		assertNotNull(text(store, "Coins: 15"));
		touch(1080, 120);
		assertNull(scene().getChildScene());
		assertFalse(rm.storeOpened);

		openStore();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(scene() instanceof LevelSelectScene);
		assertNull(scene().getChildScene());
		assertFalse(rm.storeOpened);
	}

	@Test
	public void coinPacksPayOnlyWhenPaidAndPremiumStopsAdsAndIsOwnedOnce() {
		toLevelSelect();
		assertTrue(interstitialShown());
		assertEquals(View.VISIBLE, GameHost.find(activity.getWindow().getDecorView(), AdView.class).getVisibility());
		openStore();
		// Unpaid, the pack adds nothing; paid, two presses give 2 * 1000 = 2000, so packs can be
		// bought again.
		press("1000 coins");
		assertEquals(0, coins());
		IabHelper.setPaying(true);
		press("1000 coins");
		press("1000 coins");
		assertEquals(2000, coins());
		assertNotNull(text(rm.storeScene, "Coins: 2000"));

		press("Remove ads");
		assertTrue(activity.mIsPremium);
		press("Remove ads");
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You have already purchased this item.", shadowOf(alert).getMessage());

		touch(1080, 120);
		// With premium owned, the banner is gone and the taps at (120, 120) and (600, 300) start
		// no interstitial.
		touch(120, 120);
		assertEquals(View.GONE, GameHost.find(activity.getWindow().getDecorView(), AdView.class).getVisibility());
		touch(600, 300);
		assertFalse(interstitialShown());
		assertEquals(View.GONE, GameHost.find(activity.getWindow().getDecorView(), AdView.class).getVisibility());
	}

	@Test
	public void aBoughtWorldOpensItsFirstLevelOnResume() {
		toLevelSelect();
		touch(1120, 370);
		advance(0.5f);
		openStore();
		IabHelper.setPaying(true);
		press("Unlock world 2");
		assertTrue(prefs("in_app_billing_prefs").getBoolean("world_unlocked1", false));
		touch(1080, 120);
		LevelSelectScene levelSelect = rm.lvlSelectScene;
		// The world flag is saved at purchase, but level 21, the 21st three-tile button, shows
		// open and takes touches only after a pause and resume.
		controller.pause().resume();
		ButtonSprite level21 = all(levelSelect, ButtonSprite.class).stream().filter(b -> b.getTileCount() == 3).skip(20).findFirst().get();
		assertEquals(0, level21.getCurrentTileIndex());
		assertTrue(levelSelect.getTouchAreas().contains(level21));
	}

	@Test
	public void ownedItemsAreRestoredAndConsumablesConsumedAtStart() {
		start();
		// Owned items are seeded under their SKU keys; the second start restores world 3 (flag
		// world_unlocked2) and premium, and consumes the star so its key is gone.
		prefs("iab_stand_in").edit().putString(GameActivity.SKU_WORLD3, "").putString(GameActivity.SKU_ADS, "")
				.putString(GameActivity.SKU_STAR, "").commit();
		start();
		assertTrue(prefs("in_app_billing_prefs").getBoolean("world_unlocked2", false));
		assertTrue(activity.mIsPremium);
		assertFalse(prefs("iab_stand_in").contains(GameActivity.SKU_STAR));
	}

	@Test
	public void offerCurrencyIsSpentIntoCoins() {
		toLevelSelect();
		StoreScene store = openStore();
		Tapjoy.setCurrencyBalance(40);
		press("Free coins");
		// 40 currency becomes 40 coins within four seconds, and four more add none, so the balance
		// is spent once.
		advance(4);
		assertEquals(40, coins());
		assertNotNull(text(store, "Coins: 40"));
		advance(4);
		assertEquals(40, coins());
	}

	@Test
	public void resetProgressAfterConfirmLeavesOnlyLevelOneOpen() {
		start();
		prefs("levels").edit().putString("points0", "1,3,6;2,3,6;3,1,0").commit();
		advance(2.1f);
		touch(600, 300);
		openStore();
		press("Reset progress");
		// (480, 106) dismisses the confirmation, since the tap at (720, 106) that follows changes
		// nothing; on the second try (720, 106) confirms the reset.
		touch(480, 106);
		advance(0.1f);
		touch(720, 106);
		assertNotNull(rm.storeScene);
		press("Reset progress");
		touch(720, 106);
		assertNull(rm.storeScene);
		assertEquals("", prefs("levels").getString("points0", ""));
		assertTrue(rm.lvlSelectScene != null && scene() == rm.lvlSelectScene);
		long open = all(scene(), ButtonSprite.class).stream().filter(b -> b.getTileCount() == 3 && b.getCurrentTileIndex() == 0).count();
		assertEquals(1, open);
	}

	@Test
	public void interstitialsFallThroughWhenNotLoadedAndEveryThirdSlotIsAVideo() {
		start();
		advance(2.1f);
		// idle lets the new controller's set-up queued on the main looper finish before ads are
		// requested.
		InterstitialAdsController ads = new InterstitialAdsController(activity);
		idle();
		// After a loadAd(true) that shows nothing, three loadAd(false) calls give an interstitial,
		// nothing, then a video that pays 15 coins without the ads activity.
		ads.loadAd(true);
		assertFalse(interstitialShown());
		ads.loadAd(false);
		assertTrue(interstitialShown());
		ads.loadAd(false);
		assertFalse(interstitialShown());
		ads.loadAd(false);
		idle();
		assertFalse(interstitialShown());
		assertEquals(15, coins());
		// After "sequence;1;2" and "fallback;x" the next request shows an interstitial; after
		// "sequence;0" the next starts none.
		ads.parseStringAndSortNetworks("sequence;1;2");
		ads.parseStringAndSortNetworks("fallback;x");
		ads.loadAd(false);
		assertTrue(interstitialShown());
		ads.parseStringAndSortNetworks("sequence;0");
		ads.loadAd(false);
		idle();
		assertFalse(interstitialShown());
	}
}

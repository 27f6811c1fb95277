package com.sybelia.adventure.jungle.world;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.jirbo.adcolony.AdColony;
import com.onesignal.OneSignal;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class GameActivity extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
@Override
public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
super.onWindowFocusChanged(pHasWindowFocus);
Log.d("", "alexr:ónignal");
OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
// When using the ImmersiveSticky flag, need to reapply immersive mode whenever focus is regained.
if (pHasWindowFocus && Build.VERSION.SDK_INT >= 19) {
View decorView = getWindow().getDecorView();
decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
}
}

private BoundCamera camera;

public boolean mIsPremium = false;
private InterstitialAd interstitial;
private AdView adView;
private FrameLayout socialBarLayout;
private SharedPreferences prefsGP;
public CallbackManager callbackManager;
LikeView likeView;
ImageButton shareButton;
LinearLayout.LayoutParams shareButtonLayout;
/**
 * PLUS_ONE_REQUEST_CODE, RC_SIGN_IN and RC_REQUEST must stay distinct, because onActivityResult
 * routes results by request code.
 */
private static final int PLUS_ONE_REQUEST_CODE = 9876;
private PlusOneButton plusOneButton;
public InterstitialAdsController interstitialAdsController;

private SharedPreferences inAppBillingPreferences;

// The helper object
public IabHelper mHelper;

/* client used to interact with Google APIs */
private GoogleApiClient mGoogleApiClient;

/*
 * Request code used to invoke sign in user interactions. Can be any
 * arbitrary value, must be greater than 0.
 */
private static final int RC_SIGN_IN = 9001;

/*
 * Track whether the sign-in button has been clicked so that we know to resolve
 * all issues preventing sign-in without waiting.
 */
private boolean mSignInClicked = false;

/*
 * Track whether we are in the process of resolving a connect failure, to
 * avoid firing multiple resolution intents.
 */
private boolean mResolvingConnectionFailure = false;

/*
 * Track whether we are in the process of attempting to perform an
 * auto-sign-in, so that we do not keep trying to auto-sign-in if there's a
 * failure.
 */
private boolean mAutoStartSignInFlow = true;

// (arbitrary) request code for the purchase flow
public static final int RC_REQUEST = 10001;

// SKUs for our products
public static final String SKU_ADS = "remove_ads";
public static final String SKU_WORLD2 = "unlock_world_2";
public static final String SKU_WORLD3 = "unlock_world_3";
public static final String SKU_WORLD4 = "unlock_world_4";
public static final String SKU_HIDDEN_BLOCK = "show_hidden_blocks";
public static final String SKU_FLOWER = "flower";
public static final String SKU_MUSHROOM = "mushroom";
public static final String SKU_STAR = "star";

// Tag for logging
private static String TAG;

public TJPlacement tapjoyPlacement;
private static Tracker mTracker;

/**
 * Called when the activity is first created.
 */
@Override
protected void onCreate(Bundle pSavedInstanceState) {
super.onCreate(pSavedInstanceState);

// TAG is static and stays null until the first onCreate runs.
TAG = getString(R.string.app_name);

// Initialize the rewarded video networks (Vungle, Unity Ads, AdColony)
VideoAdsController.init(this);

// Initialize TapJoy
Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
Tapjoy.connect(getApplicationContext(), getString(R.string.tapjoy_id), connectFlags, new TJConnectListener() {
@Override
public void onConnectSuccess() {
Log.e("TapJoy", "TapJoy connect success");

TJPlacementListener placementListener = new TJPlacementListener() {
@Override
// Called when a reward is requested
public void onRewardRequest(TJPlacement placement, TJActionRequest request, String product_id, int quantity) {
Log.e("TapJoy", "onRewardRequest");
}

@Override
public void onRequestSuccess(TJPlacement placement) {
Log.e("TapJoy", "onRequestSuccess");
if (placement.isContentAvailable()) {
Log.e("TapJoy", "Content is available");
} else {
runOnUiThread(new Runnable() {

@Override
public void run() {
Toast.makeText(GameActivity.this, "I'm sorry. There are no ads at this moment", Toast.LENGTH_SHORT).show();
}
});

Log.e("TapJoy", "Content is NOT available");
}
}

@Override
public void onRequestFailure(TJPlacement placement, TJError error) {
Log.e("TapJoy", "onRequestFailure");
}

@Override
public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productID) {
Log.e("TapJoy", "onPurchaseRequest");
}

@Override
public void onContentShow(TJPlacement placement) {
Log.e("TapJoy", "onContentShow");
}

@Override
public void onContentReady(TJPlacement placement) {
Log.e("TapJoy", "onContentReady");
// Content is shown as soon as it is ready, so requesting the placement is enough to display it.
placement.showContent();
}

@Override
public void onContentDismiss(TJPlacement placement) {
Log.e("TapJoy", "onContentDismiss");
// Re-check the currency balance a little after the content closes
runOnUiThread(new Runnable() {

@Override
public void run() {
// The Handler is created inside runOnUiThread, so it binds to the main looper. It waits 3500 ms
// before re-reading the balance.
new Handler().postDelayed(new Runnable() {
@Override
public void run() {
checkTapJoyCurrencyBalance();
}
}, 3500);
}
});
}
};
// tapjoyPlacement is assigned only here, so it remains null until the Tapjoy connect succeeds.
tapjoyPlacement = new TJPlacement(GameActivity.this, "Virtual Good Purchased", placementListener);
}

@Override
public void onConnectFailure() {
Log.e("TapJoy", "TapJoy connect failed");
}
});
// This does not wait for onConnectSuccess. The same check also runs on every onResume and 3.5 s
// after offer content closes.
checkTapJoyCurrencyBalance();

prefsGP = getSharedPreferences("play_games", Context.MODE_PRIVATE);

inAppBillingPreferences = getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);

// Analytics
trackGoogleAnalytics();

// Full screen view
if (Build.VERSION.SDK_INT >= 19) {
getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
@Override
public void onSystemUiVisibilityChange(int visibility) {
// Immersive flags are reapplied whenever the system bars change visibility, so bars revealed by a
// swipe are hidden again. onResume and onWindowFocusChanged do the same.
getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
}
});
}

// Billing is only set up outside the third-party store build. Otherwise mHelper stays null, and
// every billing listener and onActivityResult skip their work.
if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) {
String base64EncodedPublicKey = getString(R.string.google_apps_public_key);
// Some sanity checks to see if the developer (that's you!) really
// followed
// the
// instructions to run this sample (don't put these checks on your app!)
if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
}
if (getPackageName().startsWith("com.example")) {
throw new RuntimeException("Please change the sample's package name! See README.");
}

// Create the helper, passing it our context and the public key to
// verify signatures with
Log.d(TAG, "Creating IAB helper.");
mHelper = new IabHelper(this, base64EncodedPublicKey);

// enable debug logging (for a production application, you should set
// this to false).
mHelper.enableDebugLogging(true);

// Start setup. This is asynchronous and the specified listener
// will be called once setup completes.
Log.d(TAG, "Starting setup.");
mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
public void onIabSetupFinished(IabResult result) {
Log.d(TAG, "Setup finished.");

if (!result.isSuccess()) {
// Oh noes, there was a problem.
complain("Problem setting up in-app billing: " + result);
return;
}

// Have we been disposed of in the meantime? If so, quit.
if (mHelper == null)
return;

// IAB is fully set up. Now, let's get an inventory of stuff we
// own.
Log.d(TAG, "Setup successful. Querying inventory.");
mHelper.queryInventoryAsync(mGotInventoryListener);
}
});
}
}

/**
 * Moves the whole Tapjoy balance into local coins. It spends everything it reads and credits the
 * local count only after the spend succeeds. For example, a balance of 120 with 300 stored coins
 * leaves 420 in coinsCollectedGP. If either call fails, nothing changes locally.
 */
public void checkTapJoyCurrencyBalance() {
Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
@Override
public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
Log.i("TapJoy", "getCurrencyBalance returned " + currencyName + ":" + balance);
// The spend listener's own balance parameter shadows this one, so the fetched amount is copied
// here; the value added to coins is the amount fetched, not whatever the spend callback reports
// back.
final int balanceAdd = balance;
Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
@Override
public void onSpendCurrencyResponse(String currencyName, int balance) {
Log.i("Tapjoy", currencyName + ": " + balance);
// The open scenes keep their own coin display, so they are refreshed after the stored count is
// written.
prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + balanceAdd).commit();

if (ResourcesManager.getInstance().storeScene != null) {
ResourcesManager.getInstance().storeScene.updateCoins();
}
if (ResourcesManager.getInstance().gameScene != null) {
ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
}
}

@Override
public void onSpendCurrencyResponseFailure(String error) {
Log.i("Tapjoy", "spendCurrency error: " + error);
}
});
}

@Override
public void onGetCurrencyBalanceResponseFailure(String error) {
Log.i("Tapjoy", "getCurrencyBalance error: " + error);
}
});
}

@Override
public Engine onCreateEngine(EngineOptions pEngineOptions) {
// Frame rate is capped at 60 updates per second.
return new LimitedFPSEngine(pEngineOptions, 60);
}

@Override
public EngineOptions onCreateEngineOptions() {
try {
// Getting key hash here
PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
for (Signature signature : info.signatures) {
MessageDigest md = MessageDigest.getInstance("SHA");
md.update(signature.toByteArray());
String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
Log.e("KeyHash:", keyHash);
}
} catch (Exception e) {
}

// The world is 1200 x 704 units. FillResolutionPolicy stretches it to fill the screen, so the
// aspect ratio may distort. Bounds are off, so the camera can move anywhere.
camera = new BoundCamera(0, 0, 1200, 704);
camera.setBoundsEnabled(false);

EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);

// If any of these settings throws, the remaining ones are skipped, but the options are still
// returned.
try {
engineOptions.getAudioOptions().setNeedsMusic(true);
engineOptions.getAudioOptions().setNeedsSound(true);
engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
engineOptions.getTouchOptions().setNeedsMultiTouch(true);
engineOptions.getRenderOptions().setDithering(true);

} catch (Exception e) {
}
return engineOptions;
}

public void loadInterstitial() {
// Interstitials are skipped for premium users. mIsPremium is false until the inventory query
// completes.
if (!mIsPremium) {
interstitialAdsController.loadAd(mIsPremium);
}
}

public void setAdVisible(final boolean isVisible) {
runOnUiThread(new Runnable() {
@Override
public void run() {
// The banner shows only when it is requested and the user is not premium. GONE also frees its
// layout space.
adView.setVisibility(isVisible && !mIsPremium ? View.VISIBLE : View.GONE);
}
});
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent e) {
// Exceptions are swallowed, for example when no current scene exists yet.
try {
if (keyCode == KeyEvent.KEYCODE_BACK) {
SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
} else {
SceneManager.getInstance().getCurrentScene().onKeyPressed(keyCode, e);
}
} catch (Exception err) {

}
// The key event is always reported as unhandled.
return false;
}

@Override
protected void onPause() {
super.onPause();

VunglePub.getInstance().onPause();

AdColony.pause();

try {
// Volume is zeroed on pause and restored in onResume from the "sound" prefs, so those prefs hold
// the real levels. Errors are ignored, for example before the engine exists.
mEngine.getMusicManager().setMasterVolume(0);

mEngine.getSoundManager().setMasterVolume(0);
} catch (Exception e) {
}

// Auto-pause applies only during live play: the player is alive, the level is unfinished and the
// store is closed.
if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameScene.player.dead && !ResourcesManager.getInstance().gameScene.levelFinished && !ResourcesManager.getInstance().storeOpened) {
ResourcesManager.getInstance().gameScene.pauseScene();
}
}

@Override
protected synchronized void onResume() {
super.onResume();

VunglePub.getInstance().onResume();

UnityAds.changeActivity(this);

AdColony.resume(this);

// plus one button
if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) {
try {
// Refresh the state of the +1 button each time we receive onResume().
plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), PLUS_ONE_REQUEST_CODE);
} catch (Exception e) {
}
}

// Full screen view
if (Build.VERSION.SDK_INT >= 19) {
View decorView = getWindow().getDecorView();
decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
}

SharedPreferences prefs = getSharedPreferences("sound", Context.MODE_PRIVATE);

try {
// Defaults are 0.25 for music and 1 for effects when nothing has been saved.
mEngine.getMusicManager().setMasterVolume(prefs.getFloat("sound_music", 0.25f));

mEngine.getSoundManager().setMasterVolume(prefs.getFloat("sound_effects", 1));
} catch (Exception e) {
}

// In-app events are replayed into the running scene unless the game already finished in-app.
if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
}

if (ResourcesManager.getInstance().lvlSelectScene != null) {
ResourcesManager.getInstance().lvlSelectScene.updateUnlockedWorlds();
}

checkTapJoyCurrencyBalance();
}

@Override
public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
pOnCreateResourcesCallback.onCreateResourcesFinished();
}

@Override
public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
}

@Override
public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
mEngine.registerUpdateHandler(new FPSLogger());

// One-shot timer (false means no repeat). It unregisters itself and opens the menu after 2 s, so
// the splash shows at least that long.
mEngine.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback() {
public void onTimePassed(TimerHandler pTimerHandler) {
mEngine.unregisterUpdateHandler(pTimerHandler);
SceneManager.getInstance().createMenuScene();
}
}));
// Population is reported finished at once. The timer fires afterwards.
pOnPopulateSceneCallback.onPopulateSceneFinished();
}

@Override
protected void onDestroy() {
destroyAdView();
AppEventsLogger.deactivateApp(this);

Log.d(TAG, "Destroying helper.");
if (mHelper != null) {
// Clearing mHelper is the signal the billing listeners check to return early once the activity has
// been torn down.
mHelper.dispose();
mHelper = null;
}

System.exit(0);
super.onDestroy();
}

public void destroyAdView() {
// Safe to call more than once, since the banner is nulled after being destroyed.
if (adView != null) {
adView.destroy();
}
adView = null;
interstitial = null;
}

@Override
public void onActivityResult(int request, int response, Intent data) {
// The RC_SIGN_IN handling and the super call sit inside this check, so they run only when the
// billing helper exists.
if (mHelper != null) {
// Pass on the activity result to the helper for handling
if (!mHelper.handleActivityResult(request, response, data)) {

// This is reached only when the billing helper did not claim the request. It clears the resolving
// flags so onConnectionFailed can react again, and reconnects only on RESULT_OK.
if (request == RC_SIGN_IN) {
Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode=" + response + ", intent=" + data);
mSignInClicked = false;
mResolvingConnectionFailure = false;
if (response == RESULT_OK) {
mGoogleApiClient.connect();
}
}

// not handled, so hand it off to the base class
// default implementation is empty, so it's okay to call it
// even if we do not need the functionality.
super.onActivityResult(request, response, data);
} else {
Log.d(TAG, "onActivityResult handled by IABUtil.");
}
}

// facebook like
callbackManager.onActivityResult(request, response, data);
}

private void trackGoogleAnalytics() {
// mTracker is static, so analytics is configured once per process rather than once per activity
// instance.
if (mTracker == null) {
Log.e("GaV4", "Configuring analytics");
// Obtain the shared Tracker instance.
GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
mTracker = analytics.newTracker(getString(R.string.google_analytics_tracking_id));
// Enable Display Features.
mTracker.enableAdvertisingIdCollection(true);
// Enable automatic activity tracking for your app.
mTracker.enableAutoActivityTracking(true);

mTracker.setScreenName("MainActivity");

mTracker.send(new HitBuilders.ScreenViewBuilder().build());
}
}

@Override
protected void onStart() {
super.onStart();
GoogleAnalytics.getInstance(this).reportActivityStart(this);

// connect plus
if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) {
// Create the Google API Client with access to Plus and Games
mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
ResourcesManager.getInstance().mGoogleApiClient = mGoogleApiClient;
}
if (mGoogleApiClient != null) {
mGoogleApiClient.connect();
}

// create interstitial ad loaders
interstitialAdsController = new InterstitialAdsController(this);
}

@Override
protected void onStop() {
GoogleAnalytics.getInstance(this).reportActivityStop(this);
if (mGoogleApiClient != null) {
mGoogleApiClient.disconnect();
}
super.onStop();
}

@Override
public void onConnectionFailed(ConnectionResult connectionResult) {
Log.d(TAG, "onConnectionFailed() called, result: " + connectionResult);

// A failure that arrives while a resolution intent is pending is dropped, so only one resolution
// runs at a time.
if (mResolvingConnectionFailure) {
Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
return;
}

// Auto sign-in is attempted once per activity instance. After that, only a sign-in click triggers
// a resolution.
if (mSignInClicked || mAutoStartSignInFlow) {
mAutoStartSignInFlow = false;
mSignInClicked = false;
mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, "Other error");
}
}

/*
 * (non-Javadoc)
 * @see
 * com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
 * #onConnected(android.os.Bundle)
 */
@SuppressWarnings("deprecation")
@Override
public void onConnected(Bundle arg0) {

Log.d(TAG, "onConnected() called. Sign in successful!");

// On each connect, the stored play count is submitted to the leaderboard. It is 0 if nothing has
// been saved yet.
if (mGoogleApiClient.isConnected()) {
SharedPreferences prefsGP = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);

int timesPlayedGP = prefsGP.getInt("timesPlayedGP", 0);
Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_times_played), timesPlayedGP);

}
}

/*
 * (non-Javadoc)
 * @see
 * com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
 * #onConnectionSuspended(int)
 */
@Override
public void onConnectionSuspended(int arg0) {
Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
mGoogleApiClient.connect();
}

public void onSignInFailed() {
Log.e("Login", "Login Failed");
}

public void onSignInSucceeded() {
Log.e("Login", "Login Succed");

}

// for play billings

// Listener that's called when we finish querying the items and
// subscriptions we own
IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
Log.d(TAG, "Query inventory finished.");

// Have we been disposed of in the meantime? If so, quit.
if (mHelper == null)
return;

// Is it a failure?
if (result.isFailure()) {
complain("Failed to query inventory: " + result);
return;
}

Log.d(TAG, "Query inventory was successful.");

/*
 * Check for items we own.
 */

// Do we have the premium upgrade?
Purchase premiumPurchase = inventory.getPurchase(SKU_ADS);
// Recomputed on every inventory query. It stays false until the query succeeds, so anything
// checking it earlier treats the user as non-premium.
mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

Purchase world2Purchase = inventory.getPurchase(SKU_WORLD2);
if (world2Purchase != null && verifyDeveloperPayload(world2Purchase)) {
Log.d(TAG, "World 2 unlocked");
// Pref keys run one behind the world number: world 2 writes "world_unlocked1", world 3 writes
// "world_unlocked2" and world 4 writes "world_unlocked3". The purchase listener uses the same
// mapping. These flags are only ever set to true here.
inAppBillingPreferences.edit().putBoolean("world_unlocked1", true).commit();
}

Purchase world3Purchase = inventory.getPurchase(SKU_WORLD3);
if (world3Purchase != null && verifyDeveloperPayload(world3Purchase)) {
Log.d(TAG, "World 3 unlocked");
inAppBillingPreferences.edit().putBoolean("world_unlocked2", true).commit();
}

Purchase world4Purchase = inventory.getPurchase(SKU_WORLD4);
if (world4Purchase != null && verifyDeveloperPayload(world4Purchase)) {
Log.d(TAG, "World 4 unlocked");
inAppBillingPreferences.edit().putBoolean("world_unlocked3", true).commit();
}

// Consumable items still owned get consumed
Purchase flower_purchase = inventory.getPurchase(SKU_FLOWER);
if (flower_purchase != null && verifyDeveloperPayload(flower_purchase)) {
mHelper.consumeAsync(flower_purchase, mConsumeFinishedListener);
}

Purchase mushroom_purchase = inventory.getPurchase(SKU_MUSHROOM);
if (mushroom_purchase != null && verifyDeveloperPayload(mushroom_purchase)) {
mHelper.consumeAsync(mushroom_purchase, mConsumeFinishedListener);
}

Purchase star_purchase = inventory.getPurchase(SKU_STAR);
if (star_purchase != null && verifyDeveloperPayload(star_purchase)) {
mHelper.consumeAsync(star_purchase, mConsumeFinishedListener);
}

Log.d(TAG, "Initial inventory query finished; enabling main UI.");
}
};

// Callback for when a purchase is finished
public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

// if we were disposed of in the meantime, quit.
if (mHelper == null)
return;

if (result.isFailure()) {
complain("Error purchasing: " + result);
return;
}
if (!verifyDeveloperPayload(purchase)) {
complain("Error purchasing. Authenticity verification failed.");
return;
}

Log.d(TAG, "Purchase successful.");

if (purchase.getSku().equals(SKU_FLOWER)) {
// flower purchased: add coins, then consume it
Log.d(TAG, "Purchase is flower");
// The flower adds 5000 coins, the mushroom 1000 and the star 10000. With 200 stored, a flower
// leaves 5200. The running game scene keeps its own coinsCollected, so it is bumped separately,
// unless the game already finished in-app.
prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 5000).commit();

if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
ResourcesManager.getInstance().gameScene.coinsCollected = ResourcesManager.getInstance().gameScene.coinsCollected + 5000;
ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
}

mHelper.consumeAsync(purchase, mConsumeFinishedListener);
} else if (purchase.getSku().equals(SKU_ADS)) {
// bought the premium upgrade!
Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
alert("Thank you for upgrading to premium!");
// The banner is not hidden here. setAdVisible reads mIsPremium, so it takes effect on its next
// call.
mIsPremium = true;

} else if (purchase.getSku().equals(SKU_HIDDEN_BLOCK)) {
// hidden block purchased
Log.d(TAG, "Purchase is hidden block");
mHelper.consumeAsync(purchase, mConsumeFinishedListener);
} else if (purchase.getSku().equals(SKU_MUSHROOM)) {
// mushroom purchased
Log.d(TAG, "Purchase is mushroom");
mHelper.consumeAsync(purchase, mConsumeFinishedListener);

prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 1000).commit();

if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
ResourcesManager.getInstance().gameScene.coinsCollected = ResourcesManager.getInstance().gameScene.coinsCollected + 1000;
ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
}

} else if (purchase.getSku().equals(SKU_STAR)) {
// star purchased
Log.d(TAG, "Purchase is star");

prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 10000).commit();

if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
ResourcesManager.getInstance().gameScene.coinsCollected = ResourcesManager.getInstance().gameScene.coinsCollected + 10000;
ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
}

mHelper.consumeAsync(purchase, mConsumeFinishedListener);
} else if (purchase.getSku().equals(SKU_WORLD2)) {
// World 2 unlocked
Log.d(TAG, "Purchase is world 2");
inAppBillingPreferences.edit().putBoolean("world_unlocked1", true).commit();
} else if (purchase.getSku().equals(SKU_WORLD3)) {
// World 3 unlocked
Log.d(TAG, "Purchase is world 3");
inAppBillingPreferences.edit().putBoolean("world_unlocked2", true).commit();
} else if (purchase.getSku().equals(SKU_WORLD4)) {
// World 4 unlocked
Log.d(TAG, "Purchase is world 4");
inAppBillingPreferences.edit().putBoolean("world_unlocked3", true).commit();
}

if (ResourcesManager.getInstance().storeScene != null) {
ResourcesManager.getInstance().storeScene.updateCoins();
}
}
};

// Called when consumption is complete
public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
public void onConsumeFinished(Purchase purchase, IabResult result) {
Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

// if we were disposed of in the meantime, quit.
if (mHelper == null)
return;

// Coins are already credited before consumeAsync is called, so nothing is provisioned in this
// callback whatever the result.
if (result.isSuccess()) {
Log.d(TAG, "Consumption successful. Provisioning.");
} else {
Log.d(TAG, "Error while consuming: " + result);
}
Log.d(TAG, "End consumption flow.");
}
};

@Override
protected void onSetContentView() {
createContentView();
}

private void createContentView() {
// The Facebook SDK and callbackManager are set up here, before the LikeView below is created.
FacebookSdk.sdkInitialize(getApplicationContext());
callbackManager = CallbackManager.Factory.create();
AppEventsLogger.activateApp(this);
final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());

mRenderSurfaceView = new RenderSurfaceView(this);
mRenderSurfaceView.setRenderer(mEngine, this);

FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

// new layout parameters
FrameLayout frameLayout = new FrameLayout(this);

DisplayMetrics metrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(metrics);

socialBarLayout = new FrameLayout(this);

FrameLayout.LayoutParams socialBarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

socialBarLayoutParams.gravity = Gravity.LEFT;
// Margins are dp converted to pixels. At density 2.0, 15 dp becomes 30 px.
socialBarLayoutParams.leftMargin = (int) (15 * metrics.density);
socialBarLayoutParams.topMargin = (int) (7 * metrics.density);

LinearLayout linearLayout = new LinearLayout(this);
linearLayout.setOrientation(LinearLayout.VERTICAL);
linearLayout.setGravity(Gravity.LEFT);

LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

marginLayoutParams.gravity = Gravity.LEFT;
marginLayoutParams.leftMargin = 0;
marginLayoutParams.topMargin = (int) (8 * metrics.density);

socialBarLayout.addView(linearLayout);

shareButton = new ImageButton(this);
// sized later to match the like button
shareButtonLayout = new LinearLayout.LayoutParams(0, 0);
shareButtonLayout.topMargin = (int) (8 * metrics.density);

shareButton.setImageResource(R.drawable.share_button);
shareButton.setBackgroundColor(Color.TRANSPARENT);
shareButton.setScaleType(ImageView.ScaleType.FIT_START);
shareButton.setPadding(0, 0, (int) (4 * metrics.density), (int) (4 * metrics.density));
shareButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
Intent sendIntent = new Intent();
sendIntent.setAction(Intent.ACTION_SEND);
sendIntent.putExtra(Intent.EXTRA_TEXT, "I played this game on Android.\nIt's great adventurer with lots of levels and features.\nTry it now!\n\nDownload from:\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
sendIntent.setType("text/plain");
startActivity(sendIntent);
}
});

likeView = new LikeView(this) {
@Override
protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
super.onLayout(changed, left, top, right, bottom);
// Every layout pass of the like view resizes the share button, so the two stay the same size.
shareButtonLayout.width = this.getWidth();
shareButtonLayout.height = this.getHeight();

shareButton.setLayoutParams(shareButtonLayout);
}
};
likeView.setLikeViewStyle(LikeView.Style.BUTTON);
likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
likeView.setObjectIdAndType(getString(R.string.facebook_like_button_url), LikeView.ObjectType.OPEN_GRAPH);

// If creating the +1 button throws, plusOneButton stays null. It is then neither added to the bar
// nor initialized in onResume.
try {

plusOneButton = new PlusOneButton(this);
plusOneButton.setSize(3);
plusOneButton.setAnnotation(1);

} catch (Exception e) {
}

linearLayout.addView(likeView);
linearLayout.addView(shareButton, shareButtonLayout);

if (!ResourcesManager.getInstance().isThirdPartyStoreVersion && plusOneButton != null) {
linearLayout.addView(plusOneButton, marginLayoutParams);
}

adView = new AdView(this);
adView.setAdUnitId(getString(R.string.admob_banner_id));
adView.setAdSize(AdSize.BANNER);
// The banner starts loading at creation but stays GONE until setAdVisible(true).
adView.loadAd(new AdRequest.Builder().build());
adView.setVisibility(View.GONE);
FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

// Add order is z-order: the render surface at the bottom, then the social bar, then the banner on
// top.
frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
frameLayout.addView(socialBarLayout, socialBarLayoutParams);
frameLayout.addView(adView, bannerLayoutParams);

// The social bar stays hidden until setPlusOneButtonVisible(true) is called while a network is
// available.
socialBarLayout.setVisibility(View.GONE);

setContentView(frameLayout, frameLayoutLayoutParams);
}

public void setPlusOneButtonVisible(final boolean isVisible) {
runOnUiThread(new Runnable() {
@Override
public void run() {
if (isVisible) {
// Showing requires an active connection. Hiding works regardless of the network.
if (isConnected()) {
socialBarLayout.setVisibility(View.VISIBLE);
}

} else {
if (socialBarLayout.getVisibility() != View.GONE) {
socialBarLayout.setVisibility(View.GONE);
}
}
}
});
}

/**
 * Returns false when there is no active network at all.
 */
public boolean isConnected() {
ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo netInfo = cm.getActiveNetworkInfo();
if (netInfo != null && netInfo.isConnected()) {
return true;
} else {
return false;
}
}

void complain(String message) {
Log.e(TAG, "**** Super Max: " + message);
alert("Error: " + message);
}

void alert(String message) {
// Only the "already owned" billing error opens a dialog. Every other message, including
// complain(), is only logged.
if (message.contains("7:Item Already Owned")) {
runOnUiThread(new Runnable() {
@Override
public void run() {
AlertDialog.Builder bld = new AlertDialog.Builder(GameActivity.this);
bld.setMessage("You have already purchased this item.");
bld.setNeutralButton("OK", null);
Log.d(TAG, "Showing alert dialog: " + message);
bld.create().show();
}
});

}
}

/**
 * Verifies the developer payload of a purchase.
 */
boolean verifyDeveloperPayload(Purchase p) {
String payload = p.getDeveloperPayload();

/*
 * TODO: verify that the developer payload of the purchase is correct. It will be
 * the same one that you sent when initiating the purchase. WARNING: Locally generating a random string when starting a purchase and verifying it here might seem like a good approach,
 * but this will fail in the case where the user purchases an item on one device and then uses your app on a different device, because on the other device you
 * will not have access to the random string you originally generated. So a good developer payload has these characteristics: 1. If two different users purchase an item, the
 * payload is different between them,
 * so that one user's purchase can't be replayed to
 * another user. 2. The payload must be such that you can verify it
 * even when the app wasn't the one who initiated
 * the purchase flow (so that items purchased by the user on
 * one device work on other devices owned by the user). Using your own server to store and verify developer payloads across app
 * installations is recommended.
 */

return true;
}
}

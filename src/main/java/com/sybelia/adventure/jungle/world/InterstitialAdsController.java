/*
 * Shows full-screen interstitial ads through an ordered list of ad networks, and every few calls
 * hands off to a rewarded video instead. The constructor reads network IDs from string resources,
 * builds and initializes the network objects, then reorders or disables them. The order comes from
 * a string taken from resources or, when enabled, downloaded on a background thread. Each loadAd
 * call picks a start slot by display type and asks that network to show; a network with no ad
 * ready requests another and passes to the next enabled slot. The slot index, attempt count and
 * active count are shared fields that the UI-thread runnables and the parser update.
 */
package com.sybelia.adventure.jungle.world;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class InterstitialAdsController {

	/**
	 * SEQUENCE starts each request at the slot after the last network that showed an ad; FALLBACK
	 * starts again at slot 0 on every request, so lower slots have priority.
	 */
	public enum DisplayType {SEQUENCE, FALLBACK};
	
	/**
	 * Networks in display order; the parser moves them to their configured slots and puts null in
	 * the slots of disabled ones, filling from the end.
	 */
	private adNetwork[] networks;
	/**
	 * Networks in construction order; entry i is placed by the (i+1)-th field of the order string.
	 */
	private adNetwork[] networksInit;
	private String adMobID, facebookID, mobileCoreID, startAppID;
	/**
	 * While false, the order comes from the interstitial_ads_control resource and the background
	 * download is not started.
	 */
	private boolean downloadFromWeb = false;
	private String TAG = "AdsController";
	/**
	 * Count of enabled networks, starting at the number built and lowered once per disabled entry;
	 * it bounds rotation and the number of attempts per request.
	 */
	private int activeNetworks = 1;
	private DisplayType displayType = DisplayType.SEQUENCE;
	private Activity activity;
	
	/**
	 * Next slot to try in SEQUENCE mode; moved on after each successful show or failed attempt.
	 */
	private int currentAdIndex = 0;
	/**
	 * Networks tried for the current request, reset by loadAd and raised by loadNextNetwork.
	 */
	private int displayAttempts = 0;
	
	/**
	 * Compared with the video frequency minus one to decide when a rewarded video replaces an
	 * interstitial.
	 */
	public int displayCount = 0; //increase at ad load end
	
	public InterstitialAdsController(Activity activity) {
		adMobID = activity.getString(R.string.admob_id);
		facebookID = activity.getString(R.string.facebook_audience_network_id);
		mobileCoreID = activity.getString(R.string.mobilecore_id);
		startAppID = activity.getString(R.string.startapp_id);
		
		this.activity = activity;
		networks = new adNetwork[1];
		networksInit = new adNetwork[1];
		networksInit[0] = new admobAdNetwork();
		
		// Each network preloads in init before being copied, so networks starts in the same order
		// as networksInit and the parser only has to overwrite slots.
		for (int i = 0; i < networksInit.length; i++) {
			networksInit[i].init();
			networks[i] = networksInit[i];
		}
		
		// When downloading, the order is applied later on a background thread; until then requests
		// use the default order.
		if (downloadFromWeb) {
			new downloadAsynchronous().execute();
		} else {
			parseStringAndSortNetworks(activity.getString(R.string.interstitial_ads_control));
		}
	}
	
	
	/**
	 * With video ads enabled and a frequency of 3, calls with counts 0 and 1 try an interstitial
	 * and the third shows a rewarded video and resets the count.
	 */
	public void loadAd(boolean premium) 
	{
		// Premium users get neither ads nor a change to displayCount.
		if (!premium) 
		{
			if (ResourcesManager.getInstance().activity.getString(R.string.show_video_ads_with_interstitials).equals("true")
					&& displayCount == Integer.parseInt(ResourcesManager.getInstance().activity.getString(R.string.video_ads_frequency))-1) {
				Log.d("dev", "dev::loadAd::hienvideo");
				VideoAdsController.showVideoAd(premium);
				displayCount = 0;
			} else {
				
				Log.d("dev", "dev::loadAd::hienadsfull");
				
				// Clears the attempt count so the chain of fallbacks can again try every active
				// network.
				displayAttempts = 0;
				Log.d("dev", "dev::loadAd::hienadsfull::displaytype::" + displayType);
				if (activeNetworks == 0) {
					// The order configuration turned every network off, so no interstitial is shown.
				} else if (displayType == DisplayType.SEQUENCE) {
					networks[currentAdIndex].loadAd();
				} else if (displayType == DisplayType.FALLBACK) {
					currentAdIndex = 0;
					networks[currentAdIndex].loadAd();
				}
				// Counts the request even when no network has an ad ready or all are disabled.
				displayCount++;
			}
		}
	}

	/**
	 * Expects a case-insensitive string of the form mode;p1;...;pN with one position per network;
	 * any other field count leaves the current setup untouched. A position above zero is the
	 * 1-based slot for networksInit[i]; zero or less disables it. Example with one network:
	 * "fallback;1" gives FALLBACK with AdMob in slot 0, while "sequence;0" nulls slot 0 and drops
	 * activeNetworks to 0.
	 */
	public void parseStringAndSortNetworks(String parse) {
		try {
			String[] arrParse = parse.toLowerCase().split(";");
			if (arrParse.length == networks.length+1) {
				Log.e("sekwencja", "" + arrParse[0]);
				// Any mode other than "sequence" means FALLBACK.
				if (arrParse[0].equals("sequence")) {
					displayType = DisplayType.SEQUENCE;
				} else {
					displayType = DisplayType.FALLBACK;
				}
				int disabledIndex = networks.length-1;
				for (int i = 0; i < networks.length; i++) {
					if (Integer.parseInt(arrParse[i+1]) > 0) {
						// A position above the array length throws; the catch below only logs, and
						// slots filled before it keep their new values.
						networks[Integer.parseInt(arrParse[i+1])-1] = networksInit[i];
					} else {
						networks[disabledIndex] = null;
						activeNetworks --;
						disabledIndex--;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error parsing configuration file:\n" + e.toString());
		}
	}
	
	/**
	 * Runs the remote order fetch off the UI thread; the pre and post hooks add nothing.
	 */
	private class downloadAsynchronous extends AsyncTask<Object, Object, Object> 
	{
		@Override
		protected Object doInBackground(Object... params) {
			loadRemoteOrder();
			return null;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
		
		/**
		 * Reads only the first line of the remote file and parses it; if the stream yields no
		 * line, the null reaches the parser, whose own catch logs the error.
		 */
		public void loadRemoteOrder() {
			try
			{
				URL orderUrl = new URL("https://adserver.example/AndroidAdServer/ad_order_1.txt");
				BufferedReader in = new BufferedReader(new InputStreamReader(orderUrl.openStream()));
				String parse = in.readLine();
				Log.e(TAG, "Version: " + parse);
				parseStringAndSortNetworks(parse);
				in.close();
			} catch (Exception e) {
				Log.e(TAG, "Downloading order Exception\n " + e.getMessage());
			}
		}
	}
	
	/**
	 * Contract for one network: init preloads an ad, loadAd shows one if ready, and
	 * loadNextNetwork passes the request on.
	 */
	private interface IAdNetwork {
		void init();
		void loadAd();
		void loadNextNetwork();
	}
	
	/**
	 * Inner, not static, so every network reads and updates the controller's shared slot and
	 * attempt fields.
	 */
	private abstract class adNetwork implements IAdNetwork {

		public void init() {
			
		}

		/**
		 * Gives up once every active network has had a turn: with activeNetworks 3 and
		 * currentAdIndex 2, the next slot is (2+1)%3 = 0, and after the third failure the attempt
		 * count reaches 3 and the request ends. With a single active network the first failure
		 * ends the request.
		 */
		public void loadNextNetwork() {
			displayAttempts ++;
			if (displayAttempts < activeNetworks) {
				for (int i = 0; i < networks.length; i++) {
					// Wrapping by activeNetworks rather than the array length keeps the index
					// inside the enabled slots, since disabled ones sit at the end; the null check
					// skips any gap.
					currentAdIndex = (currentAdIndex+1) % activeNetworks;
					if (networks[currentAdIndex] != null) {
						networks[currentAdIndex].loadAd();
						return;
					}
				}
			}
		}

		@Override
		public abstract void loadAd();
	}
	
	private class admobAdNetwork extends adNetwork {
		private com.google.android.gms.ads.InterstitialAd admobInterstitial;
		
		@Override
		public void init() {
			super.init();
			
			admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
			admobInterstitial.setAdUnitId(adMobID);
			// Preloads a replacement as soon as a shown ad is closed, so a later request can show
			// it.
			admobInterstitial.setAdListener(new AdListener() {
		    	@Override
		        public void onAdClosed() {
		    		requestNewInterstitial();
		    	}
		    	
		    	public void onAdFailedToLoad(int errorCode) {
		    		super.onAdFailedToLoad(errorCode);
		        }
			});
			// First request at start-up, so an ad may be ready by the first loadAd.
			requestNewInterstitial();
		}

		public void loadAd() {
			Log.d("dev", "dev::AdMob::loadAd");
			Log.e(TAG, "Loading AdMob");
			// The check and show run later on the UI thread, so loadAd returns before the index or
			// attempt count changes.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (admobInterstitial.isLoaded()) {
						admobInterstitial.show();
						// Moves SEQUENCE mode on to the next network for the next request.
						currentAdIndex = (currentAdIndex+1) % activeNetworks;
					} else {
						// Asks for a fresh ad for later and, in the same step, hands this request
						// to the next network.
						requestNewInterstitial();
						loadNextNetwork();
					}
				}
			});
		}

		/**
		 * Each request registers the listed test device before loading.
		 */
		public void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("D4D7F51D47B7155B6A4AB77E51752268")
					.build();
			admobInterstitial.loadAd(adRequest);
		}
	}
	
	/**
	 * Audience Network variant of the same show-or-pass-on pattern; its listener only logs, except
	 * that a dismissed ad triggers a reload.
	 */
	private class fbAudienceNetwork extends adNetwork {

		private InterstitialAd interstitialAd;
		
		private fbAudienceNetwork() {
			
		}
		
		@Override
		public void init() 
		{
			super.init();
			interstitialAd = new InterstitialAd(activity, facebookID);
	        
			interstitialAd.setAdListener(new InterstitialAdListener() 
			{
	
				@Override
				public void onError(Ad ad, AdError error) 
				{
					Log.d("dev", "interstitialAd::onError::" + error.getErrorMessage());
				}
	
				@Override
				public void onAdLoaded(Ad ad) 
				{
					Log.d("dev", "interstitialAd::onAdLoaded");
				}
	
				@Override
				public void onAdClicked(Ad ad) 
				{
					Log.d("dev", "interstitialAd::onAdClicked");
				}
				
				@Override
				public void onInterstitialDisplayed(Ad ad) 
				{
					Log.d("dev", "interstitialAd::onInterstitialDisplayed");
				}
	
				@Override
				public void onInterstitialDismissed(Ad ad) 
				{
					Log.d("dev", "interstitialAd::onInterstitialDismissed");
					interstitialAd.loadAd();
				}
	
				@Override
				public void onLoggingImpression(Ad ad) {
					
				}
				
			});
	        
			
			
	        interstitialAd.loadAd();
		}
		
		@Override
		public void loadAd() 
		{
			Log.e(TAG, "Loading Facebook Audience Network");
			activity.runOnUiThread(new Runnable() {
				public void run() {
					
					Log.d("dev", "Ads::isAdLoaded::" + interstitialAd.isAdLoaded());
					if (interstitialAd.isAdLoaded()) 
					{
						Log.d("dev", "Ads::isAdLoaded::");
						currentAdIndex = (currentAdIndex+1) % activeNetworks;
						interstitialAd.show();
						
					} 
					else 
					{
						Log.d("dev", "Ads::");
						interstitialAd.loadAd();
						loadNextNetwork();
					}
				}
			});
		}

	}
	
	/**
	 * StartApp variant: init sets up the SDK and preloads an ad, but loadAd only logs, so a
	 * request reaching it neither shows an ad nor moves to another network.
	 */
	private class startAppNetwork extends adNetwork {
		private StartAppAd startAppAd;
		
		@Override
		public void init() {
			super.init();
			StartAppSDK.init(activity, startAppID, false);
			startAppAd = new StartAppAd(activity);
			startAppAd.loadAd(); // Load ads content
		}
		
		public void loadAd() {
			Log.e(TAG, "Loading StartApp");
		}
	}

}

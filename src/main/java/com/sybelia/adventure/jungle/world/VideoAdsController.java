/*
 * Sets up three rewarded-video SDKs and pays 15 coins for each finished or successful view. init
 * reads the IDs, opens the "play_games" preferences, and registers a listener per SDK; each reward
 * listener adds to the stored coin total and refreshes the store scene when one exists.
 * showVideoAd plays only Unity Ads, in its "rewardedVideo" zone. AdColony availability changes are
 * copied into ResourcesManager for other code to read.
 */
package com.sybelia.adventure.jungle.world;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VideoAdsController 
{
    private static String adColonyID;
    private static String adColonyZone;
    private static String unityAdsID;
    private static String vungleID;
    private static String TAG = "Video Ads";
    
    /**
     * Assigned before any listener is registered, so every reward callback finds it set.
     */
    private static SharedPreferences prefsGP;
    
    public static void init(Activity activity)
    {
        vungleID = activity.getString(R.string.vungle_id);
        unityAdsID = activity.getString(R.string.unity3d_id);
        adColonyID = activity.getString(R.string.adcolony_app_id);
        adColonyZone = activity.getString(R.string.adcolony_zone_id);
        
        prefsGP = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        
        //VUNGLE INIT
        VunglePub.getInstance().init(activity, vungleID);
        
        //VUNGLE VIDEO ADS
        VunglePub.getInstance().setEventListeners(new EventListener() {
        	 // Vungle rewards only a view watched to the end; the watched and total durations are
        	 // not used.
        	 public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
        	 { 
				if(isCompletedView)
				{
					 Log.e("Adcolony", "Added coins");
					 // Read-modify-write with a default of 0, so a stored 40 becomes 55; commit
					 // writes the change before returning.
					 prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 15).commit();
					 // With no store scene the saved total still changes, but nothing is redrawn
					 // now.
					 if(ResourcesManager.getInstance().storeScene != null)
					 {
						 ResourcesManager.getInstance().storeScene.updateCoins();
					 }
				}
        	 } 
        	 @Override
        	 public void onAdEnd(boolean wasSuccessfulView) 
        	 {
        	 }
        	 
        	 @Override
        	 public void onAdStart() 
        	 {
        	 }
        	 
        	 @Override
        	 public void onAdUnavailable(String reason) 
        	 {
        	 }
        	 
        	 @Override
        	 public void onAdPlayableChanged(boolean isAdPlayable) 
        	 {
        	 }
        	}); 
        
        //UNITY3D
        UnityAds.init(activity, unityAdsID, new IUnityAdsListener() {
			
			@Override
			public void onVideoStarted() 
			{
			}
			
			@Override
			public void onVideoCompleted(String rewardItemKey, boolean skipped) 
			{
				// Skipped Unity videos earn nothing; the reward item key is ignored.
				if (!skipped) 
				{
					Log.e("Adcolony", "Added coins");
					prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 15).commit();
					if(ResourcesManager.getInstance().storeScene != null)
					{
						ResourcesManager.getInstance().storeScene.updateCoins();
					}
			    }
			}
			
			@Override
			public void onShow() 
			{
			}
			
			@Override
			public void onHide() 
			{
			}
			
			@Override
			public void onFetchFailed() 
			{
				Log.e("Reward video", "error loading video");
			}
			
			@Override
			public void onFetchCompleted() 
			{
				Log.e("Reward video", "onFetchCompleted");
			}
		});
       
      //ADCOLONY
        AdColony.configure(activity, "version:1.0,store:google", adColonyID, adColonyZone);
        AdColonyV4VCListener adColonyListener = new AdColonyV4VCListener() 
        {
            @Override
            public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
            {
                // Pays only when AdColony reports a successful reward, and the payment is the
                // fixed 15 coins.
                if(reward.success())
                {
                    Log.e("Adcolony", "Added 15 coins");
                    prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 15).commit();
                    if(ResourcesManager.getInstance().storeScene != null)
					{
						ResourcesManager.getInstance().storeScene.updateCoins();
					}
                }
            }
        };
        AdColony.addV4VCListener(adColonyListener);
        AdColonyAdAvailabilityListener adColonyAvailabilityListener = new AdColonyAdAvailabilityListener() 
        {
            @Override
            public void  onAdColonyAdAvailabilityChange(boolean available, String zoneID)
            {
                Log.e("Adcolony", "Availability change, available: " + available);
                // Keeps the latest availability for any zone, since zoneID is not checked.
                ResourcesManager.getInstance().isAdColonyAdAvailable = available;
            }
        };
        AdColony.addAdAvailabilityListener(adColonyAvailabilityListener);
    }

    /**
     * Premium users get no video; otherwise Unity Ads shows its rewardedVideo zone, and the coins
     * come from the listener registered in init.
     */
    public static void showVideoAd(boolean premium) 
	{
		if (!premium) 
		{
			UnityAds.setZone("rewardedVideo");
			UnityAds.show();
			
            Log.e(TAG, "Loading video ad");
        }
	}
}

/*
 * Owns the activity and the promotion objects behind the two ad flows, and keeps the flows apart
 * with mode. loadAd builds a new PromotionManager with a LoadListener on each call. The other flow
 * shares one PromotionManager with a PreloadListener: fetchAd starts requests, PreloadListener
 * fills preloadedAd, isReady checks it, and showAd shows it on the UI thread through ShowAdTask.
 */
package com.calvonia.adplugincore;

import android.app.Activity;

import com.calvonia.promotion.PromotionManager;

public final class PushAdManager 
{
	private static PushAdManager instance = null;
	
	Activity activity = null;
	
	PromotionManager promoAd = null;
	// 0: not yet chosen, 1: loadAd path, 2: preload/fetch/show path
	private int mode = 0;
	PromotionManager preloadedAd = null;
	
	boolean loading = false;

	public static PushAdManager getInstance() {
		if (instance == null) {
			instance = new PushAdManager();
		}

		return instance;
	}
	
	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}
		
	public final void loadAd(String appId, int style)
	{
		// The first loadAd call locks mode to 1, after which the other flow's methods do nothing
		// and isReady returns false.
		if (mode == 0 || 1 == mode) {
			mode = 1;
			// Style 1 and the default case each insert appId into a fixed address template, while
			// style 2 uses appId as the whole address.
			switch (style) {
			case 1:
				promoAd = new PromotionManager(activity);
				promoAd.setListener(new LoadListener(this));
				promoAd.loadCampaigns(String.format("https://ads.example/iphone/pushnotification/interstitiel_android.php?app=%s", appId));
				break;
			case 2:
				// style 2 passes appId through unchanged
				promoAd = new PromotionManager(activity);
				promoAd.setListener(new LoadListener(this));
				promoAd.loadCampaigns(appId);
				break;
			default:
				promoAd = new PromotionManager(activity);
				promoAd.setListener(new LoadListener(this));
				promoAd.loadCampaigns(String.format("https://203.0.113.10:12345/interstitiel_android?app=%s", appId));
				break;
			}
		}
	}
	
	final void preload()
	{
		if (mode == 0 || 2 == mode) {
			mode = 2;
			if (promoAd == null) {
	        	promoAd = new PromotionManager(activity);
	        	promoAd.setListener(new PreloadListener(this));
			}
		}
	}
	
	final void fetchAd(String appId, int style)
	{
		if (mode == 0 || 2 == mode) {
			mode = 2;
			preload();
			// loading stays true until PreloadListener reports back, so a fetchAd call made while
			// a request is pending is ignored.
			if (!loading) {
				loading = true;
				switch (style) {
				case 1:
					promoAd.loadCampaigns(String.format("https://ads.example/iphone/pushnotification/interstitiel_android.php?app=%s", appId));
					break;
				case 2:
					// style 2 passes appId through unchanged
					promoAd.loadCampaigns(appId);
					break;
				default:
					promoAd.loadCampaigns(String.format("https://203.0.113.10:12345/interstitiel_android?app=%s", appId));
					break;
				}
			}
		}
	}
	
	final boolean isReady() 
	{
		if (mode == 0 || 2 == mode) {
			// Even this check locks mode to 2, so calling it first shuts out loadAd.
			mode = 2;
			if (preloadedAd != null) {
				return preloadedAd.hasCampaign();
			}
		}
		return false;
	}
	
	final void showAd()
	{
		if (mode == 0 || 2 == mode) {
			mode = 2;
			activity.runOnUiThread(new ShowAdTask(this));
		}
	}
}

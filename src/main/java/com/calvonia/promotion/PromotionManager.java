/*
 * Takes one promotion from fetch to display. loadCampaigns starts a background fetch.
 * onCampaignsLoaded, given the parsed store, picks a campaign and starts its image download, and
 * onImageDownloaded marks the manager ready and tells the listener. show then records a display
 * and launches PromotionActivity with the image path and package. show does nothing until a
 * campaign is chosen and its image has arrived, and the listener must be set before loading ends
 * to receive onLoaded.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResourceLookup;

public final class PromotionManager {
	

	CampaignFetcher fetcher;
	ImageDownloader imageDownloader;
	PromotionListener listener;
	Campaign campaign;
	
	Activity activity;
	CampaignStore store;
	
	/**
	 * Set only by onImageDownloaded; show requires it as well as a chosen campaign.
	 */
	boolean ready;
	
	String imagePath;
	public PromotionManager(Activity activity) {
		this.activity = activity;
		listener = null;
		ready = false;
		campaign = null;
		fetcher = null;
		imageDownloader = null;
		imagePath = null;		
	}
	
	/*
	 * Picks the first campaign below its display limit whose app is not installed.
	 * When the last campaign is reached and it rotates, display counts are reset
	 * and the first campaign whose app is not installed is used instead.
	 */
	static void onCampaignsLoaded(PromotionManager manager, CampaignStore store) {
		manager.store = store;
		// A refetch chooses afresh: the campaign picked last time may be at its limit now.
		manager.campaign = null;
		// Index of the first candidate whose app is not installed, whatever its count; it is used
		// only when a rotating list wraps round.
		int fallbackIndex = -1;
		for (int i = 0; i < store.getCampaigns().size(); i++)
		{
			Campaign candidate = (Campaign) store.getCampaigns().get(i);
			// Example: limits 2 and 1 with counts 2 and 1, and the last campaign rotating. Neither
			// campaign qualifies, so at the last one the counts are reset and campaign 0, the
			// first one not installed, is chosen.
			if (candidate.getDisplayCount() < candidate.getDisplayLimit() && !PromotionFileUtils.isPackageInstalled(manager.activity, candidate.getPackageName()))
			{
				manager.campaign = candidate;
				break;
			}
			if (-1 == fallbackIndex && !PromotionFileUtils.isPackageInstalled(manager.activity, candidate.getPackageName()))
				fallbackIndex = i;
			if (i == store.getCampaigns().size() - 1 && candidate.getRotate() == 1)
			{
				// Counts are zeroed in preferences too, so the next load starts a fresh cycle.
				store.resetDisplayCounts(manager.activity);
				if (-1 != fallbackIndex)
					manager.campaign = (Campaign) store.getCampaigns().get(fallbackIndex);
				CampaignStore.allExhausted = true;
			}
		}
		// Only a chosen campaign starts a download. With none, the listener hears onLoaded at once
		// and hasCampaign returns false.
		if (manager.campaign != null)
		{
			manager.imageDownloader = new ImageDownloader(manager.activity, manager.campaign.getImage(), new ImageDownloadCallback(manager));
			manager.imageDownloader.executor.submit(new ImageDownloadTask(manager.imageDownloader));
		}
		else if (manager.listener != null)
		{
			manager.listener.onLoaded(manager);
		}
	}
	
	static void onImageDownloaded(PromotionManager manager, String url, String path) {
		// ready and imagePath are set before onLoaded, so the listener may call show straight
		// away.
		manager.ready = true;
		manager.imagePath = path;
		if (manager.listener != null)
		{
			manager.listener.onLoaded(manager);
		}
	}
	
	public final void setListener(PromotionListener listener)
	{
		this.listener = listener;
	}
	public final void loadCampaigns(String url) {
		fetcher = new CampaignFetcher(activity, url,
				new CampaignFetchCallback(this));
		
		fetcher.executor.submit(new CampaignFetchTask(fetcher));
	}
	
	
	public final boolean hasCampaign(){
		if(campaign!=null){
			return true;
		}else{
			return false;
		}
	}
	public final void show() {
		
		if (ready&&campaign!=null)
		{
			Log.d("Promotion","Showing promotion - "+this.imagePath);
			
			// The display is counted before launching, so a campaign that reaches its limit here
			// is skipped on the next load.
			this.store.recordDisplay(activity, this.campaign);
			
			Intent intent = new Intent(activity.getApplicationContext(), PromotionActivity.class);
			intent.putExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH", imagePath);
			intent.putExtra("com.calvonia.EXTRA_PACKAGE_NAME", campaign.getPackageName());
			activity.startActivity(intent);
       
           int animationStyle = ResourceLookup.getResourceId(activity.getApplicationContext().getPackageName(), "anim", "fade_in");
           // fade_in is the enter animation for the promotion, and 0 means no exit animation for
           // the host activity.
           activity.overridePendingTransition(animationStyle, 0);
            
            if(AdPlugInCore.callbackinterface != null){
    		  AdPlugInCore.callbackinterface.onPushAdStartListener();
            }
            
		}
	}

}

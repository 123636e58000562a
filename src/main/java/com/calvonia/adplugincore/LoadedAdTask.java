package com.calvonia.adplugincore;

import com.calvonia.promotion.PromotionManager;

final class LoadedAdTask implements Runnable {
	
	final LoadListener listener;
	final PromotionManager ad;
	
	LoadedAdTask(LoadListener l, PromotionManager ad)
	{
		this.listener = l;
		this.ad = ad;
	}
	
	// On the addPushAd path the loaded ad is shown at once, as ShowAdTask does on the preload
	// path; show() does nothing when no campaign was chosen.
	@Override
	public final void run() {
		this.ad.show();
		// Cleared after the show, so the owner no longer holds this ad once it is on screen.
		this.listener.owner.promoAd = null;
	}

}

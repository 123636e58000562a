/*
 * Records a fetchAd result: success stores the ad as preloadedAd, failure clears it, and both
 * reset loading so fetchAd can request again.
 */
package com.calvonia.adplugincore;

import com.calvonia.promotion.PromotionListener;
import com.calvonia.promotion.PromotionManager;

final class PreloadListener implements PromotionListener {
	
	final PushAdManager owner;
	
	PreloadListener(PushAdManager m)
	{
		this.owner = m;
	}
	
	@Override
	public final void onFailure() {
		this.owner.loading = false;
		this.owner.preloadedAd = null;
	}

	@Override
	public final void onLoaded(PromotionManager ad) {
		this.owner.preloadedAd = ad;
		this.owner.loading = false;
	}

}

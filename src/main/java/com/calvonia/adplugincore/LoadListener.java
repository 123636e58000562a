/*
 * Handles results of loadAd: on failure it drops the manager's promotion object, and on success it
 * passes the loaded ad to a LoadedAdTask run on the UI thread.
 */
package com.calvonia.adplugincore;

import com.calvonia.promotion.PromotionListener;
import com.calvonia.promotion.PromotionManager;

final class LoadListener implements PromotionListener {
	
	final PushAdManager owner;
	
	LoadListener(PushAdManager m)
	{
		this.owner = m;
	}
	
	@Override
	public final void onFailure() {
		this.owner.promoAd = null;
	}

	@Override
	public final void onLoaded(PromotionManager ad) {
		this.owner.activity.runOnUiThread(new LoadedAdTask(this, ad));
	}

}

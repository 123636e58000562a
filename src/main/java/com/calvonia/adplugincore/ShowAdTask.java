/*
 * Shows the ready preloaded ad once on the UI thread, then clears it so another fetch is needed
 * before the next show.
 */
package com.calvonia.adplugincore;

final class ShowAdTask implements Runnable {
	
	final PushAdManager owner;
	
	ShowAdTask(PushAdManager m)
	{
		this.owner = m;
	}
	
	@Override
	public final void run() {
		if (this.owner.isReady()) {
			this.owner.preloadedAd.show();
			this.owner.preloadedAd = null;
		}
	}

}

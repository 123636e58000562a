package com.calvonia.promotion;

/**
 * Hands a fetched campaign store to its PromotionManager, or a failed fetch to its listener.
 */
final class CampaignFetchCallback {

	final PromotionManager manager;

	CampaignFetchCallback(PromotionManager manager) {

		this.manager = manager;
	}

	final void onCampaignsFetched(CampaignStore store) {

		PromotionManager.onCampaignsLoaded(manager, store);
	}

	final void onFetchFailed() {

		// A failed fetch reaches only the listener; with none set it is dropped.
		if (manager.listener != null)
			manager.listener.onFailure();
	}
}

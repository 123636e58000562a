package com.calvonia.promotion;

/**
 * Hands a downloaded campaign image to its PromotionManager, or a failed download to its
 * listener.
 */
final class ImageDownloadCallback {

	final PromotionManager manager;

	ImageDownloadCallback(PromotionManager manager) {

		this.manager = manager;
	}

	final void onDownloaded(String url, String path) {

		PromotionManager.onImageDownloaded(manager, url, path);
	}

	final void onFailed() {

		// A failed download reaches only the listener; with none set it is dropped.
		if (manager.listener != null)
			manager.listener.onFailure();
	}
}

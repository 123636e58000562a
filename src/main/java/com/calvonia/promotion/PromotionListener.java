package com.calvonia.promotion;

/**
 * Told when a PromotionManager has loaded its campaigns (and the chosen campaign's image), or
 * when a fetch or download failed.
 */
public interface PromotionListener {
	
	void onLoaded(PromotionManager ad);
	
	/**
	 * Both the campaign fetch and the image download call this when they fail.
	 */
	void onFailure();
}

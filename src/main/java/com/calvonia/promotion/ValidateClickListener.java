package com.calvonia.promotion;

// The validate button opens the store, as a click on the image does.
final class ValidateClickListener extends ImageClickListener {

	/**
	 * Adds no behaviour; ImageClickListener's onClick is final.
	 */
	ValidateClickListener(PromotionActivity activity) {

		super(activity);
	}
}

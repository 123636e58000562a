/*
 * Closes the promotion screen on a click by passing the activity given at construction to
 * PromotionActivity.closePromotion.
 */
package com.calvonia.promotion;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final PromotionActivity activity;

	CloseClickListener(PromotionActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		PromotionActivity.closePromotion(activity);
	}
}

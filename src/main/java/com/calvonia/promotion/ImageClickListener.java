/*
 * Opens the store on a click by passing the activity given at construction to
 * PromotionActivity.openStore. The class is not final, so ValidateClickListener reuses the same
 * click.
 */
package com.calvonia.promotion;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final PromotionActivity activity;

	ImageClickListener(PromotionActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		PromotionActivity.openStore(activity);
	}
}

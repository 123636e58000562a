/*
 * Stand-in for the Heyzap SDK's banner view: a plain solid bar, 50dp high, that loads at once.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.view.View;

public class BannerAdView extends View {

	private HeyzapAds.BannerListener listener = null;

	public BannerAdView(Activity activity) {
		super(activity);
		setBackgroundColor(0xFF1565C0);
		setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
	}

	// The bar's own height, whatever height is on offer.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setBannerListener(HeyzapAds.BannerListener listener) {
		this.listener = listener;
	}

	public void load() {
		if (listener == null)
			return;
		if (HeyzapAds.publisherId != null)
			listener.onAdLoaded(this);
		else
			listener.onAdError(this, new HeyzapAds.BannerError());
	}

	public void destroy() {
		listener = null;
	}
}

/*
 * Stand-in for the Heyzap SDK's interstitial placement (see HeyzapAds).
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {

	private static final HeyzapAds.Placement placement = new HeyzapAds.Placement();

	public static void fetch() {
		placement.fetch();
	}

	public static void display(Activity activity) {
		placement.display();
		// Started without DISABLE_AUTOMATIC_FETCH, the SDK fetches the next interstitial itself.
		placement.fetch();
	}

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		placement.statusListener = listener;
	}
}

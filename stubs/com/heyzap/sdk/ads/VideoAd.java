/*
 * Stand-in for the Heyzap SDK's video placement (see HeyzapAds).
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd {

	private static final HeyzapAds.Placement placement = new HeyzapAds.Placement();

	public static void fetch() {
		placement.fetch();
	}

	public static boolean isAvailable() {
		return placement.available;
	}

	/**
	 * Ignores the activity, which the SDK shows its ad from.
	 */
	public static void display(Activity activity) {
		placement.display();
	}

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		placement.statusListener = listener;
	}
}

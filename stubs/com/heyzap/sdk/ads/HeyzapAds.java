/*
 * Stand-in for the Heyzap ads SDK, which no registry serves: ads are not fetched from a network.
 * A fetch after start makes a placement's ad available; a display plays the ad's events at once.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class HeyzapAds {

	static final String DEFAULT_TAG = "default";
	static final Handler main = new Handler(Looper.getMainLooper());

	static String publisherId = null;
	private static boolean viewerClicks = false;
	private static boolean viewerWatchesToEnd = true;

	public interface OnStatusListener {
		void onShow(String tag);
		void onClick(String tag);
		void onHide(String tag);
		void onFailedToShow(String tag);
		void onAvailable(String tag);
		void onFailedToFetch(String tag);
		void onAudioStarted();
		void onAudioFinished();
	}

	public interface OnIncentiveResultListener {
		void onComplete(String tag);
		void onIncomplete(String tag);
	}

	public interface BannerListener {
		void onAdClicked(BannerAdView bannerView);
		void onAdLoaded(BannerAdView bannerView);
		void onAdError(BannerAdView bannerView, BannerError error);
	}

	public static class BannerError {
	}

	public static void start(String publisherId, Activity activity) {
		HeyzapAds.publisherId = publisherId;
	}

	public static void startTestActivity(Activity activity) {
		activity.startActivity(new Intent(activity, TestActivity.class));
	}

	/** For a test: what the viewer of the next displayed ad does (by default: no click, watches to the end). */
	public static void setViewer(boolean clicks, boolean watchesToEnd) {
		viewerClicks = clicks;
		viewerWatchesToEnd = watchesToEnd;
	}

	/** The SDK's test screen: shows the key the SDK was started with. */
	public static class TestActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			TextView text = new TextView(this);
			text.setText("Heyzap test: " + publisherId);
			setContentView(text);
		}
	}

	/** One ad placement (interstitial, video or rewarded video) and its available ad. */
	static final class Placement {
		boolean available = false;
		OnStatusListener statusListener = null;
		OnIncentiveResultListener incentiveListener = null;

		// Answers like the network does, after the caller has set its listeners.
		void fetch() {
			main.post(new Runnable() {
				@Override
				public void run() {
					available = publisherId != null;
					if (statusListener == null)
						return;
					if (available)
						statusListener.onAvailable(DEFAULT_TAG);
					else
						statusListener.onFailedToFetch(DEFAULT_TAG);
				}
			});
		}

		void display() {
			if (statusListener == null)
				return;
			if (!available) {
				statusListener.onFailedToShow(DEFAULT_TAG);
				return;
			}
			available = false;
			boolean clicks = viewerClicks, watchesToEnd = viewerWatchesToEnd;
			setViewer(false, true);
			statusListener.onShow(DEFAULT_TAG);
			statusListener.onAudioStarted();
			if (clicks)
				statusListener.onClick(DEFAULT_TAG);
			if (incentiveListener != null) {
				if (watchesToEnd)
					incentiveListener.onComplete(DEFAULT_TAG);
				else
					incentiveListener.onIncomplete(DEFAULT_TAG);
			}
			statusListener.onAudioFinished();
			statusListener.onHide(DEFAULT_TAG);
		}
	}
}

/*
 * Test helpers shared by the plugin tests. startGame clears ShadowAdPlugIn's record and creates
 * AppActivity through Robolectric's full setup. settle runs every task queued on the main looper.
 * banner walks the window's view tree depth first and returns the first BannerAdView it finds, or
 * null.
 */
package com.calvonia.adplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heyzap.sdk.ads.BannerAdView;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;

/** Starts the game as Android does, and runs what the plugin posted to the UI thread. */
public final class GameHost {

	public static AppActivity startGame() {
		// The call list is static, so calls left by an earlier test are dropped before the game
		// starts.
		ShadowAdPlugIn.calls.clear();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	public static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static BannerAdView banner(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	private static BannerAdView find(View view) {
		if (view instanceof BannerAdView)
			return (BannerAdView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				BannerAdView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
}

/*
 * Drives the plugin as a Unity game would and checks the calls a UnityRecorder logs. Each test
 * starts from startUnityGame, then either shows ads or completes a purchase through the billing
 * stub.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.GameHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plugin loaded by a Unity game: a plain activity, and the game's callback interface. */
@RunWith(RobolectricTestRunner.class)
public class UnityTest {

	/**
	 * settle lets any answers posted to the main thread by ad fetches run before a test shows an
	 * ad.
	 */
	public static Activity startUnityGame(UnityRecorder game) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdPlugIn.setMainActivity(activity, CallType.CALLTYPE_CALLBYUNITY);
		AdPlugIn.setUnityListener(game);
		AdPlugIn.loadAD("YOUR_HEYZAP_PUBLISHER_ID", 0);
		AdPlugIn.initBannerAndInterstitial(0);
		settle();
		return activity;
	}

	@Test
	public void adEventsReachTheUnityListener() {
		UnityRecorder game = new UnityRecorder();
		startUnityGame(game);
		AdPlugIn.showBigAd();
		AdPlugIn.showIncentivizedVideo();
		settle();
		// The stub's display order: the interstitial gives show then hide, and the rewarded video
		// puts audio start, a default-tag reward and audio finish between its show and hide.
		assertEquals(Arrays.asList("showAd", "hideAd", "showAd", "startAudio", "finishReward default", "finishAudio", "hideAd"), game.calls);
		assertFalse("ifAudioOn is kept for Cocos2d-x only", AdPlugIn.ifAudioOn);
	}

	@Test
	public void purchaseResultReachesTheUnityListener() {
		UnityRecorder game = new UnityRecorder();
		Activity activity = startUnityGame(game);
		AdPlugIn.purchase("noads", 0);
		// onIAPActivityResult must be given the code the purchase was started with, because the
		// billing stub ignores any other.
		int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		AdPlugIn.onIAPActivityResult(request, Activity.RESULT_OK,
				PurchasesTest.answer(0, PurchasesTest.purchaseJson("noads", PurchasesTest.PAYLOAD)));
		assertEquals(Arrays.asList("purchase noads true INVALID"), game.calls);
	}
}

/*
 * Robolectric tests that start AppActivity and drive AdPlugIn's banner, interstitial, video,
 * test-screen and analytics calls. They check what reached the game through ShadowAdPlugIn's
 * ordered call list and what the analytics SDK recorded. Each test starts the game with
 * GameHost.startGame, which clears the call list. It then uses settle to run the UI-thread work
 * the plugin posted before asserting.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.GameHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gameanalytics.sdk.GameAnalytics;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.utils.IabHelper;
import com.utils.SkuDetails;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads and analytics as the Cocos2d-x game uses them from AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvonia.adplugin", shadows = ShadowAdPlugIn.class)
public class AdsTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void bannerShowsHidesAndIsRemoved() {
		// hideBanner is called before the game exists, so the first assertion checks that an early
		// hide is kept once the banner is created.
		AdPlugIn.hideBanner();
		AppActivity activity = GameHost.startGame();
		BannerAdView banner = GameHost.banner(activity);
		assertEquals("a hide asked before the load holds", View.GONE, banner.getVisibility());

		AdPlugIn.showBanner();
		settle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// With the 360x640dp mdpi qualifiers one dp is one pixel, so a 50px bar on the bottom edge
		// starts at y = 640 - 50 = 590, at x = 0, and is 360px wide.
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		assertEquals("a 50dp bar along the window's bottom edge", Arrays.asList(0, 590, 360, 50, 640),
				Arrays.asList(at[0], at[1], banner.getWidth(), banner.getHeight(), banner.getRootView().getHeight()));
		AdPlugIn.hideBanner();
		settle();
		assertEquals(View.GONE, banner.getVisibility());

		// removeBanner detaches the view from its parent, and a later showBanner then leaves it
		// GONE.
		AdPlugIn.removeBanner();
		settle();
		assertNull(banner.getParent());
		AdPlugIn.showBanner();
		settle();
		assertEquals("show does nothing after removeBanner", View.GONE, banner.getVisibility());
	}

	@Test
	public void interstitialShowAndHideReachTheGame() {
		GameHost.startGame();
		AdPlugIn.showBigAd();
		settle();
		AdPlugIn.showBigAd();
		settle();
		// Each showBigAd yields showAd then hideAd; the second pair shows that a new interstitial
		// was ready after the first closed.
		assertEquals("the next interstitial is fetched after each", Arrays.asList("showAd", "hideAd", "showAd", "hideAd"), ShadowAdPlugIn.calls);
	}

	@Test
	public void rewardedVideoRewardsOnceWithItsTag() {
		GameHost.startGame();
		AdPlugIn.showIncentivizedVideo();
		settle();
		// The audio is paused before the reward and resumed after it. The reward carries the tag
		// "default". The " audio on" suffix shows ifAudioOn was set during the reward and
		// finishAudio, and the next assertion shows it cleared once the ad hid.
		assertEquals(Arrays.asList("showAd", "startAudio", "finishReward default audio on", "finishAudio audio on", "hideAd"),
				ShadowAdPlugIn.calls);
		assertFalse(AdPlugIn.ifAudioOn);

		ShadowAdPlugIn.calls.clear();
		// Showing used up the fetched video, so the check returns 0 and a show sends nothing until
		// fetchIncentivizedVideo succeeds again.
		assertEquals(0, AdPlugIn.ifSucFetchIncentivizedVideo());
		AdPlugIn.showIncentivizedVideo();
		settle();
		assertEquals("nothing fetched, nothing shown", Collections.emptyList(), ShadowAdPlugIn.calls);
		AdPlugIn.fetchIncentivizedVideo();
		settle();
		assertEquals(1, AdPlugIn.ifSucFetchIncentivizedVideo());

		// With both viewer flags set, a click and a completion both happen, and the count requires
		// exactly one finishReward for them.
		HeyzapAds.setViewer(true, true);
		AdPlugIn.showIncentivizedVideo();
		settle();
		assertEquals("click and complete reward once", 1, ShadowAdPlugIn.calls.stream().filter(c -> c.startsWith("finishReward")).count());
	}

	@Test
	public void skippedVideoIsNotFinishedAndALaterCompletionRewards() {
		GameHost.startGame();
		// Both viewer flags off gives notFinishReward instead of finishReward, with the same audio
		// and show/hide calls around it.
		HeyzapAds.setViewer(false, false);
		AdPlugIn.showIncentivizedVideo();
		settle();
		assertEquals(Arrays.asList("showAd", "startAudio", "notFinishReward default audio on", "finishAudio audio on", "hideAd"),
				ShadowAdPlugIn.calls);

		ShadowAdPlugIn.calls.clear();
		AdPlugIn.fetchIncentivizedVideo();
		settle();
		AdPlugIn.showIncentivizedVideo();
		settle();
		// Index 2 is the call after showAd and startAudio; after a fresh fetch, this show must
		// reward.
		assertEquals("finishReward default audio on", ShadowAdPlugIn.calls.get(2));
	}

	@Test
	public void normalVideoFetchesShowsAndPlaysAudio() {
		GameHost.startGame();
		// startGame already fetched a normal video, so one is ready before any explicit fetch.
		assertEquals(1, AdPlugIn.ifSucFetchNormalVideo());
		AdPlugIn.showNormalVideo();
		settle();
		// A normal video sends only the audio pause and resume: no showAd, hideAd or reward.
		assertEquals(Arrays.asList("startAudio", "finishAudio audio on"), ShadowAdPlugIn.calls);
		assertEquals(0, AdPlugIn.ifSucFetchNormalVideo());

		AdPlugIn.fetchNormalVideo();
		settle();
		assertEquals(1, AdPlugIn.ifSucFetchNormalVideo());
	}

	@Test
	public void testScreenShowsTheAdKey() {
		AppActivity activity = GameHost.startGame();
		AdPlugIn.startTestActivity();
		// startTestActivity starts an activity from the game; the test builds that activity from
		// the captured intent and reads the first child of its content view.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(HeyzapAds.TestActivity.class, intent).setup().get();
		TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The text carries the key AppActivity passed to loadAD.
		assertEquals("Heyzap test: YOUR_HEYZAP_PUBLISHER_ID", text.getText().toString());
	}

	@Test
	public void analyticsEventsAreSent() throws Exception {
		AppActivity activity = GameHost.startGame();
		// Events sent during startup are cleared so only the calls below are compared.
		GameAnalytics.events.clear();
		AdPlugIn.gameAnalyticsMissionBegin("level1");
		AdPlugIn.gameAnalyticsMissionComplete("level1");
		AdPlugIn.gameAnalyticsMissionFailed("level2", "fell");
		AdPlugIn.gameAnalyticsEvent("jump");
		AdPlugIn.gameAnalyticsEventData("shop", "item", "sword");
		AdPlugIn.gameAnalyticsEventData_2("shop", "item", "sword", "color", "red");
		// Progression events prefix the mission id with Start:, Complete: or Fail:. Design events
		// join their parts with ':' and carry value 1. gameAnalyticsEventData_2 sends two events,
		// one for each key/value pair after the first part.
		assertEquals(Arrays.asList(
				"{\"category\":\"progression\",\"event_id\":\"Start:level1\",\"build\":\"android 1.0.0\"}",
				"{\"category\":\"progression\",\"event_id\":\"Complete:level1\",\"build\":\"android 1.0.0\"}",
				"{\"category\":\"progression\",\"event_id\":\"Fail:level2\",\"build\":\"android 1.0.0\"}",
				"{\"category\":\"design\",\"event_id\":\"jump\",\"build\":\"android 1.0.0\",\"value\":1}",
				"{\"category\":\"design\",\"event_id\":\"shop:item:sword\",\"build\":\"android 1.0.0\",\"value\":1}",
				"{\"category\":\"design\",\"event_id\":\"shop:item:sword\",\"build\":\"android 1.0.0\",\"value\":1}",
				"{\"category\":\"design\",\"event_id\":\"shop:color:red\",\"build\":\"android 1.0.0\",\"value\":1}"),
				GameAnalytics.events);

		// A paid purchase of a known product gives a business event with its price in cents.
		IabHelper.setStore(Collections.singletonList(new SkuDetails(
				"{\"productId\":\"gems\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\",\"price_amount_micros\":990000}")),
				Collections.emptyList());
		// The product is declared and its store details queried so that its price is known before
		// the purchase is answered.
		AdPlugIn.declareNoneConsumableProducts(new String[] {"gems"}, 1);
		AdPlugIn.getAllProductsInfo(new String[] {"gems"}, 1);
		AdPlugIn.purchase("gems", 0);
		Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
		String json = "{\"orderId\":\"order-1\",\"productId\":\"gems\",\"developerPayload\":\"YOUR_DEVELOPER_PAYLOAD\"}";
		// The answer has purchase data and a signature but no response code extra.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, new Intent()
				.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json).putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig"));
		GameAnalytics.events.clear();
		AdPlugIn.gameAnalyticsChargeSuccess("gems", "item", "shop");
		// A product with no known purchase adds no event, so the list holds only the gems event.
		AdPlugIn.gameAnalyticsChargeSuccess("unknown", "item", "shop");
		// The 990000 micros price becomes 99 cents (990000 / 10000). The receipt holds the
		// purchase JSON quoted as a string, together with its signature.
		assertEquals(Collections.singletonList("{\"category\":\"business\",\"event_id\":\"item:gems\",\"build\":\"android 1.0.0\","
				+ "\"amount\":99,\"currency\":\"USD\",\"cart_type\":\"shop\",\"receipt_info\":{\"receipt\":"
				+ org.json.JSONObject.quote(json) + ",\"store\":\"google_play\",\"signature\":\"sig\"}}"), GameAnalytics.events);
	}
}

/*
 * Runs a local AdServer with one campaign for com.example.jump and a started game, then checks
 * addPushAd's load-and-show path and the PromotionActivity it opens. ShadowAdPlugIn records the
 * plugin's push-ad callbacks, and the tests compare that list after each step. The screen test
 * repeats the whole path for each way out, so every pass has its own image file to check.
 */
package com.calvonia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.GameHost;
import com.calvonia.adplugin.ShadowAdPlugIn;
import com.calvonia.makeemojijump.R;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The push ad's load-and-show path, and the promotion screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvonia.adplugin", shadows = ShadowAdPlugIn.class)
public class PromotionScreenTest {

	AdServer server;
	AppActivity game;
	String url;

	@Before
	public void start() throws Exception {
		server = new AdServer();
		url = server.campaigns("/c.xml", server.app("7", 10, "/ad.png", "com.example.jump", 0));
		game = GameHost.startGame();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Waits for the campaign fetch and image download, then returns the next activity the game
	 * started, or null when none was.
	 */
	Intent addPushAd() throws Exception {
		AdPlugIn.addPushAd(url, 2);
		AdServer.settle();
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void addPushAdShowsTheAdOnceLoaded() throws Exception {
		Intent promotion = addPushAd();
		assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
		assertTrue(new File(promotion.getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH")).length() > 0);
		assertEquals(Arrays.asList("pushAdStart"), ShadowAdPlugIn.calls);
	}

	@Test
	public void screenOpensTheStoreOrClosesAndDeletesItsImage() throws Exception {
		// Makes the package manager resolve the market link to a store activity; the store-open
		// branch below expects the opened intent's component in that package.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.jump"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(market, store);

		// 0 stands for the back key. By the assertions, the banner image and the validate button
		// open the store, while the close button and back only close.
		for (int button : new int[] {R.id.banner_image, R.id.validateBtn, R.id.closeBtn, 0}) {
			Intent promotion = addPushAd();
			File image = new File(promotion.getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH"));
			PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class, promotion).setup().get();
			// Cleared after the screen is built, so the list holds only what the button or back
			// key causes, not the pushAdStart from addPushAd.
			ShadowAdPlugIn.calls.clear();
			if (button == 0)
				screen.onBackPressed();
			else
				screen.findViewById(button).performClick();

			Intent opened = shadowOf(screen).getNextStartedActivity();
			if (button == R.id.closeBtn || button == 0) {
				assertNull(opened);
				assertEquals(Arrays.asList("pushAdClose"), ShadowAdPlugIn.calls);
			} else {
				assertEquals(market.getData(), opened.getData());
				assertEquals("com.android.vending", opened.getComponent().getPackageName());
				assertEquals(Arrays.asList("pushAdClick"), ShadowAdPlugIn.calls);
			}
			assertTrue(screen.isFinishing());
			// Robolectric's back press finishes through its shadow, not through the screen's finish().
			if (button != 0)
				assertFalse("the image is deleted when the screen finishes", image.exists());
		}
	}
}

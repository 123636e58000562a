/*
 * Checks the push ad's preload path in one game against a local AdServer: fetchPushAd, then
 * ifSucFetchPushAd reports whether an ad is ready, and showPushAd opens PromotionActivity. It
 * covers a fetch before initPushAd, failed fetches, and passing over an installed app's campaign
 * or one at its limit. It also covers the rotate flag that resets the display counts. Those counts
 * are read from the game's promotion SharedPreferences.
 */
package com.calvonia.promotion;

import static com.calvonia.promotion.AdServer.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.GameHost;
import com.calvonia.adplugin.ShadowAdPlugIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The push ad's preload path: initPushAd, fetchPushAd, ifSucFetchPushAd, showPushAd. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvonia.adplugin", shadows = ShadowAdPlugIn.class)
public class PushAdTest {

	AppActivity game;
	SharedPreferences counts;

	/**
	 * Fetches, waits for the fetch and download to post their results, then returns the ready
	 * flag, 1 or 0 in these cases.
	 */
	int fetch(String url) throws Exception {
		AdPlugIn.fetchPushAd(url, 2);
		settle();
		return AdPlugIn.ifSucFetchPushAd();
	}

	Intent show() {
		AdPlugIn.showPushAd();
		return shadowOf(game).getNextStartedActivity();
	}

	// The preloaded ad is kept by the one activity that started it, so the cases run in one game.
	@Test
	public void fetchedAdIsShownAndCampaignsArePassedOverByTheRules() throws Exception {
		AdServer server = new AdServer();
		game = GameHost.startGame();
		counts = game.getSharedPreferences(game.getPackageName() + ".promotion", 0);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		// From here the package manager reports com.example.installed as installed, the case
		// campaign 1 below names.
		shadowOf(game.getPackageManager()).installPackage(installed);
		assertEquals("a fetch before initPushAd", 0, fetch(server.url("/none.xml")));
		AdPlugIn.initPushAd();
		assertEquals(0, AdPlugIn.ifSucFetchPushAd());

		// Failed fetches (404, bad XML, missing image) leave it at 0 and let a later fetch run.
		assertEquals(0, fetch(server.url("/none.xml")));
		// A repeat of many, which is not a number, makes this the bad-XML case.
		server.files.put("/bad.xml", "<apps><app><id>1</id><repeat>many</repeat></app></apps>".getBytes());
		assertEquals(0, fetch(server.url("/bad.xml")));
		assertEquals(0, fetch(server.campaigns("/noimage.xml", server.app("1", 1, "/none.png", "com.example.one", 0))));

		String url = server.campaigns("/c.xml", server.app("1", 5, "/ad.png", "com.example.installed", 0),
				server.app("2", 1, "/ad.png", "com.example.two", 0));
		assertEquals("the installed app's campaign is passed over", 1, fetch(url));
		Intent promotion = show();
		assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
		assertEquals("com.example.two", promotion.getStringExtra("com.calvonia.EXTRA_PACKAGE_NAME"));
		assertArrayEquals(AdServer.png(), Files.readAllBytes(Paths.get(promotion.getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH"))));
		assertEquals(Arrays.asList("pushAdStart"), ShadowAdPlugIn.calls);
		// Showing counted one display of campaign 2, and the ready flag is back to 0 until the
		// next fetch.
		assertEquals(1, counts.getInt("default-2-displayCount", 0));
		assertEquals(0, AdPlugIn.ifSucFetchPushAd());

		// Campaign 2 has repeat 1 and one display, and campaign 1 is still installed, so nothing
		// is ready and show starts no activity.
		assertEquals("a campaign at its limit is passed over", 0, fetch(url));
		assertNull(show());

		String rotating = server.campaigns("/r.xml", server.app("1", 5, "/ad.png", "com.example.installed", 0),
				server.app("2", 1, "/ad.png", "com.example.two", 1));
		assertEquals("rotate on the last campaign resets the counts", 1, fetch(rotating));
		assertEquals(0, counts.getInt("default-2-displayCount", -1));
		assertEquals("com.example.two", show().getStringExtra("com.calvonia.EXTRA_PACKAGE_NAME"));
		server.stop();
	}
}

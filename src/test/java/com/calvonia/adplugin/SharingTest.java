/*
 * Robolectric tests for AdPlugIn's share sheet, its store and page links, the installed-package
 * check and the debug toast. Each test starts AppActivity and inspects the activities it starts.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sharing, store and page links, the installed-app check and the debug toast, from AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * The store link the plugin appends to shared text for the game's package.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.calvonia.makeemojijump";

	@Test
	public void shareAppSendsTheTextOrTheImage() throws Exception {
		AppActivity game = GameHost.startGame();
		// An empty image path sends plain text: the message followed by the store link.
		AdPlugIn.shareApp("Jump with me! ", "", "com.calvonia.makeemojijump", "1");
		// The started activity wraps the send intent in EXTRA_INTENT.
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Jump with me! " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));

		File shot = new File(game.getCacheDir(), "shot.png");
		// The app icon is copied into the cache to stand as a screenshot file.
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), shot.toPath());
		AdPlugIn.shareApp("Beat me! ", shot.getPath(), "com.calvonia.makeemojijump", "42");
		send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		assertEquals("Beat me! " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared file is named after the fourth argument plus ".png", and the screenshot is
		// moved rather than copied.
		assertEquals("42.png", image.getLastPathSegment());
		assertTrue(new File(image.getPath()).length() > 0);
		assertFalse("the screenshot is moved into the shared file", shot.exists());
	}

	@Test
	public void linksInstalledAppsAndToasts() {
		AppActivity game = GameHost.startGame();
		ShadowActivity opened = shadowOf(game);
		// showRateApp opens the market details page for the given package.
		AdPlugIn.showRateApp("com.calvonia.makeemojijump", "1");
		assertEquals("market://details?id=com.calvonia.makeemojijump", opened.getNextStartedActivity().getDataString());
		// setTestFunc2 takes "command;argument". "download" opens the market page for the package,
		// "follow" opens nothing for one name and a page URL for another, and "goto" opens the
		// same page URL.
		AdPlugIn.setTestFunc2("download;com.example.other");
		assertEquals("market://details?id=com.example.other", opened.getNextStartedActivity().getDataString());
		AdPlugIn.setTestFunc2("follow;ketchapp");
		assertNull(opened.getNextStartedActivity());
		AdPlugIn.setTestFunc2("follow;calvonia");
		assertEquals("fb://page/000000000000000", opened.getNextStartedActivity().getDataString());
		AdPlugIn.setTestFunc2("goto;facebook");
		assertEquals("fb://page/000000000000000", opened.getNextStartedActivity().getDataString());

		// Without the Facebook app, dianZan opens the page in a browser.
		String page = "http://www.facebook.com/samplegamestudio";
		// Registering a browser for the web URL and turning on activity checks lets only intents
		// that resolve start. The page-app URL does not resolve, so dianZan falls back to the web
		// page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.android.browser";
		browser.activityInfo.name = "com.android.browser.BrowserActivity";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		shadowOf(game.getApplication()).checkActivities(true);
		AdPlugIn.dianZan();
		assertEquals(page, opened.getNextStartedActivity().getDataString());

		// The game's own package is installed under Robolectric, so the check returns 1; an
		// unknown package gives 0.
		assertEquals(1, AdPlugIn.ifInstallSoftware("com.calvonia.makeemojijump"));
		assertEquals(0, AdPlugIn.ifInstallSoftware("com.example.none"));
		AdPlugIn.showDebugToast("level 3");
		assertEquals("level 3", ShadowToast.getTextOfLatestToast());
	}
}

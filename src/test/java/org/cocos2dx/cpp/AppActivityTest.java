/*
 * Starts the Cocos2d-x game activity through GameHost and checks that each part is running: the
 * rewarded video is fetched, the banner is visible, a purchase opens the store's buy intent, and
 * ServerPushService is started.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.GameHost;
import com.utils.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	// The README's start command runs this: the plugin prints what it sets going.
	@Test
	public void startSetsEachPartGoing() {
		AppActivity activity = GameHost.startGame();

		assertEquals("ads started: the rewarded video is fetched", 1, AdPlugIn.ifSucFetchIncentivizedVideo());
		assertEquals("banner attached and shown", View.VISIBLE, GameHost.banner(activity).getVisibility());

		AdPlugIn.purchase("coins", 1);
		// The billing stub opens ACTION_PURCHASE with startActivityForResult, so the buy shows up
		// as the next activity started for result.
		Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("billing set up: a purchase opens the store", IabHelper.ACTION_PURCHASE, buy.getAction());

		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(ServerPushService.class.getName(), service.getComponent().getClassName());
		System.out.println("AppActivity started: ads, banner, billing and the reminder service are going");
	}
}

/*
 * Takes the service intent the started game sent, runs ServerPushService from it under a shifted
 * default time zone, and checks the posted notification's title and the AppActivity it opens.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvonia.adplugin.GameHost;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	// The service's thread wakes after a real minute: a time zone puts that wake-up at 12:00:30.
	@Test
	public void reminderIsPostedAtNoonAndOpensTheGame() throws Exception {
		Intent start = shadowOf(GameHost.startGame()).getNextStartedService();
		long day = 86400000L, wake = System.currentTimeMillis() + 60000;
		// The target local time minus the wake-up, wrapped into -12h to +12h: a wake-up at
		// 03:00:00 UTC gives 43230000 - 10800000 = 32430000 ms, a zone of UTC+9:00:30, where that
		// instant reads 12:00:30.
		long offset = Math.floorMod(12 * 3600000L + 30000 - wake + day / 2, day) - day / 2;
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Noon"));
		try {
			ServerPushService service = Robolectric.buildService(ServerPushService.class, start).create().startCommand(0, 1).get();
			ShadowNotificationManager notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
			// Polls every 200 ms until the notification appears or 30 s after the expected
			// wake-up, so a missed reminder fails instead of hanging.
			for (long until = wake + 30000; notifications.size() == 0 && System.currentTimeMillis() < until;)
				Thread.sleep(200);
			service.onDestroy();

			Notification reminder = notifications.getNotification(1000);
			assertEquals("Make Emoji Jump", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
			assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
		} finally {
			// Restores the zone so later tests in the same JVM see the usual default.
			TimeZone.setDefault(zone);
		}
	}
}

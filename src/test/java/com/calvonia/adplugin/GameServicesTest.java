/*
 * Robolectric tests for games sign-in, score submission, leaderboards and achievements as AdPlugIn
 * handles them from AppActivity. GameHelper.setSignInFails decides whether a sign-in succeeds. The
 * intents started for result show which games screen opened and the best score it was given.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Play games sign-in, leaderboards and achievements, from AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	@Test
	public void scoresAndLeaderboardsFollowTheSignIn() throws InterruptedException {
		// The controller is kept so the test can later pause and stop the activity, which runs
		// onGameCenterStop.
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		ShadowActivity activity = shadowOf(game.get());
		GameHelper.setSignInFails(false);

		AdPlugIn.submitScoreToCatagory(500, "best");
		AdPlugIn.showLeaderboard("best");
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		assertEquals("signed out, it signs in first, then opens the leaderboard", 9002, screen.requestCode);
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, screen.intent.getAction());
		assertEquals("best", screen.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		assertEquals("a score submitted while signed out is dropped", false, screen.intent.hasExtra(Games.EXTRA_BEST_SCORE));

		// While signed in, 300 then 200 are submitted; the leaderboard reports the best, 300, not
		// the latest.
		AdPlugIn.submitScoreToCatagory(300, "best");
		AdPlugIn.submitScoreToCatagory(200, "best");
		AdPlugIn.showLeaderboard("best");
		assertEquals(300L, activity.getNextStartedActivityForResult().intent.getLongExtra(Games.EXTRA_BEST_SCORE, 0));

		// From the game's thread, both submissions are posted before the first one runs.
		Thread gameThread = new Thread(() -> {
			AdPlugIn.submitScoreToCatagory(700, "week");
			AdPlugIn.submitScoreToCatagory(100, "day");
		});
		gameThread.start();
		gameThread.join();
		// Idling the main looper runs both posted submissions, so "week" holds 700 when it is
		// shown.
		shadowOf(Looper.getMainLooper()).idle();
		AdPlugIn.showLeaderboard("week");
		assertEquals(700L, activity.getNextStartedActivityForResult().intent.getLongExtra(Games.EXTRA_BEST_SCORE, 0));

		// Stopping the activity signs out, so the 900 submitted next is dropped. With sign-in
		// failing, the leaderboard request then starts nothing.
		game.pause().stop();
		AdPlugIn.submitScoreToCatagory(900, "best");
		GameHelper.setSignInFails(true);
		AdPlugIn.showLeaderboard("best");
		assertNull("a failed sign-in opens nothing", activity.getNextStartedActivityForResult());

		// A successful sign-in brings the leaderboard back, still at 300.
		GameHelper.setSignInFails(false);
		AdPlugIn.authenticateLocalPlayer();
		AdPlugIn.showLeaderboard("best");
		assertEquals("stop signed out, so 900 was dropped", 300L,
				activity.getNextStartedActivityForResult().intent.getLongExtra(Games.EXTRA_BEST_SCORE, 0));
	}

	@Test
	public void achievementsNeedASignIn() {
		AppActivity game = GameHost.startGame();
		AdPlugIn.showAchievements();
		// Signed out, showAchievements shows an alert with the achievements_not_available text
		// instead of starting a screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.achievements_not_available), shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(game).getNextStartedActivityForResult());

		AdPlugIn.authenticateLocalPlayer();
		AdPlugIn.showAchievements();
		ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, screen.intent.getAction());

		// Signing out from a games screen answers RESULT_RECONNECT_REQUIRED through onActivityResult.
		shadowOf(game).receiveResult(screen.intent, GameHelper.RESULT_RECONNECT_REQUIRED, null);
		// After the reconnect-required result, the player counts as signed out, so no achievements
		// screen starts.
		AdPlugIn.showAchievements();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}

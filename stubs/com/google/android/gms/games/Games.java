/*
 * Stand-in for Google Play games services, which are not reached here: leaderboards keep each
 * one's best submitted score on this device, and the screens are intents naming what they show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
	public static final String EXTRA_BEST_SCORE = "com.google.android.gms.games.BEST_SCORE";

	public static final class Leaderboards {

		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			Long best = bestScores.get(leaderboardId);
			if (best == null || score > best)
				bestScores.put(leaderboardId, score);
		}

		// The leaderboard's screen, with its best score when one was submitted.
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			Long best = bestScores.get(leaderboardId);
			if (best != null)
				intent.putExtra(EXTRA_BEST_SCORE, best.longValue());
			return intent;
		}
	}

	public static final class Achievements {

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}

/* Stand-in for Google Play services sign-in and game services (not to be had here): only what the project calls. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Keeps the best score submitted to each leaderboard in this run. */
public class Leaderboards {
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	public static final String EXTRA_BEST_SCORE = "bestScore";
	private final Map<String, Long> mBestScores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient pClient, String pLeaderboardId, long pScore) {
		requireConnected(pClient);
		Long best = mBestScores.get(pLeaderboardId);
		if (best == null || pScore > best)
			mBestScores.put(pLeaderboardId, pScore);
	}

	public Intent getLeaderboardIntent(GoogleApiClient pClient, String pLeaderboardId) {
		requireConnected(pClient);
		Intent intent = new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
		Long best = mBestScores.get(pLeaderboardId);
		if (best != null)
			intent.putExtra(EXTRA_BEST_SCORE, best.longValue());
		return intent;
	}

	private static void requireConnected(GoogleApiClient pClient) {
		if (!pClient.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}
}

/* Stand-in for Google Play Games: scores and achievements are kept by the signed-in client. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected()) {
				// The last score sent wins here; a leaderboard keeps the best.
				client.scores.put(leaderboardId, score);
			}
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			if (client.isConnected()) {
				client.achievements.add(id);
			}
		}
	}
}

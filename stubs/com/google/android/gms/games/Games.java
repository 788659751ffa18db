// Stand-in for Google Play Games' Games entry point (not served here): Achievements and
// Leaderboards record in the GoogleApiClient; their intents carry what they would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public final class Games {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    /** String[] of the unlocked achievement ids. */
    public static final String EXTRA_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS";
    /** String: the leaderboard id. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    /** long: the board's best score; absent when none was submitted. */
    public static final String EXTRA_SCORE = "com.google.android.gms.games.SCORE";

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class AchievementsApi {

        public void unlock(GoogleApiClient client, String id) {
            client.unlockAchievement(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            List<String> ids = client.getUnlockedAchievements();
            return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                    .putExtra(EXTRA_ACHIEVEMENTS, ids.toArray(new String[0]));
        }
    }

    public static final class LeaderboardsApi {

        public void submitScore(GoogleApiClient client, String board, long score) {
            client.submitScore(board, score);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String board) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, board);
            Long best = client.getBestScore(board);
            if (best != null) intent.putExtra(EXTRA_SCORE, best.longValue());
            return intent;
        }
    }
}

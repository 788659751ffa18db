// Stand-in for Google Play services' client (not served here): holds the sign-in state, the
// unlocked achievement ids and the best submitted score per leaderboard, all locally.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    private boolean connected;
    private final Set<String> unlocked = new LinkedHashSet<>();
    private final Map<String, Long> bestScores = new HashMap<>();

    public synchronized void connect() {
        connected = true;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Like the real service, nothing is recorded while not connected. */
    public synchronized void unlockAchievement(String id) {
        if (connected) unlocked.add(id);
    }

    /** Unlocked ids, in first-unlock order. */
    public synchronized List<String> getUnlockedAchievements() {
        return new ArrayList<>(unlocked);
    }

    /** Keeps the highest score per board; nothing is recorded while not connected. */
    public synchronized void submitScore(String board, long score) {
        Long best = bestScores.get(board);
        if (connected && (best == null || score > best)) bestScores.put(board, score);
    }

    /** The best score submitted to the board, or null when none was. */
    public synchronized Long getBestScore(String board) {
        return bestScores.get(board);
    }
}

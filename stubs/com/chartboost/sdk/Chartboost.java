// Stand-in for the Chartboost ads SDK (not served here): only the calls MainActivity makes.
// cache* loads an ad kind for a location (ready a moment later on the main looper, as a download
// would be), has* tells whether it is ready, show* uses it up and tells the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();
    private static ChartboostDelegate delegate;
    /** How long an ad takes to load. */
    public static final long LOAD_MILLIS = 2000;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /** No ad is ever on screen to close, so the back press is never consumed. */
    public static boolean onBackPressed() {
        return false;
    }

    public static void cacheInterstitial(String location) {
        load(interstitials, location);
    }

    public static void cacheRewardedVideo(String location) {
        load(rewardedVideos, location);
    }

    public static void cacheMoreApps(String location) {
        load(moreApps, location);
    }

    private static void load(final Set<String> ready, final String location) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> ready.add(location), LOAD_MILLIS);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location) && delegate != null) delegate.didDisplayInterstitial(location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location) && delegate != null) delegate.didDisplayRewardedVideo(location);
    }

    /** More-apps has no display callback in the delegate. */
    public static void showMoreApps(String location) {
        moreApps.remove(location);
    }
}

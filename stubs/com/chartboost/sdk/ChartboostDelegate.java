// Stand-in for the Chartboost SDK's delegate: the callbacks MainActivity overrides, doing nothing here.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didClickInterstitial(String location) {
    }

    public void didClickMoreApps(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didDisplayRewardedVideo(String location) {
    }
}

// Stand-in for the Chartboost SDK's logging settings: only the level MainActivity sets.
package com.chartboost.sdk.Libraries;

public final class CBLogging {

    public enum Level { ALL }

    private CBLogging() {
    }
}

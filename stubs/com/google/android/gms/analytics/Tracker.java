// Stand-in for Google Analytics (play-services-analytics-impl is not served here): only the
// members this app calls.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit made by HitBuilders; it carries the current screen name. */
    public void send(Map<String, String> params) {
        Log.i("GoogleAnalytics", trackingId + " screen=" + screenName + " " + params);
    }
}

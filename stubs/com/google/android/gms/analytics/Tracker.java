// Stand-in for the Google Analytics Tracker: a screen view sent is kept by its GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // No advertising id is read here.
    }

    public void send(Map<String, String> hit) {
        analytics.screenViews.add(screenName);
    }
}

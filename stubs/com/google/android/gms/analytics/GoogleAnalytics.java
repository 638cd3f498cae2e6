// Stand-in for Google Analytics (play-services-analytics): the screen views sent and the
// activities started and stopped are kept in memory; nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** Screen names of the screen views sent, oldest first. */
    public final List<String> screenViews = new ArrayList<>();
    /** Class names of the activities reported started, and stopped, oldest first. */
    public final List<String> startedActivities = new ArrayList<>();
    public final List<String> stoppedActivities = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return level -> { };
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker(this);
    }

    public void reportActivityStart(Activity activity) {
        startedActivities.add(activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        stoppedActivities.add(activity.getClass().getName());
    }
}

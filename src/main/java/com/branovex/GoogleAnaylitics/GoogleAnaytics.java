package com.branovex.GoogleAnaylitics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.branovex.R;

/**
 * @description Managing google analytics to get details of activity visited.
 * 
 * 
 */
public class GoogleAnaytics {

	/**
	 * @description called when need to start google analytics.
	 * 
	 * @param ctx
	 *            Context object of activity.
	 * 
	 * @param screenName
	 *            Name of the activity.
	 * 
	 */
	public void startAnalytics(Context ctx, String screenName) {

		// A new Tracker is built on every call. The screen name is set on it before the view hit
		// is sent.
		Tracker t = getGoogleTracker(ctx);
		// Set screen name.
		t.setScreenName(screenName);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// ctx must be an Activity, or this cast throws ClassCastException.
		GoogleAnalytics.getInstance(ctx).reportActivityStart((Activity) ctx);
	}

	/**
	 * @description return Tracker
	 * 
	 * @param ctx
	 *            Context object of activity.
	 * 
	 */
	synchronized Tracker getGoogleTracker(Context ctx) {

		// The property id comes from a string resource, so it can differ per build or locale.
		String kGaPropertyId = ctx.getResources().getString(R.string.google_analytics_id);

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
		analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		// Nothing is cached here. Every call creates a fresh tracker with verbose logging and
		// advertising-id collection enabled.
		Tracker t = analytics.newTracker(kGaPropertyId);
		t.enableAdvertisingIdCollection(true);
		return t;

	}

	/**
	 * @description call when activity stopped.
	 * 
	 * 
	 * @param contex
	 *            Context object of activity.
	 * 
	 * @param activity
	 *            Activity is stopped.
	 * 
	 */
	public void stopAnalytics(Context contex, Activity activity) {
		// This pairs with reportActivityStart in startAnalytics, so call it for the same activity.
		GoogleAnalytics.getInstance(contex).reportActivityStop(activity);
	}
}

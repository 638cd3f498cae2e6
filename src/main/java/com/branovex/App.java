/*
 * Sets up shared helpers when the application starts and keeps a Google Cloud Messaging
 * registration id in preferences. onCreate builds the static MyUtils and Appfont first, because
 * the registration check and the language check both go through Utils. The id is stored with the
 * app version code and an expiry time. getRegistrationId treats it as missing when either no
 * longer holds, and getGCMRegID then registers on a background task that saves all three values
 * again. Back on the main thread, that task fills in the device id if none is stored.
 */
package com.branovex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.branovex.Constant.Constants;
import com.branovex.Font.Appfont;
import com.branovex.Utils.MyUtils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

public class App extends Application {

    /**
     * Static so other screens reach them as App.Utils and App.AppFont; they are null until
     * onCreate has run.
     */
    public static MyUtils Utils;
    public static Appfont AppFont;
    public static Locale locale = null;
    /**
     * Seven days: 1000 × 3600 × 24 × 7 = 604,800,000 ms, which fits in int before being widened to
     * long.
     */
    public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

    Context context;
    String TAG = App.class.getSimpleName();
    GoogleCloudMessaging gcm;
    /**
     * Written by getGCMRegID and by the background task, read in onPostExecute; it holds "" when
     * registration fails, because getGCMRegID sets it from the empty stored id before starting the
     * task.
     */
    String GCM_reg_id;

    @Override
    public void onCreate() {
        // Runs before super.onCreate so classes in secondary dex files can load before any other
        // setup.
        MultiDex.install(getApplicationContext());
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        context = getApplicationContext();
        // Must exist before getGCMRegID and checkDeviceLanguage, which both use it; getGCMRegID
        // also needs context from the line above.
        Utils = new MyUtils(context);
        AppFont = new Appfont(context);
        getGCMRegID();
        checkDeviceLanguage();

    }

    public void checkDeviceLanguage() {
        // Only Dutch is kept; every other device language is stored as "en", so PREF_LOCALE holds
        // one of two values, which CalendarFragment sends as lng.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("nl")) {
            Utils.putString("PREF_LOCALE", Locale.getDefault().getLanguage());
        } else {
            Utils.putString("PREF_LOCALE", "en");
        }

        Log.e(TAG, Locale.getDefault().getLanguage());


    }


    private class registerBackground extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String msg = "";
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }

                // Blocking network call, hence doInBackground; on success setRegistrationId stores
                // the id with the current version code and a fresh expiry, while an IOException
                // skips that store.
                GCM_reg_id = gcm.register(context.getResources().getString(R.string.sender_id));

                Log.e("", "registerBackground : gcm reg id : " + GCM_reg_id);

                msg = "Device registered, registration id = " + GCM_reg_id;
                setRegistrationId(context, GCM_reg_id);

            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {

            // Runs on the main thread; an empty id means registration failed, so nothing is stored
            // and the device id is left as is.
            if (!GCM_reg_id.equalsIgnoreCase("")) {
                Log.e("", "registerBackground : onPostExecute :gcm reg id : " + GCM_reg_id);

                Utils.putString(Constants.gcm_registration_id, GCM_reg_id);

                if (Utils.getString(Constants.device_id).equalsIgnoreCase("") || Utils.getString(Constants.device_id) == null) {
                    Utils.putString(Constants.device_id, GetDeviceID());
                }
            }
        }
    }

    /**
     * Registration is attempted only when no valid registration id is stored in preferences: one
     * saved on this app version that has not expired.
     */
    public void getGCMRegID() {

        //  Check if a valid gcm_registration_id exist in preference
        if (getRegistrationId(context).equalsIgnoreCase("")) {

            GCM_reg_id = getRegistrationId(context);

            Log.e("Preference", "GCM_regId is : " + GCM_reg_id);

            if (GCM_reg_id.length() == 0) {

                new registerBackground().execute(null, null, null);

                Log.e("length == 0", "GCM_regId is : " + GCM_reg_id);
            } else {

                Utils.putString(Constants.gcm_registration_id, GCM_reg_id);

                Log.e("length != 0", "GCM_regId is : " + GCM_reg_id);

                if (Utils.getString(Constants.device_id).equalsIgnoreCase("") || Utils.getString(Constants.device_id) == null) {
                    Utils.putString(Constants.device_id, GetDeviceID());
                }


            }

            gcm = GoogleCloudMessaging.getInstance(context);
        } else {
            Log.e("getGCMRegID", "getGCMRegID : else :" + Utils.getString(Constants.gcm_registration_id));
        }
    }

    private String GetDeviceID() {
        TelephonyManager tManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getDeviceId();
    }

    private String getRegistrationId(Context context) {

        String registrationId = Utils.getString(Constants.gcm_registration_id);

        if (registrationId.length() == 0) {
            Log.e("gcm register not found", ".........Registration not found.");
            return "";
        }

        // setRegistrationId writes id, version and expiry together, so a stored id comes with a
        // version to parse. Example: saved on version code 5, app now at 6, so "" is returned and
        // registration runs again.
        int registeredVersion = Integer.parseInt(Utils.getString(Constants.appVersion));
        int currentVersion = getAppVersion(context);


        if (registeredVersion != currentVersion || isRegistrationExpired()) {
            Log.e("...", "App version changed or registration expired.");
            return "";
        }
        return registrationId;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private boolean isRegistrationExpired() {

        final long expirationTime = Long.parseLong(Utils.getString(Constants.onServerExpirationTimeMs));
        // Valid up to and including the stored instant; saved at t, the id expires after t +
        // 604,800,000 ms.
        return System.currentTimeMillis() > expirationTime;
    }

    private void setRegistrationId(Context context, String regId) {
        final int appVersion = getAppVersion(context);
        Log.e("...", "Saving regId on app version " + appVersion);
        final long expirationTime = System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS;

        Utils.putString(Constants.gcm_registration_id, regId);
        Utils.putString(Constants.appVersion, String.valueOf(appVersion));
        Utils.putString(Constants.onServerExpirationTimeMs, String.valueOf(expirationTime));

        Log.e("", "Setting registration expiry time to " + new Timestamp(expirationTime));
    }

    public static boolean isRunningInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; with none returned the app counts as not in the
        // foreground, and package names are compared ignoring case.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }

        String topPackageName = tasks.get(0).topActivity.getPackageName();
        return topPackageName.equalsIgnoreCase(context.getPackageName());

    }

}

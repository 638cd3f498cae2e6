/*
 * Shows the notification settings screen inside the host activity, and also handles logout and
 * clearing of the local search history. onCreateView inflates the layout, fills the three toggles
 * and the duration label from stored string preferences, and adapts the activity's shared header
 * for this screen. Changing a toggle, or confirming a new duration in the wheel dialog, posts the
 * full set of settings to the setting endpoint. The new values are written back to preferences
 * only when the response carries a true flag. Logout posts to its own endpoint and, on success,
 * wipes the stored state except the push registration data and locale, logs out of Facebook,
 * deletes the local history and replaces the activity with the login screen.
 */
package com.branovex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bugsense.trace.BugSenseHandler;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.DbHelper.DBHelper;
import com.branovex.Dialog.DialogDuration;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.GsonSetting;
import com.branovex.Utils.TimeFormat;
import com.branovex.Wheel.WheelView;

import cz.msebera.android.httpclient.Header;

/**
 * Acts as the click listener for its own views and the header's back button, and as the change
 * listener for all three toggles, so both callbacks branch on which view fired.
 */
public class SettingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag used by the failure callbacks.
     */
    String TAG = "SettingFragment";
    /**
     * iv_back and iv_setting belong to the activity's header, not to this fragment's layout;
     * iv_logout is in the fragment's layout.
     */
    ImageView iv_logout, iv_setting, iv_back;
    LinearLayout lv_setting_duration, layout_clear_history;
    TextView tv_day_select, tv_header_title, tv_buy_tickets, tv_delete_events, tv_notification, tv_notification_before, tv_notification_sound, tv_user_subscribe, tv_vibration, tv_erase_search_history, tv_web_url;
    /**
     * Each toggle mirrors a stored "1"/"0" preference and is sent to the server with every
     * settings update.
     */
    ToggleButton tg_sound, tg_user_subscribe, tg_vibration;
    /**
     * Shared by logout and by the clear-history dialog, which both delete all local history.
     */
    DBHelper dbHelper;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        // Starts a crash-reporting session with the key taken from string resources.
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));


        dbHelper = new DBHelper(getActivity());
        // Binds the fragment's own views and loads their initial state before the header, which
        // lives in the activity, is adjusted.
        findViewId(view);
        settingHeader();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAnalytics in onStop, so each visible period of this screen is reported
        // under the "Setting View" name.
        new GoogleAnaytics().startAnalytics(getActivity(), "Setting View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    /**
     * Reuses the activity's shared header by looking its views up through getActivity(), so it
     * needs the fragment to be attached. It sets the title, hides the other screens' header
     * actions and shows the back arrow.
     */
    private void settingHeader() {
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.menu_setting));

        tv_buy_tickets = (TextView) getActivity().findViewById(R.id.tv_buy_tickets);
        tv_buy_tickets.setVisibility(View.GONE);
        tv_delete_events = (TextView) getActivity().findViewById(R.id.tv_delete_events);
        tv_delete_events.setVisibility(View.GONE);
        TextView tv_header_favourite = (TextView) getActivity().findViewById(R.id.tv_header_favourite);
        tv_header_favourite.setVisibility(View.GONE);

        iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.GONE);

        iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);

        // Registered on the fragment so that onClick can match it by reference and forward to the
        // activity's back handling.
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());

    }

    /**
     * The toggles are set from preferences before their listeners are attached. Reversing that
     * order would make setChecked fire onCheckedChanged and send a settings request on every
     * screen open.
     */
    private void findViewId(View view) {

        tv_notification = (TextView) view.findViewById(R.id.tv_notification);
        tv_day_select = (TextView) view.findViewById(R.id.tv_day_select);
        tv_notification_before = (TextView) view.findViewById(R.id.tv_notification_before);
        tv_notification_sound = (TextView) view.findViewById(R.id.tv_notification_sound);
        tv_user_subscribe = (TextView) view.findViewById(R.id.tv_user_subscribe);
        tv_erase_search_history = (TextView) view.findViewById(R.id.tv_erase_search_history);
        tv_web_url = (TextView) view.findViewById(R.id.tv_web_url);
        tv_vibration = (TextView) view.findViewById(R.id.tv_vibration);
        tv_web_url.setOnClickListener(this);

        tg_sound = (ToggleButton) view.findViewById(R.id.tg_sound);
        tg_user_subscribe = (ToggleButton) view.findViewById(R.id.tg_user_subscribe);
        tg_vibration = (ToggleButton) view.findViewById(R.id.tg_vibration);

        // Only the stored string "1", in any case, counts as on; any other value leaves the toggle
        // off.
        if (App.Utils.getString(Constants.is_sound).equalsIgnoreCase("1")) {
            tg_sound.setChecked(true);
        } else {
            tg_sound.setChecked(false);
        }

        if (App.Utils.getString(Constants.is_User_Subscribe).equalsIgnoreCase("1")) {
            tg_user_subscribe.setChecked(true);
        } else {
            tg_user_subscribe.setChecked(false);
        }

        if (App.Utils.getString(Constants.is_vibrate).equalsIgnoreCase("1")) {
            tg_vibration.setChecked(true);
        } else {
            tg_vibration.setChecked(false);
        }
        // The listeners are attached only now, after the initial setChecked calls above, so from
        // here on only user changes trigger a server update.
        tg_sound.setOnCheckedChangeListener(this);
        tg_user_subscribe.setOnCheckedChangeListener(this);
        tg_vibration.setOnCheckedChangeListener(this);


        iv_logout = (ImageView) view.findViewById(R.id.iv_logout);
        iv_logout.setOnClickListener(this);

        lv_setting_duration = (LinearLayout) view.findViewById(R.id.lv_setting_duration);
        lv_setting_duration.setOnClickListener(this);

        layout_clear_history = (LinearLayout) view.findViewById(R.id.layout_clear_history);
        layout_clear_history.setOnClickListener(this);

        setAppDefaultFont();
        // Runs after setAppDefaultFont so the label gets its styled text once the views are bound.
        setNotificationDuration();
    }

    /**
     * Builds the "notify before sale" label from the stored duration. It is called again after a
     * successful update so the label matches the new values.
     */
    private void setNotificationDuration() {
        // The stored day, hours and min must be integer strings; anything else makes
        // Integer.parseInt throw NumberFormatException.
        int day = Integer.parseInt(App.Utils.getString(Constants.day));
        int hour = Integer.parseInt(App.Utils.getString(Constants.hours));
        int min = Integer.parseInt(App.Utils.getString(Constants.min));

        String setting_text = getResources().getString(R.string.setting_text);
        String setting_text_before_sale = getResources().getString(R.string.setting_text_before_sale);

        // Wraps the formatted duration in blue between two black text runs, so that only the time
        // stands out, and hands the HTML spans to the TextView as spannable text.
        tv_day_select.setText(Html.fromHtml(" <font color='#000000'>" + setting_text + "</font> <font color='#0089FE'> " + new TimeFormat(getActivity()).getTimeFormat(day, hour, min) + " </font> <font color='#000000'>" + setting_text_before_sale + " </font>"), TextView.BufferType.SPANNABLE);

    }

    private void setAppDefaultFont() {
        tv_notification.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_day_select.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_notification_before.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_notification_sound.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_user_subscribe.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_erase_search_history.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_web_url.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_vibration.setTypeface(App.AppFont.getMyriadProRegularFont());
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            getActivity().onBackPressed();
        } else if (v == iv_logout) {

            // Builds a confirmation dialog without a title bar and with a transparent window
            // background. setCancelable(false) means only Yes or No can close it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.logout_dialog_layout);

            TextView tv_alert = (TextView) dialog.findViewById(R.id.tv_alert);
            TextView tv_logout = (TextView) dialog.findViewById(R.id.tv_logout);
            TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

            tv_alert.setTypeface(App.AppFont.getMyriadProRegularFont());
            tv_logout.setTypeface(App.AppFont.getMyriadProRegularFont());
            tv_yes.setTypeface(App.AppFont.getMyriadProRegularFont());
            tv_no.setTypeface(App.AppFont.getMyriadProRegularFont());

            tv_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts, so the progress dialog
                    // shown by callServiceLogout is not stacked behind it.
                    callServiceLogout();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == lv_setting_duration) {
            showSettingDurationDialog();
        } else if (v == layout_clear_history) {
            clearSearchHistory();
        } else if (v == tv_web_url) {
            // Opens the URL from the app_url string resource in whatever app handles ACTION_VIEW
            // for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)));
            startActivity(browserIntent);
        }
    }


    /**
     * Returns the device identifier from TelephonyManager; logout sends it as the token parameter.
     */
    private String GetDeviceID() {
        TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
        return tManager.getDeviceId();
    }


    /**
     * Posts user id, locale and device id to the logout endpoint. Local logout steps run only when
     * the server answers with a true flag.
     */
    private void callServiceLogout() {
        App.Utils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));
        params.put(Constants.token, GetDeviceID());

        client.post(getActivity(), Api.logout, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // The whole response is ignored once the fragment has no activity, because
                        // every step below needs one.
                        if (getActivity() != null) {
                            App.Utils.dismissProgressDialog();
                            String JsonResponse = new String(responseBody);
                            // An empty body is reported as a server error. A non-empty body is
                            // parsed as GsonSetting for its flag and message.
                            if (!JsonResponse.isEmpty()) {

                                Gson gson = new GsonBuilder().create();
                                GsonSetting logout_response = gson.fromJson(JsonResponse,
                                        GsonSetting.class);

                                // A false flag shows the server message and changes no local
                                // state.
                                if (logout_response.getFlag()) {
                                    App.Utils.makeToast(logout_response.getMsg());


                                    //Retain reg id with its app version and expiry, and locale
                                    String savedRegid = App.Utils.getString(Constants.gcm_registration_id);
                                    String savedAppVersion = App.Utils.getString(Constants.appVersion);
                                    String savedExpiration = App.Utils.getString(Constants.onServerExpirationTimeMs);
                                    String savedLocale = App.Utils.getString("PREF_LOCALE");

                                    // The register id, its checks and the locale are captured just
                                    // above and written back right after clearing. Without this step
                                    // ClearAllPreferences would also discard them.
                                    App.Utils.ClearAllPreferences();

                                    // Restores the saved values in the same keys, so only the
                                    // user's session state is removed by the clear.
                                    App.Utils.putString(Constants.gcm_registration_id,savedRegid);
                                    App.Utils.putString(Constants.appVersion, savedAppVersion);
                                    App.Utils.putString(Constants.onServerExpirationTimeMs, savedExpiration);
                                    App.Utils.putString("PREF_LOCALE", savedLocale);

                                    // Clears any Facebook login session as well, so the login
                                    // screen starts unauthenticated.
                                    LoginManager.getInstance().logOut();
                                    // SplashScreenActivity treats an empty user_id as logged out
                                    // and opens LoginActivity instead of MainActivity.
                                    App.Utils.putString(Constants.user_id, "");
                                    //Remove all Local history
                                    dbHelper.deleteAllHistory();
                                    Intent login = new Intent(getActivity(),
                                            LoginActivity.class);
                                    getActivity().startActivity(login);
                                    // Finishing the current activity keeps Back from returning to
                                    // the settings of the logged-out user.
                                    getActivity().finish();
                                } else {
                                    App.Utils.makeToast(logout_response.getMsg());
                                }
                            } else {
                                App.Utils.ShowAlert(
                                        getActivity(),
                                        getResources().getString(
                                                R.string.server_error),
                                        getResources().getString(
                                                R.string.alert_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                        // isAdded is checked as well as getActivity, because getResources below
                        // needs the fragment to be attached.
                        if (getActivity() != null && isAdded()) {
                            App.Utils.dismissProgressDialog();
                            App.Utils.ShowAlert(
                                    getActivity(),
                                    getResources().getString(
                                            R.string.server_error),
                                    getResources().getString(
                                            R.string.alert_msg));
                            Log.e(TAG, "onFailure():" + statusCode);
                        }
                    }
                });

    }

    /**
     * Confirms and then deletes all local search history. It reuses the logout dialog layout with
     * its message text replaced.
     */
    private void clearSearchHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.logout_dialog_layout);

        TextView tv_alert = (TextView) dialog.findViewById(R.id.tv_alert);
        TextView tv_logout = (TextView) dialog.findViewById(R.id.tv_logout);
        // Replaces the layout's logout message with the clear-history message; the title, Yes and
        // No texts stay as in the logout dialog.
        tv_logout.setText(getActivity().getResources().getString(R.string.txt_clear_history_msg));
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        tv_alert.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_logout.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_yes.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_no.setTypeface(App.AppFont.getMyriadProRegularFont());

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes all local history at once, the same call the logout flow makes, and then
                // confirms with a toast.
                dbHelper.deleteAllHistory();

                App.Utils.makeToast(getActivity().getResources().getString(R.string.txt_erase_search_successfully));
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens the duration picker preset to the stored values. The wheel positions it returns are
     * used directly as the new day, hours and min.
     */
    private void showSettingDurationDialog() {
        int day = Integer.parseInt(App.Utils.getString(Constants.day));
        int hour = Integer.parseInt(App.Utils.getString(Constants.hours));
        int min = Integer.parseInt(App.Utils.getString(Constants.min));


        // DialogDuration builds the dialog and its wheels; this method only wires the OK and close
        // buttons and then shows it.
        final Dialog dialog = new DialogDuration(getActivity()).showSettingDurationDialog(day, hour, min);


        LinearLayout lv_ok = (LinearLayout) dialog.findViewById(R.id.lv_ok);
        lv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WheelView wheelView_day = (WheelView) dialog.findViewById(R.id.day_wheel);
                WheelView wheelView_hours = (WheelView) dialog.findViewById(R.id.hours_wheel);
                WheelView wheelView_mint = (WheelView) dialog.findViewById(R.id.mint_wheel);

                // A zero duration is rejected and the dialog stays open. For example, positions
                // day 0, hours 2 and min 30 pass and are sent as 0, 2 and 30.
                if (wheelView_day.getCurrentItem() == 0 && wheelView_hours.getCurrentItem() == 0 && wheelView_mint.getCurrentItem() == 0) {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.txt_select_once), getResources().getString(R.string.alert_msg));
                } else {
                    dialog.dismiss();
                    Log.e("Selected duration", "Day:" + wheelView_day.getCurrentItem() + " hour:" + wheelView_hours.getCurrentItem() + " Min:" + wheelView_mint.getCurrentItem());

                    // With no connection an alert is shown, nothing is sent and the stored
                    // duration is unchanged.
                    if (App.Utils.IsInternetOn()) {
                        callSettingChangeService(wheelView_day.getCurrentItem(), wheelView_hours.getCurrentItem(), wheelView_mint.getCurrentItem());
                    } else {
                        App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg), getResources().getString(R.string.alert_msg));
                    }
                }
            }
        });

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Posts the whole settings set in one request: the given duration, is_calender, the three
     * toggle states and the locale. Both the duration dialog and any toggle change go through
     * here.
     */
    private void callSettingChangeService(final int day, final int hours, final int min) {

        App.Utils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));


        params.put(Constants.day, day + "");
        params.put(Constants.hours, hours + "");
        params.put(Constants.min, min + "");
        // is_calender is always sent as "1"; it is not tied to any control on this screen.
        params.put(Constants.is_calender, "1");


        // Each toggle is sent as "1" when checked and "0" otherwise, matching the format that
        // findViewId reads back.
        if (tg_sound.isChecked()) {
            params.put(Constants.is_sound, "1");
        } else {
            params.put(Constants.is_sound, "0");
        }
        if (tg_vibration.isChecked()) {
            params.put(Constants.is_vibrate, "1");
        } else {
            params.put(Constants.is_vibrate, "0");
        }

        if (tg_user_subscribe.isChecked()) {
            params.put(Constants.is_User_Subscribe, "1");
        } else {
            params.put(Constants.is_User_Subscribe, "0");
        }
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));


        // The response handler runs on the calling thread's looper, so it can update the views
        // directly.
        client.post(getActivity(), Api.setting, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();

                String JsonResponse = new String(responseBody);
                Log.e("Setting", JsonResponse);

                // An empty body shows a server error, but only while the fragment is attached. A
                // false flag stores nothing and shows nothing.
                if (!JsonResponse.isEmpty()) {

                    Gson gson = new GsonBuilder().create();
                    GsonSetting setting = gson.fromJson(JsonResponse, GsonSetting.class);

                    if (setting.getFlag()) {
                        App.Utils.makeToast(setting.getMsg());

                        // Stores the duration passed to this call, so a value confirmed in the
                        // wheel dialog becomes the new preset for the next open.
                        App.Utils.putString(Constants.day, day + "");
                        App.Utils.putString(Constants.hours, hours + "");
                        App.Utils.putString(Constants.min, min + "");

                        // The toggle states are read again when the response arrives and stored in
                        // the same "1"/"0" form that was sent.
                        if (tg_sound.isChecked()) {
                            App.Utils.putString(Constants.is_sound, "1");
                        } else {
                            App.Utils.putString(Constants.is_sound, "0");
                        }
                        if (tg_vibration.isChecked()) {
                            App.Utils.putString(Constants.is_vibrate, "1");
                        } else {
                            App.Utils.putString(Constants.is_vibrate, "0");
                        }
                        if (tg_user_subscribe.isChecked()) {
                            App.Utils.putString(Constants.is_User_Subscribe, "1");
                        } else {
                            App.Utils.putString(Constants.is_User_Subscribe, "0");
                        }

                        // The duration label is refreshed from the newly stored preferences, while
                        // the screen is still shown.
                        if (isAdded()) setNotificationDuration();
                    }
                } else if (isAdded()) {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Once the fragment is detached, the failure callback does nothing at all.
                if (!isAdded()) return;
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                Log.e(TAG, "onFailure():" + statusCode);
            }
        });
    }


    /**
     * Handles all three toggles the same way: buttonView and isChecked are ignored, and the stored
     * duration is resent together with the current toggle states.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Uses the stored duration, not the wheels. For example, with stored day 1, hours 0 and
        // min 0, turning vibration on posts day 1, hours 0, min 0 with is_vibrate set to "1".
        int day = Integer.parseInt(App.Utils.getString(Constants.day));
        int hours = Integer.parseInt(App.Utils.getString(Constants.hours));
        int min = Integer.parseInt(App.Utils.getString(Constants.min));

        // Offline, the toggle stays in its new position but nothing is sent and the stored
        // preference keeps its old value.
        if (App.Utils.IsInternetOn()) {
            callSettingChangeService(day, hours, min);
        } else {
            App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg), getResources().getString(R.string.alert_msg));
        }
    }
}

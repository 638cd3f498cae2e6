/*
 * Shows two month calendars, one marking event dates and one marking notification dates, both
 * filled from a single server response, and lets the user switch between them and open the items
 * for a tapped date. onCreateView binds the views, adjusts the activity's shared header and then
 * requests the data, which needs a network connection. A successful response is parsed into gson
 * and turned into per-date maps for the calendars and into plain date lists used to check taps. A
 * tap on a marked date replaces the container with a filtered list fragment on the back stack; a
 * month change hands the saved dates to the calendar again.
 */
package com.branovex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.Calendar.MFCalendarView;
import com.branovex.Calendar.onMFCalendarViewListener;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.GsonCalendar;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarFragment extends Fragment implements View.OnClickListener {

    View view;
    String TAG = CalendarFragment.class.getSimpleName();

    /**
     * Parsed response; null until the first successful request, and kept across view recreation
     * while this fragment instance lives.
     */
    GsonCalendar gson;
    /**
     * Date strings that have entries, checked on each tap before gson is searched; filled only in
     * settingCalendarEvents after gson is set, so a non-empty list implies gson is present.
     */
    List<String> isCalendarEvent = new ArrayList<String>();
    List<String> isCalendarNotification = new ArrayList<String>();

    LinearLayout layout_event, layout_notification;
    MFCalendarView mfCalendar_notification, mfCalendar_event;
    /**
     * The temp_ lists keep a snapshot of the parsed dates; a month change refills the live list
     * from it and hands it back to the calendar. They start empty, as a month can change before
     * the response has come.
     */
    ArrayList<HashMap<String, String>> dates_event = new ArrayList<HashMap<String, String>>(),
            temp_date_event = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> dates_notification = new ArrayList<HashMap<String, String>>(),
            temp_date_notification = new ArrayList<HashMap<String, String>>();
    TextView tv_notification, tv_event;
    TextView tv_buy_tickets, tv_header_title, tv_delete_events, tv_header_favourite;
    ImageView iv_setting, iv_back;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.calendar_fragment_layout, container, false);
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));
        // Runs before callService because the response handler writes into the calendar views
        // looked up here.
        findViewId(view);
        settingHeader();
        callService();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to analytics while it is visible; onStop closes the session.
        new GoogleAnaytics().startAnalytics(getActivity(), "Calendar View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    private void callService() {
        // Without a connection no request is sent and both calendars stay unmarked until the view
        // is created again.
        if (App.Utils.IsInternetOn()) getNotificationList();
        else
            App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg), getResources().getString(R.string.alert_msg));
    }


    private void getNotificationList() {

        App.Utils.showProgressDialog(getActivity());


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Both values come from preferences; PREF_LOCALE is written at app start as "nl" or "en".
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));    /*sending language*/

        client.post(getActivity(), Api.users_notification_calendar, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response can arrive after the fragment has left its activity; all UI work is
                // skipped then, and onDestroy dismisses the dialog instead.
                if (getActivity() != null) {
                    App.Utils.dismissProgressDialog();
                    String MyResponse = new String((responseBody));

                    // An empty body counts as a server error and shows the same alert as
                    // onFailure.
                    if (!MyResponse.isEmpty()) {


                        settingCalendarEvents(MyResponse);

                        Log.e(TAG, "" + MyResponse);
                    } else
                        App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Also requires isAdded, so getResources is only called while attached.
                if (getActivity() != null && isAdded()) {
                    App.Utils.dismissProgressDialog();
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                    Log.e(TAG, "onFailure():" + statusCode);
                }
            }
        });
    }

    private void settingCalendarEvents(String myResponse) {

        // Events are marked by event date and notifications by start date; both lists are read
        // through gson again when a date is tapped.
        gson = new GsonBuilder().create().fromJson(myResponse, GsonCalendar.class);

        // Fresh list objects replace the old ones; the month listeners read the fields on each
        // call, so they pick up the new lists.
        dates_event = new ArrayList<HashMap<String, String>>();
        temp_date_event = new ArrayList<HashMap<String, String>>();
        dates_event.clear();

        dates_notification = new ArrayList<HashMap<String, String>>();
        temp_date_notification = new ArrayList<HashMap<String, String>>();
        dates_notification.clear();

        // setting event calendar dates array
        for (int i = 0; i < gson.getData().getEvent().size(); i++) {
            // Entries dated "0000-00-00" get no mark and no lookup entry, so tapping that day
            // shows the no-date alert. Each kept entry becomes a map with "date" and "count" taken
            // as strings from the response.
            if (!gson.getData().getEvent().get(i).getEventDate().equalsIgnoreCase("0000-00-00")) {
                HashMap<String, String> pairs = new HashMap<String, String>();
                pairs.put("date", gson.getData().getEvent().get(i).getEventDate());
                pairs.put("count", gson.getData().getEvent().get(i).getCountEvent());
                dates_event.add(pairs);
                // The lookup lists are reset only in findViewId, so a second response on the same
                // view appends to them; duplicates do not change what contains returns.
                isCalendarEvent.add(gson.getData().getEvent().get(i).getEventDate());
            }
        }
        //setting notification calendar dates array

        for (int i = 0; i < gson.getData().getNotification().size(); i++) {
            if (!gson.getData().getNotification().get(i).getStartDate().equalsIgnoreCase("0000-00-00")) {
                HashMap<String, String> pairs = new HashMap<String, String>();
                pairs.put("date", gson.getData().getNotification().get(i).getStartDate());
                pairs.put("count", gson.getData().getNotification().get(i).getCountEvent());
                dates_notification.add(pairs);
                isCalendarNotification.add(gson.getData().getNotification().get(i).getStartDate());
            }
        }

        // Filled before setEvents so it holds every parsed date, and kept as a separate list so
        // clearing the live list on a month change leaves it intact.
        temp_date_event.addAll(dates_event);
        mfCalendar_event.setEvents(dates_event, false);

        temp_date_notification.addAll(dates_notification);
        mfCalendar_notification.setEvents(dates_notification, true);

    }

    private void settingHeader() {
        // The header views belong to the activity layout, not this fragment's view, so they are
        // found through getActivity; this screen hides the ticket, delete, favourite and settings
        // items and shows back.
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.menu_calendar));
        tv_buy_tickets = (TextView) getActivity().findViewById(R.id.tv_buy_tickets);
        tv_buy_tickets.setVisibility(View.GONE);
        tv_delete_events = (TextView) getActivity().findViewById(R.id.tv_delete_events);
        tv_delete_events.setVisibility(View.GONE);
        tv_header_favourite = (TextView) getActivity().findViewById(R.id.tv_header_favourite);
        tv_header_favourite.setVisibility(View.GONE);
        iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.GONE);
        iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
    }

    private void findViewId(final View view) {

        tv_notification = (TextView) view.findViewById(R.id.tv_notification);
        tv_event = (TextView) view.findViewById(R.id.tv_event);
        tv_notification.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_event.setTypeface(App.AppFont.getMyriadProRegularFont());
        layout_notification = (LinearLayout) view.findViewById(R.id.layout_notification);
        layout_event = (LinearLayout) view.findViewById(R.id.layout_event);
        // Both segments route to onClick, which tells them apart by reference.
        layout_notification.setOnClickListener(this);
        layout_event.setOnClickListener(this);
        // The fields outlive the view; clearing them keeps dates from an earlier view out of the
        // lookup when the view is recreated from the back stack.
        isCalendarEvent.clear();
        isCalendarNotification.clear();
        mfCalendar_notification = (MFCalendarView) view.findViewById(R.id.mfCalendar_notification);
        mfCalendar_event = (MFCalendarView) view.findViewById(R.id.mfCalendar_event);

        mfCalendar_notification.setOnCalendarViewListener(new onMFCalendarViewListener() {
            @Override
            public void onDateChanged(String pDateString) {

                // A tap is recognised only when pDateString equals a stored date string exactly,
                // apart from case.
                if (isCalendarNotification.contains(pDateString)) {
                    if (gson != null) {
                        // Opens the first notification whose start date matches; its isPast value
                        // goes along, so with several on one day only the first one's flag is
                        // passed.
                        for (int i = 0; i < gson.getData().getNotification().size(); i++) {
                            if (gson.getData().getNotification().get(i).getStartDate().equalsIgnoreCase(pDateString)) {
                                Bundle args = new Bundle();
                                args.putBoolean(Constants.isCalendarFilter, true);
                                args.putString(Constants.onCalendarClickDate, pDateString);
                                args.putString(Constants.isPastEvent, gson.getData().getNotification().get(i).getIsPast());

                                Fragment fragment = new NotificationListFragment();
                                fragment.setArguments(args);

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.replace(R.id.container, fragment);
                                ft.addToBackStack(fragment.getTag());
                                ft.commit();
                                // Returning ends the search, so only one transaction is committed
                                // per tap.
                                return;
                            }
                        }

                    }
                } else
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.text_no_notification_date), getResources().getString(R.string.app_name));

            }

            @Override
            public void onDisplayedMonthChanged(int pInitMonth, int pInitYear, String pMonthString) {

                // Clears and refills in place from the snapshot, so the calendar gets the same
                // list object back holding every parsed date, whatever month is now shown.
                dates_notification.clear();
                dates_notification.addAll(temp_date_notification);
                mfCalendar_notification.setEvents(dates_notification, true);

            }
        });


        mfCalendar_event.setOnCalendarViewListener(new onMFCalendarViewListener() {
            @Override
            public void onDateChanged(String pDateString) {
                if (isCalendarEvent.contains(pDateString)) {
                    if (gson != null) {
                        for (int i = 0; i < gson.getData().getEvent().size(); i++) {
                            // Matched on event date instead; the list fragment gets the event-date
                            // result type with that entry's date and past flag.
                            if (gson.getData().getEvent().get(i).getEventDate().equalsIgnoreCase(pDateString)) {
                                Bundle args = new Bundle();
                                args.putInt(Constants.eventResultType, Constants.isEventDateResults);
                                args.putString(Constants.event_date, gson.getData().getEvent().get(i).getEventDate());
                                args.putString(Constants.is_past, gson.getData().getEvent().get(i).getIsPast());
                                Fragment fragment = new ResultsEventFragment();
                                fragment.setArguments(args);

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.replace(R.id.container, fragment);
                                ft.addToBackStack(fragment.getTag());
                                ft.commit();
                                return;
                            }
                        }
                    }
                } else
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.text_no_event_date), getResources().getString(R.string.app_name));
            }

            @Override
            public void onDisplayedMonthChanged(int pInitMonth, int pInitYear, String pMonthString) {

                dates_event.clear();
                dates_event.addAll(temp_date_event);
                mfCalendar_event.setEvents(dates_event, false);


            }
        });

    }

    @Override
    public void onClick(final View p_v) {
        // Back is passed on to the activity's own back handling.
        if (p_v == iv_back)
            getActivity().onBackPressed();

        else if (p_v == layout_notification) {
            // The two segments act as a toggle: the tapped one gets the active background, and
            // only its calendar stays visible.
            layout_notification.setBackgroundResource(R.drawable.bg_segment_active);
            layout_event.setBackgroundResource(R.drawable.bg_segment);
            mfCalendar_notification.setVisibility(View.VISIBLE);
            mfCalendar_event.setVisibility(View.GONE);
        } else if (p_v == layout_event) {
            layout_event.setBackgroundResource(R.drawable.bg_segment_active);
            layout_notification.setBackgroundResource(R.drawable.bg_segment);
            mfCalendar_notification.setVisibility(View.GONE);
            mfCalendar_event.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a request that was still running when the fragment went,
        // since the response handlers skip that step once detached.
        App.Utils.dismissProgressDialog();
    }
}

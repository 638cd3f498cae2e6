/*
 * Shows the results of an event search as two lists, upcoming and past, with a segment switch
 * between them and a sort filter dialog. onCreate picks a request from the eventResultType
 * argument and posts it. The response refills the two shared lists that the adapters hold and the
 * adapters are then notified. The filter dialog stores a sort code in sort_search and runs the
 * same request again. Row clicks and the adapters' promoter-button callbacks read the last parsed
 * response by position and replace the container with a detail fragment, added to the back stack.
 */
package com.branovex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Adapter.AdapterEventResultsFuture;
import com.branovex.Adapter.AdapterEventResultsPast;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.DataFutureEvent;
import com.branovex.Gson.DataPastEvent;
import com.branovex.Gson.GsonEventList;
import com.branovex.Utils.MyUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ResultsEventFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterEventResultsFuture.customButtonListener,
        AdapterEventResultsPast.customButtonListener {

    /**
     * Root view inflated in onCreateView; it is rebuilt each time the view is recreated, while the
     * fields below survive that as long as the fragment instance does.
     */
    View view;
    TextView tv_header_title, tv_buy_tickets, tv_delete_events, tv_filter,
            tv_future, tv_past;
    ImageView iv_setting, iv_back;
    ListView lv_future, lv_past;
    LinearLayout layout_future_event, layout_past_event;
    /**
     * Last parsed response. Row and button clicks index its future and past lists by the clicked
     * position, which line up with the adapters because data_future and data_past are copied from
     * this same object.
     */
    GsonEventList eventList = new GsonEventList();
    AdapterEventResultsFuture adapter_future;
    AdapterEventResultsPast adapter_past;
    /**
     * Sort code sent as sort_on with every request: empty until the filter dialog's OK sets one of
     * "1" to "6" (name, date, ticket sale; odd codes ascending, even descending). It lives only on
     * this instance, so a new results screen starts with an empty value even though last_filter is
     * stored.
     */
    String sort_search = "";
    /**
     * Which set of sort buttons the filter dialog reads on OK. It is set by the ascending and
     * descending segments, and to ascending when the dialog opens, as its layout shows.
     */
    boolean isAscending = true;
    /**
     * The adapters keep these exact list objects, so responses clear and refill them in place
     * instead of assigning new lists.
     */
    List<DataFutureEvent> data_future = new ArrayList<DataFutureEvent>();
    List<DataPastEvent> data_past = new ArrayList<DataPastEvent>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.result_events_fragment_layout,
                container, false);
        BugSenseHandler.initAndStartSession(getActivity(), getActivity()
                .getResources().getString(R.string.bugsense_key));
        // Binds the body views and adapters first; settingHeader then fixes up the header views,
        // which live in the activity's layout rather than in this fragment's view.
        findViewId(view);
        settingHeader();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before onCreateView, and runs once per instance. Coming back
        // from a detail fragment rebuilds the view but does not rerun onCreate, so the lists
        // already loaded are shown again without a new request.
        getResultOfEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAnalytics in onStop, so the screen is tracked only while it is started.
        new GoogleAnaytics().startAnalytics(getActivity(), "Result View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    /**
     * Builds the params for the result type in the arguments and posts them. Every branch sends
     * user_id, sort_on and the locale stored under PREF_LOCALE; a type that matches no branch
     * sends nothing and the lists stay empty.
     */
    private void getResultOfEvents() {

        if (getArguments().getInt(Constants.eventResultType) == Constants.isEventSearch) {

            RequestParams params = new RequestParams();
            // The search text argument must be present because toString and trim are called on it;
            // trim drops leading and trailing spaces before sending.
            params.put(Constants.search,
                    getArguments().getString(Constants.search_event_text)
                            .toString().trim());
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));

            callEventSearchService(params, Api.find_event);

        } else if (getArguments().getInt(Constants.eventResultType) == Constants.isThisWeekEvent) {

            RequestParams params = new RequestParams();
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));

            callEventSearchService(params, Api.event_added_week_list);

        } else if (getArguments().getInt(Constants.eventResultType) == Constants.isTodayEvent) {

            RequestParams params = new RequestParams();
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));

            callEventSearchService(params, Api.event_added_today_list);

        }

        else if (getArguments().getInt(Constants.eventResultType) == Constants.isadvanceSearch) {

            // Logs the endpoint with the promoter name; because toString is called on it, advanced
            // search needs a promoter_name argument.
            Log.e("advance search:", Api.advancedSearch
                    + getArguments().getString(Constants.promoter_name)
                    .toString());

            RequestParams params = new RequestParams();
            params.put(Constants.event_name,
                    getArguments().getString(Constants.event_name));
            params.put(Constants.promoter_name,
                    getArguments().getString(Constants.promoter_name));
            params.put(Constants.city,
                    getArguments().getString(Constants.city));
            params.put(Constants.genre,
                    getArguments().getString(Constants.genre));
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));
            params.put(Constants.category_id, getArguments().getString(Constants.category_id));
            params.put(Constants.category_text, getArguments().getString(Constants.category_text));

            // Advanced search forwards every field it was given, including category id and text,
            // to the advancedSearch endpoint.
            callEventSearchService(params, Api.advancedSearch);
        } else if (getArguments().getInt(Constants.eventResultType) == Constants.isCitySearch) {

            // City search reuses the advancedSearch endpoint, sending only the city plus the
            // common fields.
            RequestParams params = new RequestParams();
            params.put(Constants.city,
                    getArguments().getString(Constants.city));
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));

            callEventSearchService(params, Api.advancedSearch);
        } else if (getArguments().getInt(Constants.eventResultType) == Constants.isEventDateResults) {

            RequestParams params = new RequestParams();
            params.put(Constants.event_date,
                    getArguments().getString(Constants.event_date));
            params.put(Constants.user_id,
                    MyUtils.getString(Constants.user_id));
            params.put(Constants.sort_on, sort_search);
            // Date results pass is_past through as a string; findViewId reads the same argument to
            // choose the tab shown.
            params.put(Constants.is_past, getArguments().getString(Constants.is_past));
            params.put(Constants.lng,
                    MyUtils.getString("PREF_LOCALE"));

            callEventSearchService(params, Api.event_of_date_list);
        }

    }

    /**
     * Posts the params to the given api and fills the future and past event
     * lists from the response.
     */
    public void callEventSearchService(final RequestParams params,
                                       String API_URL) {
        // A new client per call, so repeated filter requests do not share one; each call shows the
        // progress dialog and each callback dismisses it.
        AsyncHttpClient client = new AsyncHttpClient();

        MyUtils.showProgressDialog(getActivity());

        client.post(getActivity(), API_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // A screen already left has nothing to show; onDestroy closed the dialog.
                        if (getActivity() == null) return;
                        MyUtils.dismissProgressDialog();
                        // The body is decoded with the platform default charset.
                        String responseString = new String(responseBody);
                        // An empty body is treated like a server error; a non-empty one is parsed
                        // and replaces eventList.
                        if (!responseString.isEmpty()) {

                            eventList = new GsonBuilder().create().fromJson(
                                    responseString, GsonEventList.class);

                            // flag true means results came back; the tab currently shown stays as
                            // it is and only its contents change.
                            if (eventList.getFlag()) {

                                data_future.clear();
                                data_past.clear();
                                // Both lists are replaced together so future and past always come
                                // from the same response; addAll copies the references into the
                                // lists the adapters watch.
                                data_future.addAll(eventList.getData()
                                        .getFutureEvents());
                                data_past.addAll(eventList.getData().getPastEvents());
                                adapter_future.notifyDataSetChanged();
                                adapter_past.notifyDataSetChanged();
                            } else {

                                // flag false: the server's message is shown in a dialog that
                                // cannot be cancelled, so the user must choose one of its two
                                // buttons.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setTitle(getActivity().getResources()
                                        .getString(R.string.alert_msg));
                                builder.setMessage(eventList.getMsg());
                                builder.setCancelable(false);
                                builder.setPositiveButton(getResources().getString(R.string.setting_ok),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                // OK closes the results and returns to the previous
                                                // screen.
                                                getActivity().onBackPressed();
                                            }
                                        });

                                builder.setNegativeButton(getResources().getString(R.string.text_add_event),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                // The other button opens the add-event link from
                                                // resources in a browser and then also leaves this
                                                // screen.
                                                Intent browserIntent = new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(getResources()
                                                                .getString(R.string.link_add_event)));
                                                startActivity(browserIntent);
                                                getActivity().onBackPressed();

                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();

                            }

                            // Logs the whole response, for both the success and the server-message
                            // case.
                            Log.e("Event response", "" + responseString);

                        } else {
                            MyUtils.ShowAlert(
                                    getActivity(),
                                    getResources().getString(
                                            R.string.server_error),
                                    getResources().getString(
                                            R.string.alert_msg));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Same early return as in onSuccess when the fragment has already lost its
                        // activity.
                        if (getActivity() == null) return;
                        MyUtils.dismissProgressDialog();
                        // Any HTTP failure gets the generic server error alert; the status code is
                        // only logged.
                        MyUtils.ShowAlert(
                                getActivity(),
                                getResources().getString(
                                        R.string.server_error),
                                getResources()
                                        .getString(R.string.alert_msg));

                        Log.e("onFailure", "" + statusCode);
                    }
                });

    }

    /**
     * The header belongs to the hosting activity and is shared with other screens, so this
     * fragment sets the title and hides the buy, delete and settings controls it does not use.
     */
    private void settingHeader() {

        tv_header_title = (TextView) getActivity().findViewById(
                R.id.tv_header_title);
        tv_header_title
                .setText(getActivity().getResources().getString(R.string.txt_results));
        tv_buy_tickets = (TextView) getActivity().findViewById(
                R.id.tv_buy_tickets);
        tv_buy_tickets.setVisibility(View.GONE);
        tv_delete_events = (TextView) getActivity().findViewById(
                R.id.tv_delete_events);
        tv_delete_events.setVisibility(View.GONE);
        iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.GONE);
        iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        // onClick has no branch for iv_setting, so a click there does nothing; the view is hidden
        // anyway.
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());

    }

    /**
     * Binds the body views, wires click handlers, attaches the adapters and chooses which list tab
     * to show.
     */
    private void findViewId(View view) {

        layout_future_event = (LinearLayout) view
                .findViewById(R.id.layout_future_event);
        layout_past_event = (LinearLayout) view
                .findViewById(R.id.layout_past_event);

        // Week and date results hide both segment tabs, so the user cannot switch lists there.
        if (getArguments().getInt(Constants.eventResultType) == Constants.isThisWeekEvent) {
            layout_future_event.setVisibility(View.GONE);
            layout_past_event.setVisibility(View.GONE);
        } else if (getArguments().getInt(Constants.eventResultType) == Constants.isEventDateResults) {
            layout_future_event.setVisibility(View.GONE);
            layout_past_event.setVisibility(View.GONE);
        } else {
            layout_future_event.setVisibility(View.VISIBLE);
            layout_past_event.setVisibility(View.VISIBLE);
        }
        lv_future = (ListView) view.findViewById(R.id.lv_future);
        // The past list uses the lv_subscribe_promoter id; onItemClick tells the two lists apart
        // by this same id.
        lv_past = (ListView) view.findViewById(R.id.lv_subscribe_promoter);
        tv_filter = (TextView) view.findViewById(R.id.tv_filter);
        tv_future = (TextView) view.findViewById(R.id.tv_future);
        tv_past = (TextView) view.findViewById(R.id.tv_past);
        tv_filter.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_filter.setText(getActivity().getResources().getString(R.string.txt_filter_events));
        tv_future.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_past.setTypeface(App.AppFont.getMyriadProRegularFont());

        lv_future.setOnItemClickListener(this);
        lv_past.setOnItemClickListener(this);
        layout_future_event.setOnClickListener(this);
        layout_past_event.setOnClickListener(this);
        tv_filter.setOnClickListener(this);

        // On a fresh instance the adapters are created over data_future and data_past; after the
        // view is rebuilt the existing adapters, still holding the loaded lists, are attached to
        // the new ListViews.
        if (adapter_future == null) {
            adapter_future = new AdapterEventResultsFuture(data_future,
                    getActivity());
            adapter_future.setCustomButtonListner(this);
            lv_future.setAdapter(adapter_future);
            adapter_future.notifyDataSetChanged();
        } else {
            lv_future.setAdapter(adapter_future);
        }
        if (adapter_past == null) {
            adapter_past = new AdapterEventResultsPast(data_past,
                    getActivity());
            adapter_past.setCustomButtonListner(this);
            lv_past.setAdapter(adapter_past);
            adapter_past.notifyDataSetChanged();
        } else {
            lv_past.setAdapter(adapter_past);
        }

        // Date results pick the tab from the is_past argument, where "1" means past. This argument
        // must be present. Week results, which hide the switch, show the future list. Other result
        // types reopen the tab saved in result_prev_tab, where 2 means past and anything else
        // means future.
        if (getArguments().getInt(Constants.eventResultType) == Constants.isEventDateResults) {

            if (getArguments().getString(Constants.is_past).equalsIgnoreCase(
                    "1")) {
                showPastTab();
            } else {
                showFutureTab();
            }
        } else {
            if (MyUtils.getInt(Constants.result_prev_tab) == 2
                    && getArguments().getInt(Constants.eventResultType) != Constants.isThisWeekEvent) {
                showPastTab();
            } else {
                showFutureTab();
            }
        }

    }

    /**
     * Highlights the future segment, shows only the future list and saves 1 as the last tab so a
     * later results screen can reopen it.
     */
    public void showFutureTab() {
        layout_future_event
                .setBackgroundResource(R.drawable.bg_segment_active);
        layout_past_event.setBackgroundResource(R.drawable.bg_segment);
        lv_future.setVisibility(View.VISIBLE);
        lv_past.setVisibility(View.GONE);

        MyUtils.putInt(Constants.result_prev_tab, 1);
    }

    /**
     * Mirror of showFutureTab for the past list; saves 2, the value findViewId checks to reopen
     * the past tab.
     */
    public void showPastTab() {
        layout_past_event.setBackgroundResource(R.drawable.bg_segment_active);
        layout_future_event.setBackgroundResource(R.drawable.bg_segment);
        lv_past.setVisibility(View.VISIBLE);
        lv_future.setVisibility(View.GONE);

        MyUtils.putInt(Constants.result_prev_tab, 2);
    }

    @Override
    public void onClick(View v) {
        // Handles the two segments, the header back arrow and the filter label; the filter branch
        // builds and shows the sort dialog.
        if (v == layout_future_event) {
            showFutureTab();

        } else if (v == layout_past_event) {
            showPastTab();

        } else if (v == iv_back) {
            getActivity().onBackPressed();
        } else if (v == tv_filter) {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // Not cancellable: the dialog closes only through the close icon, which keeps the old
            // sort, or through OK, which applies the new sort.
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.event_filter_dialog);
            // The dialog always opens on the ascending set, so OK reads the ascending buttons
            // unless the descending segment is tapped first.
            isAscending = true;

            ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final RadioButton rb_by_event_date_asc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_date_asc);

            final RadioButton rb_by_event_name_asc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_name_asc);

            final RadioButton rb_by_event_ticket_sale_asc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_ticket_sale_asc);

            final RadioButton rb_by_event_date_desc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_date_desc);

            final RadioButton rb_by_event_name_desc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_name_desc);

            final RadioButton rb_by_event_ticket_sale_desc = (RadioButton) dialog
                    .findViewById(R.id.rb_by_event_ticket_sale_desc);

            LinearLayout lv_ok = (LinearLayout) dialog.findViewById(R.id.lv_ok);
            lv_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads only the set of buttons that is visible. If none in it is checked,
                    // sort_search keeps its previous value and the request still runs again.
                    if (isAscending) {
                        if (rb_by_event_date_asc.isChecked()) {
                            sort_search = "3";
                            MyUtils.putInt(Constants.last_filter, 3);
                        } else if (rb_by_event_name_asc.isChecked()) {
                            sort_search = "1";
                            MyUtils.putInt(Constants.last_filter, 1);
                        } else if (rb_by_event_ticket_sale_asc.isChecked()) {
                            sort_search = "5";
                            MyUtils.putInt(Constants.last_filter, 5);
                        }
                    } else {
                        if (rb_by_event_date_desc.isChecked()) {
                            sort_search = "4";
                            MyUtils.putInt(Constants.last_filter, 4);
                        } else if (rb_by_event_name_desc.isChecked()) {
                            sort_search = "2";
                            MyUtils.putInt(Constants.last_filter, 2);
                        } else if (rb_by_event_ticket_sale_desc.isChecked()) {
                            sort_search = "6";
                            MyUtils.putInt(Constants.last_filter, 6);
                        }
                    }

                    // Closing first, then rerunning the same request with the new sort_search; the
                    // response replaces both lists.
                    dialog.dismiss();
                    getResultOfEvents();
                }
            });

            final LinearLayout layout_asc = (LinearLayout) dialog
                    .findViewById(R.id.layout_asc);

            final LinearLayout layout_desc = (LinearLayout) dialog
                    .findViewById(R.id.layout_desc);

            // Restores the last sort by checking the matching criterion in both sets, so switching
            // segment keeps the same criterion. Example: last_filter 4 checks date in both sets;
            // since the dialog opens on ascending, pressing OK at once sends "3". A missing or
            // unknown value falls back to date.
            if (MyUtils.getInt(Constants.last_filter) == 1) {
                rb_by_event_name_asc.setChecked(true);
                rb_by_event_name_desc.setChecked(true);
            } else if (MyUtils.getInt(Constants.last_filter) == 3) {
                rb_by_event_date_asc.setChecked(true);
                rb_by_event_date_desc.setChecked(true);
            } else if (MyUtils.getInt(Constants.last_filter) == 5) {
                rb_by_event_ticket_sale_asc.setChecked(true);
                rb_by_event_ticket_sale_desc.setChecked(true);
            } else if (MyUtils.getInt(Constants.last_filter) == 2) {
                rb_by_event_name_desc.setChecked(true);
                rb_by_event_name_asc.setChecked(true);
            } else if (MyUtils.getInt(Constants.last_filter) == 4) {
                rb_by_event_date_desc.setChecked(true);
                rb_by_event_date_asc.setChecked(true);
            } else if (MyUtils.getInt(Constants.last_filter) == 6) {
                rb_by_event_ticket_sale_desc.setChecked(true);
                rb_by_event_ticket_sale_asc.setChecked(true);
            } else {
                rb_by_event_date_asc.setChecked(true);
                rb_by_event_date_desc.setChecked(true);
            }

            // Logs the sort code in effect before this dialog changes it.
            Log.e("sort_search", sort_search);

            // Shows the ascending buttons and hides the descending ones, then moves the checked
            // criterion across, so a checked name-descending becomes name-ascending.
            layout_asc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    layout_asc
                            .setBackgroundResource(R.drawable.bg_segment_active);
                    layout_desc.setBackgroundResource(R.drawable.bg_segment);
                    rb_by_event_date_asc.setVisibility(View.VISIBLE);
                    rb_by_event_name_asc.setVisibility(View.VISIBLE);
                    rb_by_event_ticket_sale_asc.setVisibility(View.VISIBLE);
                    rb_by_event_date_desc.setVisibility(View.GONE);
                    rb_by_event_name_desc.setVisibility(View.GONE);
                    rb_by_event_ticket_sale_desc.setVisibility(View.GONE);
                    isAscending = true;

                    if (rb_by_event_date_desc.isChecked()) {
                        rb_by_event_date_asc.setChecked(true);
                    } else if (rb_by_event_name_desc.isChecked()) {
                        rb_by_event_name_asc.setChecked(true);
                    } else if (rb_by_event_ticket_sale_desc.isChecked()) {
                        rb_by_event_ticket_sale_asc.setChecked(true);
                    }

                }
            });

            // Mirror of the ascending handler: shows the descending set, clears isAscending and
            // carries the checked criterion over.
            layout_desc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    layout_asc.setBackgroundResource(R.drawable.bg_segment);
                    layout_desc
                            .setBackgroundResource(R.drawable.bg_segment_active);

                    rb_by_event_date_asc.setVisibility(View.GONE);
                    rb_by_event_name_asc.setVisibility(View.GONE);
                    rb_by_event_ticket_sale_asc.setVisibility(View.GONE);
                    rb_by_event_date_desc.setVisibility(View.VISIBLE);
                    rb_by_event_name_desc.setVisibility(View.VISIBLE);
                    rb_by_event_ticket_sale_desc.setVisibility(View.VISIBLE);
                    isAscending = false;

                    if (rb_by_event_date_asc.isChecked()) {
                        rb_by_event_date_desc.setChecked(true);
                    } else if (rb_by_event_name_asc.isChecked()) {
                        rb_by_event_name_desc.setChecked(true);
                    } else if (rb_by_event_ticket_sale_asc.isChecked()) {
                        rb_by_event_ticket_sale_desc.setChecked(true);
                    }
                }
            });

            // The dialog's content view must be set before show, as done above; the button state
            // prepared here is what the user sees first.
            dialog.show();

        }

    }

    /**
     * Opens the event detail for the tapped row; position indexes eventList's lists, which match
     * the adapter rows as long as no later response has refilled them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle args = new Bundle();

        Fragment fragment = null;
        switch (parent.getId()) {
            case R.id.lv_future:

                args.putString(Constants.event_id, eventList.getData().getFutureEvents()
                        .get(position).getEventId());

                break;
            case R.id.lv_subscribe_promoter:

                args.putString(Constants.event_id, eventList.getData().getPastEvents()
                        .get(position).getEventId());

                break;

            // A click from any other list leaves event_id unset, but the detail fragment still
            // opens with empty arguments.
            default:
                break;
        }
        // replace together with addToBackStack keeps this fragment instance, so back returns to
        // these results without a new request.
        fragment = new EventDetailFragment();
        fragment.setArguments(args);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // The back-stack name is the new fragment's tag, which is null before the fragment is
        // added, so the entry is unnamed.
        ft.addToBackStack(fragment.getTag());
        ft.commit();

    }

    /**
     * Called by the future adapter's promoter button with the row position; passes that row's
     * promoter id, name and city to the promoter detail screen.
     */
    @Override
    public void onButtonClickListnerFuture(int position) {
        Bundle args = new Bundle();
        args.putString(Constants.promoter_id, eventList.getData()
                .getFutureEvents().get(position).getPromoterId());
        args.putString(Constants.promoter_name, eventList.getData()
                .getFutureEvents().get(position).getPromoterName());
        args.putString(Constants.promoter_city, eventList.getData()
                .getFutureEvents().get(position).getPromoterCity());
        Fragment fragment = new PromoterEventDetailFragment();
        fragment.setArguments(args);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(fragment.getTag());
        ft.commit();

    }

    /**
     * Dismisses the progress dialog in case a request is still running when the fragment is
     * destroyed; a late callback then returns early because it finds no activity.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        MyUtils.dismissProgressDialog();
    }

    /**
     * Same as the future callback but reads the past events list at the given position.
     */
    @Override
    public void onButtonClickListnerPast(int position) {
        Bundle args = new Bundle();
        args.putString(Constants.promoter_id, eventList.getData()
                .getPastEvents().get(position).getPromoterId());
        args.putString(Constants.promoter_name, eventList.getData()
                .getPastEvents().get(position).getPromoterName());
        args.putString(Constants.promoter_city, eventList.getData()
                .getPastEvents().get(position).getPromoterCity());
        Fragment fragment = new PromoterEventDetailFragment();
        fragment.setArguments(args);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(fragment.getTag());
        ft.commit();

    }

}

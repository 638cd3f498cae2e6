/*
 * Shows the user's subscribed events and promoters in two lists switched by a pair of tabs, and
 * lets the user remove subscriptions in bulk. onCreate posts the user id and stored locale to the
 * server, and the reply is parsed into the gson field, copied into the two shared lists and bound
 * to fresh adapters. A long press swaps a list's adapter for one built with its third argument
 * true, and that adapter's button callback hands back selected ids as one string. A removal
 * request is then posted, and its successful reply triggers the same load again. The header bar
 * views belong to the host activity and are reconfigured here for this screen.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Adapter.AdapterSubscribeEvents;
import com.branovex.Adapter.AdapterSubscribePromoter;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.DataSubscribeEvent;
import com.branovex.Gson.DataSubscribePromoter;
import com.branovex.Gson.GsonSetting;
import com.branovex.Gson.GsonSubscribe;
import com.branovex.Utils.MyUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for item clicks, long presses and view clicks, and for both adapters' button
 * callbacks, so every user action on this screen ends up in one of the methods below.
 */
public class SubscribeListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterSubscribeEvents.customButtonListener, AdapterSubscribePromoter.customButtonListener {
    View view;
    String TAG = "SubscribeList";
    ListView lv_subscribe_promoter, lv_subscribe_event;
    TextView tv_subscribe_promoter, tv_subscribe_event, tv_delete_events, tv_header_title,tv_buy_tickets;
    TextView tv_header_favourite;
    LinearLayout layout_subscribe_event, layout_subscribe_promoter;
    ImageView iv_setting, iv_back;
    AdapterSubscribeEvents adapter_subscribe_event;
    AdapterSubscribePromoter adapter_subscribe_promoter;
    /**
     * Holds the most recently parsed server reply; onItemLongClick reads its lists directly, so it
     * is only set after a successful load.
     */
    GsonSubscribe gson;
    /**
     * Both lists are created once and shared with the adapters built in findViewId, so those
     * adapters see whatever settingAdapter later copies into them.
     */
    List<DataSubscribePromoter> dataSubscribePromoters = new ArrayList<DataSubscribePromoter>();
    List<DataSubscribeEvent> dataSubscribeEvents = new ArrayList<DataSubscribeEvent>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field so the layout is inflated against the container without
        // being attached to it; the fragment manager attaches it.
        view = inflater.inflate(R.layout.subscribe_list_fragment_layout, container, false);
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));

        // settingHeader must run before findViewId because the adapters built there are given
        // tv_delete_events and tv_header_favourite; called in the other order they would receive
        // null fields.
        settingHeader();

        findViewId(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Analytics are started in onStart and stopped in onStop, so the screen named "Subscribe
        // View" is tracked only while the fragment is visible.
        new GoogleAnaytics().startAnalytics(getActivity(),"Subscribe View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts in onCreate, before any view exists; the reply is handled asynchronously
        // and settingAdapter touches the lists only then.
        callService();
    }

    private void callService() {
        // Without a connection no request is posted and only an alert is shown, so the lists keep
        // their current contents.
        if (App.Utils.IsInternetOn()) {
            RequestParams params = new RequestParams();
            params.put(Constants.user_id, MyUtils.getString(Constants.user_id));
            // The language sent to the server comes from the locale stored under "PREF_LOCALE",
            // read the same way in every request this class builds.
            params.put(Constants.lng, MyUtils.getString("PREF_LOCALE"));
            getSubscriptionList(params, Api.subscribePromoterAndEvent);
        } else {
            MyUtils.ShowAlert(
                    getActivity(),
                    getResources()
                            .getString(R.string.internet_msg),
                    getResources()
                            .getString(R.string.alert_msg));
        }
    }


    private void getSubscriptionList(RequestParams params, String api) {
        // The progress dialog shown here is dismissed in both callbacks and again in onDestroy.
        MyUtils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The callback can arrive after the fragment has left its activity; in that case
                // the reply is ignored and nothing is shown.
                if (getActivity() != null) {
                    MyUtils.dismissProgressDialog();
                    String responseString = new String(responseBody);
                    Log.d("ResponseData", responseString);
                    // An empty body is treated as a server error rather than passed to Gson.
                    if (responseString.isEmpty()) {
                        MyUtils.ShowAlert(
                                getActivity(),
                                getResources()
                                        .getString(R.string.server_error),
                                getResources()
                                        .getString(
                                                R.string.alert_msg));
                    } else {
                        settingAdapter(responseString);
                        Log.e(TAG, "" + responseString);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // isAdded is checked as well because getResources needs the fragment to be
                // attached.
                if (getActivity() != null && isAdded()) {
                    MyUtils.dismissProgressDialog();
                    MyUtils.ShowAlert(
                            getActivity(),
                            getResources()
                                    .getString(R.string.server_error),
                            getResources()
                                    .getString(
                                            R.string.alert_msg));
                    Log.e(TAG, "onFailure():" + statusCode);
                }
            }
        });
    }

    private void settingAdapter(String responseString) {
        // The whole reply is parsed into the shared field first, so later long presses work on
        // this same parsed data.
        gson = new GsonBuilder().create().fromJson(responseString, GsonSubscribe.class);
        // Clearing before addAll keeps a reload, such as the one after a removal, from appending a
        // second copy of every row.
        dataSubscribePromoters.clear();
        dataSubscribeEvents.clear();
        dataSubscribePromoters.addAll(gson.getData().getPromoterSubscribe());
        dataSubscribeEvents.addAll(gson.getData().getEventSubscription());
        // New adapters are built with false as the third argument, which also drops any
        // selection-mode adapter a long press had installed.
        adapter_subscribe_event = new AdapterSubscribeEvents(dataSubscribeEvents, getActivity(), false,tv_delete_events,tv_header_favourite);
        adapter_subscribe_event.setCustomButtonListner(this);
        lv_subscribe_event.setAdapter(adapter_subscribe_event);
        adapter_subscribe_event.notifyDataSetChanged();
        adapter_subscribe_promoter = new AdapterSubscribePromoter(dataSubscribePromoters, getActivity(), false,tv_delete_events,tv_header_favourite);
        adapter_subscribe_promoter.setCustomButtonListner(this);
        lv_subscribe_promoter.setAdapter(adapter_subscribe_promoter);
        adapter_subscribe_promoter.notifyDataSetChanged();
    }

    private void findViewId(View view) {
        lv_subscribe_event = (ListView) view.findViewById(R.id.lv_subscribe_event);
        lv_subscribe_event.setOnItemClickListener(this);
        lv_subscribe_event.setOnItemLongClickListener(this);

        lv_subscribe_promoter = (ListView) view.findViewById(R.id.lv_subscribe_promoter);
        lv_subscribe_promoter.setOnItemClickListener(this);
        lv_subscribe_promoter.setOnItemLongClickListener(this);
        layout_subscribe_event = (LinearLayout) view.findViewById(R.id.layout_subscribe_event);
        layout_subscribe_promoter = (LinearLayout) view.findViewById(R.id.layout_subscribe_promoter);
        layout_subscribe_event.setOnClickListener(this);
        layout_subscribe_promoter.setOnClickListener(this);
        tv_subscribe_promoter = (TextView) view.findViewById(R.id.tv_subscribe_promoter);
        tv_subscribe_event = (TextView) view.findViewById(R.id.tv_subscribe_event);
        tv_subscribe_promoter.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_subscribe_event.setTypeface(App.AppFont.getMyriadProRegularFont());
        // When the fragment is shown again and its view is recreated, existing adapters are
        // reattached instead of rebuilt, so loaded rows stay visible without a new request.
        if (adapter_subscribe_event == null) {
            adapter_subscribe_event = new AdapterSubscribeEvents(dataSubscribeEvents, getActivity(), false,tv_delete_events,tv_header_favourite);
            adapter_subscribe_event.setCustomButtonListner(this);
            lv_subscribe_event.setAdapter(adapter_subscribe_event);
            adapter_subscribe_event.notifyDataSetChanged();
        } else {
            lv_subscribe_event.setAdapter(adapter_subscribe_event);
        }
        if (adapter_subscribe_promoter == null) {
            adapter_subscribe_promoter = new AdapterSubscribePromoter(dataSubscribePromoters, getActivity(), false,tv_delete_events,tv_header_favourite);
            adapter_subscribe_promoter.setCustomButtonListner(this);
            lv_subscribe_promoter.setAdapter(adapter_subscribe_promoter);
            adapter_subscribe_promoter.notifyDataSetChanged();
        } else {
            lv_subscribe_promoter.setAdapter(adapter_subscribe_promoter);
        }

        // Opened from the calendar filter: hide the tabs and show a single list
        if (getArguments().getBoolean(Constants.isCalendarFilter)) {
            layout_subscribe_event.setVisibility(View.GONE);
            layout_subscribe_promoter.setVisibility(View.GONE);
            // "1" shows only the promoter list. Any other value shows only the event list,
            // matching how showPromoterTab and showEventTab split the two.
            if (getArguments().getString(Constants.isPastEvent).toString().equalsIgnoreCase("1")) {
                lv_subscribe_event.setVisibility(View.GONE);
                lv_subscribe_promoter.setVisibility(View.VISIBLE);
            } else {
                lv_subscribe_event.setVisibility(View.VISIBLE);
                lv_subscribe_promoter.setVisibility(View.GONE);
            }

        }
    }

    public void showEventTab() {
        // Event and promoter tabs are mirror images: the active segment gets bg_segment_active and
        // only its list stays visible.
        layout_subscribe_event.setBackgroundResource(R.drawable.bg_segment_active);
        layout_subscribe_promoter.setBackgroundResource(R.drawable.bg_segment);
        lv_subscribe_event.setVisibility(View.VISIBLE);
        lv_subscribe_promoter.setVisibility(View.GONE);
    }


    public void showPromoterTab() {
        layout_subscribe_event.setBackgroundResource(R.drawable.bg_segment);
        layout_subscribe_promoter.setBackgroundResource(R.drawable.bg_segment_active);
        lv_subscribe_event.setVisibility(View.GONE);
        lv_subscribe_promoter.setVisibility(View.VISIBLE);
    }

    private void settingHeader() {
        // These views are looked up on the activity, not on the inflated layout, so this screen
        // changes the shared header: title set, buy and delete hidden, favourite and back shown.
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.menu_subscriptions));
        tv_buy_tickets = (TextView) (getActivity().findViewById(R.id.tv_buy_tickets));
        tv_buy_tickets.setVisibility(View.GONE);
        tv_delete_events = (TextView) (getActivity().findViewById(R.id.tv_delete_events));
        tv_delete_events.setVisibility(View.GONE);
        tv_header_favourite = (TextView) (getActivity().findViewById(R.id.tv_header_favourite));
        tv_header_favourite.setVisibility(View.VISIBLE);
        iv_setting = (ImageView) (getActivity().findViewById(R.id.iv_setting));
        iv_setting.setVisibility(View.GONE);
        iv_back = (ImageView) (getActivity().findViewById(R.id.iv_back));
        iv_back.setVisibility(View.VISIBLE);
        // Click listeners are attached to the header views here so onClick can compare them by
        // reference.
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_delete_events.setOnClickListener(this);
        tv_header_favourite.setOnClickListener(this);


        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_delete_events.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_header_favourite.setTypeface(App.AppFont.getMyriadProRegularFont());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields, so only views stored in those fields
        // are handled.
        if (v == iv_back) {
            getActivity().onBackPressed();
        } else if (v == layout_subscribe_event) {
            // The chosen tab is stored as 1 for events and 2 for promoters.
            MyUtils.putInt(Constants.notification_prev_tab, 1);
            showEventTab();
        } else if (v == layout_subscribe_promoter) {
            MyUtils.putInt(Constants.notification_prev_tab, 2);
            showPromoterTab();
        }else if (v== tv_header_favourite){
            callFavoriteFragment();
        }
    }

    private void callFavoriteFragment()
    {
        Fragment fragment=new FavoriteListFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Popping every entry before the replace leaves the new transaction as the only entry on
        // the back stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(fragment.getTag());
        ft.commit();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed list is identified by its view id, so each list only switches its own
        // adapter.
        if (parent.getId() == R.id.lv_subscribe_event) {
            // The old adapter is detached first, then a new one built with true as the third
            // argument is installed over the lists from the parsed reply.
            lv_subscribe_event.setAdapter(null);
            adapter_subscribe_event = new AdapterSubscribeEvents(gson.getData().getEventSubscription(), getActivity(), true,tv_delete_events,tv_header_favourite);
            adapter_subscribe_event.setCustomButtonListner(this);
            lv_subscribe_event.setAdapter(adapter_subscribe_event);
            adapter_subscribe_event.notifyDataSetChanged();
        } else if (parent.getId() == R.id.lv_subscribe_promoter) {
            lv_subscribe_promoter.setAdapter(null);
            adapter_subscribe_promoter = new AdapterSubscribePromoter(gson.getData().getPromoterSubscribe(), getActivity(), true,tv_delete_events,tv_header_favourite);
            adapter_subscribe_promoter.setCustomButtonListner(this);
            lv_subscribe_promoter.setAdapter(adapter_subscribe_promoter);
            adapter_subscribe_promoter.notifyDataSetChanged();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a request's progress dialog from outliving the fragment when the
        // reply never arrives.
        MyUtils.dismissProgressDialog();
    }


    @Override
    public void onButtonClickListnerPromoter(String remove_ids) {
        Log.e(TAG, remove_ids);
        // remove_ids arrives as a single string; a blank one, for example "  ", means nothing was
        // selected, so a toast is shown and no request is sent.
        if (remove_ids.toString().trim().isEmpty()) {
            MyUtils.makeToast(getActivity().getString(R.string.error_is_select_empty));
        } else {
            RequestParams params = new RequestParams();
            // Promoter ids go under promoter_id, while the event variant sends its ids under
            // master_category_id.
            params.put(Constants.promoter_id, remove_ids);
            params.put(Constants.lng, MyUtils.getString("PREF_LOCALE"));
            params.put(Constants.user_id, MyUtils.getString(Constants.user_id));
            remove_subscription(params, Api.remove_multiple_subscribe_promoter);
        }
    }


    @Override
    public void onButtonClickListnerEvent(String remove_ids) {
        Log.e(TAG, remove_ids);
        if (remove_ids.toString().trim().isEmpty()) {
            MyUtils.makeToast(getActivity().getString(R.string.error_is_select_empty));
        } else {
            RequestParams params = new RequestParams();
            params.put(Constants.master_category_id, remove_ids);
            params.put(Constants.lng, MyUtils.getString("PREF_LOCALE"));
            params.put(Constants.user_id, MyUtils.getString(Constants.user_id));

            remove_subscription(params, Api.remove_multiple_subscribe_event);
        }

    }

    /**
     * Shared by both removal callbacks; only the endpoint and the id parameter differ between
     * them.
     */
    public void remove_subscription(RequestParams params, String URL) {

        AsyncHttpClient client = new AsyncHttpClient();
        MyUtils.showProgressDialog(getActivity());
        client.post(getActivity(), URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                if (getActivity() != null) {
                    MyUtils.dismissProgressDialog();
                    String responseString = new String(responseBody);
                    GsonSetting gson_setting = new GsonBuilder().create().fromJson(responseString,
                            GsonSetting.class);
                    // Only a reply whose flag is true shows its message and reloads both lists;
                    // otherwise the dialog is just dismissed.
                    if (gson_setting.getFlag()) {
                        MyUtils.makeToast(gson_setting.getMsg());
                        // Reloading through callService rebuilds both adapters with the server's
                        // current data, so removed rows disappear and selection mode ends.
                        callService();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Like the load request, a failure is only reported while the fragment is still
                // attached.
                if (getActivity() != null && isAdded()) {
                    MyUtils.dismissProgressDialog();
                    MyUtils.ShowAlert(getActivity(), getResources()
                                    .getString(R.string.server_error),
                            getResources().getString(R.string.alert_msg));
                    Log.e("onFailure", "" + statusCode);
                }
            }
        });

    }
}

/*
 * Shows the user's favourite events and favourite promoters as two lists behind a two-segment
 * switch, and opens a detail screen when a row or an event row's button is tapped. onCreate posts
 * the user id and stored locale to the favourites endpoint, while onCreateView builds the views
 * and binds two adapters to the data_event and data_promoter lists held in fields. When the
 * response arrives, settingAdapter parses it into gson and refills those same lists in place. Each
 * tab switch saves the choice in preferences, so the next view creation reopens that tab. The
 * screen header sits in the activity layout, so settingHeader changes it through the activity
 * rather than through this fragment's view.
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
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Adapter.AdapterFavoriteEvent;
import com.branovex.Adapter.AdapterFavoritePromoter;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.Gson.DataFavoriteEvent;
import com.branovex.Gson.DataFavoritePromoter;
import com.branovex.Gson.GsonFavorite;
import com.branovex.Utils.MyUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the header back button and both segments, as the event adapter's
 * row-button listener, and as the item listener for both lists.
 */
public class FavoriteListFragment extends Fragment implements View.OnClickListener, AdapterFavoriteEvent.customButtonListener, AdapterView.OnItemClickListener {
    String TAG = "FavoriteListFragment";

    View view;

    ListView lv_event, lv_promoter;
    TextView tv_promoter, tv_event;
    LinearLayout layout_promoter, layout_event;

    TextView tv_header_title, tv_buy_tickets, tv_delete_events, tv_header_favourite;
    ImageView iv_setting, iv_back;

    //GsonFavorite
    GsonFavorite gson;

    //List
    List<DataFavoriteEvent> data_event = new ArrayList<DataFavoriteEvent>();
    /**
     * These lists live as long as the fragment instance, so loaded rows survive when only the view
     * is rebuilt.
     */
    List<DataFavoritePromoter> data_promoter = new ArrayList<DataFavoritePromoter>();

    //Adapter
    AdapterFavoriteEvent adapter_event;
    AdapterFavoritePromoter adapter_promoter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.favorite_list_fragment, container, false);

        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));

        // Views and adapters are set up on every view creation, while the network load runs once
        // in onCreate; when this fragment comes back from the back stack only onCreateView runs
        // again, so the existing lists and adapters are rebound without a new request.
        findViewId(view);
        settingHeader();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is asynchronous, so its result reaches the fragment only through the handler
        // callbacks below, not here.
        getFavoriteList();
    }

    private void getFavoriteList() {

        // The dialog is dismissed in both callbacks and again in onDestroy, so it does not stay on
        // screen if the fragment goes away mid-request.
        App.Utils.showProgressDialog(getActivity());

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Both values come from stored preferences; the locale is read by the literal key
        // "PREF_LOCALE" while the user id uses a constant.
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), Api.favorite_list, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // A callback can arrive after the user has left this screen; without an attached
                // activity the alert and resource lookups cannot run, so the response is dropped.
                if (getActivity() != null) {

                    App.Utils.dismissProgressDialog();

                    // Decodes the bytes with the platform default charset.
                    String responseString = new String(responseBody);

                    // An empty body gets the same server-error alert as a failed request.
                    if (!responseString.isEmpty()) {

                        settingAdapter(responseString);

                        Log.e(TAG, "" + responseString);
                    } else {

                        App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                                getResources().getString(R.string.alert_msg));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // isAdded is checked too because getResources throws IllegalStateException when
                // the fragment is not attached to an activity.
                if (getActivity() != null && isAdded()) {

                    App.Utils.dismissProgressDialog();

                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                            getResources().getString(R.string.alert_msg));


                    Log.e(TAG, "onFailure():" + statusCode);
                }
            }
        });
    }

    /**
     * Runs only after findViewId has created both adapters. The lists are cleared and refilled in
     * place because the adapters hold these same list objects, so a new list would leave them
     * showing old rows. When the flag is false, the lists keep whatever they held before. A body
     * that is not the expected JSON, such as an error page, shows a server error.
     */
    private void settingAdapter(String responseString) {

        try {
            gson = new GsonBuilder().create().fromJson(responseString, GsonFavorite.class);
        } catch (JsonSyntaxException e) {
            gson = null;
        }

        if (gson == null) {
            App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                    getResources().getString(R.string.alert_msg));
        } else if (gson.getFlag()) {

            data_event.clear();
            data_promoter.clear();

            data_event.addAll(gson.getData().getFavoriteEvent());
            data_promoter.addAll(gson.getData().getFavoritePromoter());

            adapter_event.notifyDataSetChanged();
            adapter_promoter.notifyDataSetChanged();
        }
    }

    private void settingHeader() {

        // The header views belong to the activity layout and other screens set them too, so each
        // one this screen does not use is hidden explicitly and the back button is made visible.
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.txt_favorites));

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

    private void findViewId(View view) {

        lv_event = (ListView) view.findViewById(R.id.lv_event);
        lv_promoter = (ListView) view.findViewById(R.id.lv_promoter);

        lv_event.setOnItemClickListener(this);
        lv_promoter.setOnItemClickListener(this);

        layout_promoter = (LinearLayout) view.findViewById(R.id.layout_promoter);
        layout_event = (LinearLayout) view.findViewById(R.id.layout_event);
        layout_promoter.setOnClickListener(this);
        layout_event.setOnClickListener(this);

        tv_event = (TextView) view.findViewById(R.id.tv_event);
        tv_promoter = (TextView) view.findViewById(R.id.tv_promoter);

        tv_event.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_promoter.setTypeface(App.AppFont.getMyriadProRegularFont());

        // The first view creation builds each adapter around its list; later ones only reattach
        // the same adapter to the newly inflated ListView, so rows loaded earlier reappear at
        // once.
        if (adapter_event == null) {

            adapter_event = new AdapterFavoriteEvent(data_event, getActivity());
            // Only the event adapter gets the row-button listener; promoter rows are handled by
            // onItemClick alone.
            adapter_event.setCustomButtonListner(FavoriteListFragment.this);
            lv_event.setAdapter(adapter_event);
            adapter_event.notifyDataSetChanged();
        } else {

            lv_event.setAdapter(adapter_event);
            adapter_event.notifyDataSetChanged();
        }

        if (adapter_promoter == null) {

            adapter_promoter = new AdapterFavoritePromoter(data_promoter, getActivity());
            lv_promoter.setAdapter(adapter_promoter);
            adapter_promoter.notifyDataSetChanged();
        } else {

            lv_promoter.setAdapter(adapter_promoter);
            adapter_promoter.notifyDataSetChanged();
        }

        // Any stored value other than isPromoterTab opens the events tab.
        if (App.Utils.getInt(Constants.favorite_last_tab) == Constants.isPromoterTab) {

            showPromoterTab();

        } else {

            showEventTab();
        }
    }

    @Override
    public void onClick(View v) {

        // Compares view references, so this only matches the exact views whose listeners were set
        // in settingHeader and findViewId.
        if (v == iv_back) {

            getActivity().onBackPressed();
        } else if (v == layout_event) {

            showEventTab();
        } else if (v == layout_promoter) {

            showPromoterTab();
        }
    }

    public void showEventTab() {

        // The choice is saved before the views change, so a rebuilt view reopens this tab.
        App.Utils.putInt(Constants.favorite_last_tab, Constants.isEventTab);

        layout_event.setBackgroundResource(R.drawable.bg_segment_active);
        layout_promoter.setBackgroundResource(R.drawable.bg_segment);

        // Only one list is visible at a time; switching changes visibility instead of swapping
        // adapters.
        lv_promoter.setVisibility(View.GONE);
        lv_event.setVisibility(View.VISIBLE);
    }

    public void showPromoterTab() {

        App.Utils.putInt(Constants.favorite_last_tab, Constants.isPromoterTab);

        layout_promoter.setBackgroundResource(R.drawable.bg_segment_active);
        layout_event.setBackgroundResource(R.drawable.bg_segment);

        lv_event.setVisibility(View.GONE);
        lv_promoter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onButtonClickListner(int position) {

        // Values are read from the last parsed response in gson rather than from data_event,
        // indexed by the row position the adapter reports; a tap on the third row gives position 2
        // and reads the third favourite event. The promoter id, name and city keys match those
        // sent by a promoter row tap.
        Bundle args = new Bundle();

        args.putString(Constants.promoter_id, gson.getData().getFavoriteEvent().get(position).getPromoterId());
        args.putString(Constants.promoter_name, gson.getData().getFavoriteEvent().get(position).getPromoterName());
        args.putString(Constants.promoter_city, gson.getData().getFavoriteEvent().get(position).getCity());

        //Open Your Fragment.
        Fragment fragment = new PromoterEventDetailFragment();
        fragment.setArguments(args);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // replace takes this fragment's view out of the container and addToBackStack lets Back
        // undo it; this instance is kept, so on return onCreateView runs again but onCreate does
        // not.
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(fragment.getTag());
        ft.commit();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases the dialog when the fragment is destroyed before either callback has run.
        App.Utils.dismissProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // Both lists share this listener, so the source list is told apart by its view id; pos
        // indexes the same list that backs that ListView's adapter.
        if (parent.getId() == R.id.lv_event) {

            Bundle args = new Bundle();

            // An event row passes only the event id to the detail screen.
            args.putString(Constants.event_id, data_event.get(pos).getEventId());

            //Open Your Fragment.
            Fragment fragment = new EventDetailFragment();
            fragment.setArguments(args);

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.container, fragment);
            ft.addToBackStack(fragment.getTag());
            ft.commit();
        } else if (parent.getId() == R.id.lv_promoter) {

            Bundle args = new Bundle();

            // A promoter row passes id, name and city, the same three keys the event row button
            // uses for PromoterEventDetailFragment.
            args.putString(Constants.promoter_id, data_promoter.get(pos).getPromoterId());
            args.putString(Constants.promoter_name, data_promoter.get(pos).getPromoterName());
            args.putString(Constants.promoter_city, data_promoter.get(pos).getCity());

            //Open Your Fragment.
            Fragment fragment = new PromoterEventDetailFragment();
            fragment.setArguments(args);

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.container, fragment);
            ft.addToBackStack(fragment.getTag());
            ft.commit();
        }
    }
}

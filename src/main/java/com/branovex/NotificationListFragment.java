/*
 * Loads the user's notifications from the server and shows them in two lists, current and past,
 * one at a time behind a two-segment header. The request is sent once per fragment instance from
 * onCreate; the parsed response is kept in gson, copied into data_current and data_past, and given
 * to fresh adapters. Calendar-filter arguments change the request and fix which single list is
 * visible. A long press rebuilds one list's adapter with a true flag, and the adapters' button
 * callbacks post the given ids for removal, then reload both lists.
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
import com.branovex.Adapter.AdapterNotificationCurrent;
import com.branovex.Adapter.AdapterNotificationPast;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.DataCurrentNotification;
import com.branovex.Gson.DataPastNotification;
import com.branovex.Gson.GsonNotification;
import com.branovex.Gson.GsonSetting;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, item-click and long-click listener for its own views, and as the button
 * listener for both notification adapters.
 */
public class NotificationListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemLongClickListener, AdapterNotificationCurrent.customButtonListener,
		AdapterNotificationPast.customButtonListener {
	View view;

	String TAG = "NotificationList";

	/**
	 * Last parsed server response; onItemClick and onItemLongClick read rows from it by position,
	 * so it must be set before either can run on a non-empty list.
	 */
	GsonNotification gson;

	/**
	 * Cleared and refilled in place on each load, so these two list objects stay the same for the
	 * fragment's whole life.
	 */
	List<DataCurrentNotification> data_current = new ArrayList<DataCurrentNotification>();

	List<DataPastNotification> data_past = new ArrayList<DataPastNotification>();

	ListView lv_current, lv_past;

	LinearLayout layout_current, layout_past;

	TextView tv_past_event, tv_future_event, tv_header_title,
			tv_buy_tickets, tv_delete_events, tv_header_favourite;

	ImageView iv_setting, iv_back;

	/**
	 * Kept across view recreation, so findViewId can reattach them when returning from the back
	 * stack.
	 */
	AdapterNotificationCurrent adapter_current;
	AdapterNotificationPast adapter_past;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.notification_list_fragment_layout,
				container, false);
		// A crash-reporting session is started each time the view is created.
		BugSenseHandler.initAndStartSession(getActivity(), getActivity()
				.getResources().getString(R.string.bugsense_key));
		// Must run before findViewId, because the adapters built there take tv_delete_events,
		// which settingHeader looks up.
		settingHeader();
		findViewId(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with stopAnalytics in onStop, so tracking covers only the time the fragment is
		// visible.
		new GoogleAnaytics().startAnalytics(getActivity(), "Notification View");
	}

	@Override
	public void onStop() {
		super.onStop();
		new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate is not called again when the view is rebuilt from the back stack, so the lists
		// are not refetched then; callService also runs again after a successful delete.
		callService();
	}

	private void callService() {
		// With no connection an alert is shown and the lists keep whatever they already hold.
		if (App.Utils.IsInternetOn()) {
			getNotificationService();
		} else {
			App.Utils.ShowAlert(getActivity(), getResources().getString(
					R.string.internet_msg), getResources().getString(
					R.string.alert_msg));
		}
	}

	private void getNotificationService() {
		// getArguments() must be non-null. Both modes send user_id and the saved locale; calendar
		// mode also sends the isPastEvent string unchanged and the clicked date as start_date, to
		// a different endpoint.
		if (getArguments().getBoolean(Constants.isCalendarFilter)) {
			String date = getArguments().getString(Constants.onCalendarClickDate);
			RequestParams params = new RequestParams();
			params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
			params.put(Constants.is_past, getArguments().getString(Constants.isPastEvent));
			params.put(Constants.start_date, date);
			params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));
			getNotificationList(params, Api.date_event_calendar);
		} else {
			RequestParams params = new RequestParams();
			params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
			params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));
			getNotificationList(params, Api.users_notification_list);
		}
	}

	private void getNotificationList(RequestParams params,final String api) {
		// The dialog is closed in each callback only while the activity is still there; onDestroy
		// closes it in every case.
		App.Utils.showProgressDialog(getActivity());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(getActivity(), api, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// getActivity() is null once the fragment is detached, so a late reply is
						// dropped.
						if (getActivity() != null) {
							App.Utils.dismissProgressDialog();
							// Decoded with the platform default charset; an empty body is shown as
							// a server error rather than parsed.
							String responseString = new String(responseBody);
							Log.d("ResponseData", responseString);
							if (!responseString.isEmpty()) {
								settingAdapter(responseString);
								Log.e(TAG, ""+ responseString);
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

						// Also checks isAdded(), since getResources() needs the fragment attached
						// to its activity.
						if (getActivity() != null
								&& NotificationListFragment.this.isAdded()) {
							App.Utils.dismissProgressDialog();
							App.Utils.ShowAlert(getActivity(), getResources()
									.getString(R.string.server_error),
									getResources().getString(
											R.string.alert_msg));
							Log.e(TAG, "onFailure():" + statusCode);
						}
					}
				});
	}

	private void settingAdapter(String responseString) {
		// Both adapters are rebuilt with false as their third argument, so any long-press adapter
		// is replaced when the lists reload.
		gson = new GsonBuilder().create().fromJson(responseString,
				GsonNotification.class);

		// Clearing before addAll stops rows from a previous load, such as the one before a delete,
		// from piling up.
		data_current.clear();
		data_past.clear();

		data_current.addAll(gson.getData().getCurrentNotification());
		data_past.addAll(gson.getData().getPastNotification());

		adapter_current = new AdapterNotificationCurrent(data_current,
				getActivity(), false, tv_delete_events);

		adapter_current.setCustomButtonListner(this);

		lv_current.setAdapter(adapter_current);
		adapter_current.notifyDataSetChanged();

		adapter_past = new AdapterNotificationPast(data_past, getActivity(),
				false, tv_delete_events);

		adapter_past.setCustomButtonListner(this);

		lv_past.setAdapter(adapter_past);
		adapter_past.notifyDataSetChanged();

	}

	private void findViewId(View view) {
		lv_current = (ListView) view.findViewById(R.id.lv_subscribe_event);
		lv_current.setOnItemClickListener(this);
		lv_current.setOnItemLongClickListener(this);

		lv_past = (ListView) view.findViewById(R.id.lv_subscribe_promoter);
		lv_past.setOnItemClickListener(this);
		lv_past.setOnItemLongClickListener(this);

		layout_current = (LinearLayout) view
				.findViewById(R.id.layout_subscribe_event);
		layout_past = (LinearLayout) view
				.findViewById(R.id.layout_subscribe_promoter);

		layout_current.setOnClickListener(this);
		layout_past.setOnClickListener(this);

		tv_past_event = (TextView) view
				.findViewById(R.id.tv_subscribe_promoter);
		tv_future_event = (TextView) view.findViewById(R.id.tv_subscribe_event);
		tv_past_event.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_future_event.setTypeface(App.AppFont.getMyriadProRegularFont());

		// On a first view the adapters are built over the still-empty lists and filled later by
		// settingAdapter; on a rebuilt view the old adapter, and its rows, is reattached without a
		// new request.
		if (adapter_current == null) {
			adapter_current = new AdapterNotificationCurrent(data_current,
					getActivity(), false, tv_delete_events);

			adapter_current.setCustomButtonListner(this);

			lv_current.setAdapter(adapter_current);
			adapter_current.notifyDataSetChanged();
		} else {
			lv_current.setAdapter(adapter_current);
		}

		if (adapter_past == null) {
			adapter_past = new AdapterNotificationPast(data_past,
					getActivity(), false, tv_delete_events);

			adapter_past.setCustomButtonListner(this);

			lv_past.setAdapter(adapter_past);
			adapter_past.notifyDataSetChanged();
		} else {
			lv_past.setAdapter(adapter_past);
		}

		// In calendar mode the segment header is hidden and only one list is shown: isPastEvent
		// "1", compared ignoring case, shows past, any other value shows current. Outside calendar
		// mode visibility is left to the layout.
		if (getArguments().getBoolean(Constants.isCalendarFilter)) {
			layout_current.setVisibility(View.GONE);
			layout_past.setVisibility(View.GONE);
			if (getArguments().getString(Constants.isPastEvent).toString().equalsIgnoreCase("1")) {
				lv_current.setVisibility(View.GONE);
				lv_past.setVisibility(View.VISIBLE);
			} else {
				lv_current.setVisibility(View.VISIBLE);
				lv_past.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Marks the current segment active and shows only the current list; showPastNotification is
	 * its mirror.
	 */
	public void showCurrentNotification() {
		layout_current.setBackgroundResource(R.drawable.bg_segment_active);
		layout_past.setBackgroundResource(R.drawable.bg_segment);

		lv_current.setVisibility(View.VISIBLE);
		lv_past.setVisibility(View.GONE);
	}

	public void showPastNotification() {
		layout_current.setBackgroundResource(R.drawable.bg_segment);
		layout_past.setBackgroundResource(R.drawable.bg_segment_active);

		lv_current.setVisibility(View.GONE);
		lv_past.setVisibility(View.VISIBLE);
	}

	/**
	 * These header views belong to the activity's layout, not the fragment's, so the activity must
	 * contain all of them or the casts and calls fail.
	 */
	private void settingHeader() {

		tv_header_title = (TextView) getActivity().findViewById(
				R.id.tv_header_title);
		tv_header_title.setText(getActivity().getResources().getString(
				R.string.menu_notification));

		tv_buy_tickets = (TextView) getActivity().findViewById(
				R.id.tv_buy_tickets);
		tv_buy_tickets.setVisibility(View.GONE);

		tv_delete_events = (TextView) getActivity().findViewById(
				R.id.tv_delete_events);
		tv_delete_events.setVisibility(View.GONE);

		tv_header_favourite = (TextView) getActivity().findViewById(
				R.id.tv_header_favourite);
		tv_header_favourite.setVisibility(View.GONE);

		iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
		iv_setting.setVisibility(View.GONE);

		iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
		iv_back.setVisibility(View.VISIBLE);

		// Of these three, onClick acts only on iv_back.
		iv_back.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		tv_delete_events.setOnClickListener(this);

		tv_header_title
				.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_delete_events
				.setTypeface(App.AppFont.getMyriadProRegularFont());

	}

	/**
	 * The tapped list is told apart by its view id; the row is read from gson at the same
	 * position, which matches the adapters' order because data_current and data_past are filled
	 * from those same lists.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		if (parent.getId() == R.id.lv_subscribe_event) {
			args.putString(Constants.event_id, gson.getData()
					.getCurrentNotification().get(position).getEventId());
		} else if (parent.getId() == R.id.lv_subscribe_promoter) {
			args.putString(Constants.event_id, gson.getData()
					.getPastNotification().get(position).getEventId());
		}
		// Replacing R.id.container and adding to the back stack lets back return here, where
		// findViewId reattaches the kept adapters.
		Fragment fragment = new EventDetailFragment();
		fragment.setArguments(args);
		FragmentManager fm = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, fragment);
		// The new fragment has no tag yet, so the back-stack entry has a null name.
		ft.addToBackStack(fragment.getTag());
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Tapping a segment stores 1 for current or 2 for past under notification_prev_tab before
		// switching lists.
		if (v == iv_back) {
			getActivity().onBackPressed();
		} else if (v == layout_current) {
			App.Utils.putInt(Constants.notification_prev_tab, 1);
			showCurrentNotification();
		} else if (v == layout_past) {
			App.Utils.putInt(Constants.notification_prev_tab, 2);
			showPastNotification();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The replacement adapter gets true as its third argument and is built over the parsed
		// response's lists directly, not the data_current or data_past copies.
		if (parent.getId() == R.id.lv_subscribe_event) {
			// Clearing the adapter first makes the list drop its old rows before the new adapter
			// is attached.
			lv_current.setAdapter(null);
			adapter_current = new AdapterNotificationCurrent(gson.getData().getCurrentNotification(),
					getActivity(), true, tv_delete_events);

			adapter_current.setCustomButtonListner(this);

			lv_current.setAdapter(adapter_current);
			adapter_current.notifyDataSetChanged();
		} else if (parent.getId() == R.id.lv_subscribe_promoter) {
			lv_past.setAdapter(null);
			adapter_past = new AdapterNotificationPast(gson.getData().getPastNotification(),
					getActivity(), true, tv_delete_events);

			adapter_past.setCustomButtonListner(this);

			lv_past.setAdapter(adapter_past);
			adapter_past.notifyDataSetChanged();
		}
		// The long press is consumed, so the list does not also take it as a tap.
		return true;
	}

    /**
     * Closes the dialog if a request is still pending, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.Utils.dismissProgressDialog();
    }

    /**
     * Both adapters report removals through the same path.
     */
    @Override
    public void onButtonClickListnerPast(String remove_ids) {
        remove_notification(remove_ids);
    }

    @Override
    public void onButtonClickListnerCurrent(String remove_ids) {
        remove_notification(remove_ids);
    }

    /**
     * remove_ids is sent unchanged as notify_id; a blank value, for example "  ", only shows a
     * toast and sends nothing.
     */
    public void remove_notification(String remove_ids)
    {
        Log.e(TAG, remove_ids);
        if (remove_ids.toString().trim().isEmpty())
        {
            App.Utils.makeToast(getActivity().getString(R.string.error_is_select_empty));
        }
        else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put(Constants.notify_id, remove_ids);
            params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

            // Shown after the blank check, so an empty selection never opens the dialog.
            App.Utils.showProgressDialog(getActivity());

            client.post(getActivity(), Api.remove_multiple_notification, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (getActivity() != null) {
                        App.Utils.dismissProgressDialog();
                        String responseString = new String(responseBody);
                        GsonSetting gson_setting = new GsonBuilder().create().fromJson(responseString, GsonSetting.class);
                        // Only a true flag shows the message and reloads both lists from the
                        // server. Otherwise, an empty body included, the dialog closes and nothing
                        // else happens.
                        if (gson_setting != null && gson_setting.getFlag()) {
                            App.Utils.makeToast(gson_setting.getMsg());
                            callService();
                        }
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    // Same guard as the list request's failure callback: an alert only while
                    // attached, otherwise the reply is ignored.
                    if (getActivity() != null && NotificationListFragment.this.isAdded()) {
                        App.Utils.dismissProgressDialog();
                        App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                                getResources().getString(R.string.alert_msg));
                        Log.e("onFailure", "" + statusCode);
                    }

                }

            });

        }
    }
}

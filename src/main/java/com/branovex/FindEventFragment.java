/*
 * Shows the event search screen: a text field with auto-complete from saved search history, plus
 * links to advanced search, events added today or this week, settings and an external add-event
 * page. onCreateView inflates the layout, binds views, then loads history into the field's
 * suggestions. onResume rewrites the shared header owned by the host activity. A search trims the
 * typed text, stores it as history when not empty, and opens ResultsEventFragment in the
 * container, adding that step to the back stack. All clicks go through onClick and are ignored,
 * with an alert, when there is no internet.
 */
package com.branovex;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.branovex.Constant.Constants;
import com.branovex.DbHelper.DBHelper;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Utils.CustomAutoCompleteTextView;
import com.branovex.Utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FindEventFragment extends Fragment implements View.OnClickListener {
	TextView tv_advanceSearch, tv_eventAddedToday, tv_eventAddedThisWeek;

	/**
	 * Header views that belong to the host activity's layout, not to this fragment's view; they
	 * are looked up again on every resume.
	 */
	TextView tv_add_today, tv_header_title, tv_delete_events,
			tv_buy_tickets;

	ImageView iv_search, iv_setting, iv_back;

	CustomAutoCompleteTextView et_find_event;

	Button btn_search;
	/**
	 * Root of the inflated layout, kept so searchEvent can hide the soft keyboard from it.
	 */
	View view;
	/**
	 * Created in onCreateView; it supplies the history rows for suggestions and saves each
	 * non-empty search.
	 */
	DBHelper dbHelper;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_event_fragment_layout, container,
				false);
		// Runs each time the view is created, not once per fragment.
		BugSenseHandler.initAndStartSession(getActivity(), getActivity()
				.getResources().getString(R.string.bugsense_key));
		dbHelper = new DBHelper(getActivity());
		// Must run before settingSearchHistory, which attaches listeners to et_find_event and
		// needs it already bound.
		findViewId(view);
		settingSearchHistory();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		new GoogleAnaytics().startAnalytics(getActivity(), "Search View");
	}

	@Override
	public void onStop() {
		super.onStop();
		new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
		App.Utils.hideKeyBoard(et_find_event);
	}

	/**
	 * Reads every history row once into a list of single-entry maps keyed "description"; searches
	 * saved later only appear after the view is built again.
	 */
	private void settingSearchHistory() {
		ArrayList<HashMap<String, String>> search = new ArrayList<HashMap<String, String>>();
		Cursor cur = dbHelper.getAllHistory();
		while (cur.moveToNext()) {

			String search_text = cur.getString(cur
					.getColumnIndex("search_text"));
			HashMap<String, String> map = new HashMap<>();
			map.put("description", search_text);
			search.add(map);

		}
		cur.close();
		// The adapter is rebuilt over the same list on each text change, so the field always
		// filters the full history.
		et_find_event.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("onTextChanged", "onTextChanged...");
				String[] from = { "description" };
				int[] to = { android.R.id.text1 };

				// Maps the "description" value of each entry into text1 of the platform's one-line
				// list item.
				SimpleAdapter adapter = new SimpleAdapter(getActivity(),
						search, android.R.layout.simple_list_item_1, from, to);
				et_find_event.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_find_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's text is read only for the log; the auto-complete view fills the
				// field with the chosen entry.
				TextView tv_title = (TextView) view
						.findViewById(android.R.id.text1);
				Log.e("OnItemClickListener",
						"..." + tv_title.getText().toString());
				App.Utils.hideKeyBoard(et_find_event);

			}
		});

		et_find_event.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on a hardware Enter key or the keyboard's Done action; returning false
				// leaves the event marked as not consumed.
				if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					App.Utils.hideKeyBoard(et_find_event);
					searchEvent();
				}
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		settingHeader();
	}

	/**
	 * Runs on every resume, so the shared header is set back to this screen's state (app name,
	 * settings shown, back and other actions hidden) each time the fragment returns to the front.
	 */
	private void settingHeader() {
		tv_header_title = (TextView) getActivity().findViewById(
				R.id.tv_header_title);
		tv_header_title.setText(getActivity().getResources().getString(
				R.string.app_name));

		tv_buy_tickets = (TextView) getActivity().findViewById(
				R.id.tv_buy_tickets);
		tv_buy_tickets.setVisibility(View.GONE);
		tv_delete_events = (TextView) getActivity().findViewById(
				R.id.tv_delete_events);
		tv_delete_events.setVisibility(View.GONE);
		iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
		iv_setting.setVisibility(View.VISIBLE);
		iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
		iv_back.setVisibility(View.GONE);
		iv_back.setOnClickListener(this);
		iv_setting.setOnClickListener(this);

		tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
	}

	private void findViewId(View view) {
		btn_search = (Button) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		iv_search = (ImageView) view.findViewById(R.id.iv_search);
		et_find_event = (CustomAutoCompleteTextView) view
				.findViewById(R.id.et_find_event);
		// Suggestions start dropping down after one typed character.
		et_find_event.setThreshold(1);
		tv_advanceSearch = (TextView) view.findViewById(R.id.tv_advanceSearch);
		tv_eventAddedToday = (TextView) view
				.findViewById(R.id.tv_eventAddedToday);
		tv_eventAddedThisWeek = (TextView) view
				.findViewById(R.id.tv_eventAddedThisWeek);
		tv_add_today = (TextView) view.findViewById(R.id.tv_add_today);

		tv_advanceSearch.setOnClickListener(this);
		tv_eventAddedToday.setOnClickListener(this);
		tv_eventAddedThisWeek.setOnClickListener(this);
		tv_add_today.setOnClickListener(this);
		iv_search.setOnClickListener(this);

		btn_search.setTypeface(App.AppFont.getMyriadProRegularFont());
		et_find_event.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_advanceSearch.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_eventAddedToday.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_eventAddedThisWeek.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_add_today.setTypeface(App.AppFont.getMyriadProRegularFont());

		// reset the remembered tabs and filter
		App.Utils.putInt(Constants.notification_prev_tab, 0);
		App.Utils.putInt(Constants.result_prev_tab, 0);
		App.Utils.putInt(Constants.last_filter, 0);
		// Unlike the others, the favorites tab goes back to the event tab constant rather than 0.
		App.Utils.putInt(Constants.favorite_last_tab, Constants.isEventTab);

		et_find_event.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchEvent();
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * Example: input "  jazz " saves "jazz" to history and passes "  jazz " as the search text;
	 * input "   " saves nothing, refocuses the field and shows the search error alert.
	 */
	public void searchEvent() {

		ContentValues values = new ContentValues();
		values.put("search_text", et_find_event.getText().toString()
				.trim());
		// History is written before the empty check; an empty search is not saved.
		if (values.getAsString("search_text").length() > 0) dbHelper.saveHistory(values);
		Log.e("btn_search", "dbHelper save history");
		App.Utils.hideSoftKeyboard(view);
		// Input of only spaces counts as empty. The argument below is the raw text, which
		// ResultsEventFragment trims.
		if (et_find_event.getText().toString().trim().isEmpty()) {
			et_find_event.requestFocus();
			App.Utils.ShowAlert(getActivity(), getActivity().getString(
					R.string.error_msg_event_search), getActivity().getString(
					R.string.alert_msg));
		} else {
			Bundle args = new Bundle();
			// Marks the results screen as a text search, as opposed to the today or this week
			// lists opened from onClick.
			args.putInt(Constants.eventResultType, Constants.isEventSearch);
			args.putString(Constants.search_event_text, et_find_event.getText()
					.toString());
			Fragment fragment = new ResultsEventFragment();
			fragment.setArguments(args);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.container, fragment);
			// The fragment is not yet added, so its tag is null and the back stack entry has no
			// name; Back still returns here.
			ft.addToBackStack(fragment.getTag());
			ft.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// The internet check covers every branch, including settings and the local history search,
		// so none of them works offline.
		if (App.Utils.IsInternetOn()) {
			if (v == iv_search) {
				searchEvent();
			} else if (v == btn_search) {
				searchEvent();
			} else if (v == tv_advanceSearch) {
				Fragment fragment = new FindAdvanceEventFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(fragment.getTag());
				ft.commit();
			} else if (v == tv_eventAddedToday) {
				Bundle args = new Bundle();
				args.putInt(Constants.eventResultType, Constants.isTodayEvent);
				Fragment fragment = new ResultsEventFragment();
				fragment.setArguments(args);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(fragment.getTag());
				ft.commit();
			} else if (v == tv_eventAddedThisWeek) {
				Bundle args = new Bundle();
				args.putInt(Constants.eventResultType, Constants.isThisWeekEvent);
				Fragment fragment = new ResultsEventFragment();
				fragment.setArguments(args);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(fragment.getTag());
				ft.commit();
			} else if (v == iv_setting) {
				Fragment fragment = new SettingFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(fragment.getTag());
				ft.commit();
			} else if (v == tv_add_today) {
				// Opens the add-event address from string resources in whatever app handles a view
				// intent for it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(
								R.string.link_add_event)));
				startActivity(browserIntent);
			}
		} else {
			App.Utils.ShowAlert(getActivity(),
					getActivity().getString(R.string.internet_msg),
					getActivity().getString(R.string.alert_msg));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any progress dialog held by MyUtils so it is not left on screen after the
		// fragment is destroyed.
		MyUtils.dismissProgressDialog();
	}
}

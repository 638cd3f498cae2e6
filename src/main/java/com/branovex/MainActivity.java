package com.branovex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.branovex.Constant.Constants;

/**
 * Main screen: the header the fragments share, R.id.container and a tab bar for the screens
 * nothing else opens. A tapped push notification opens its event; a push that arrives while this
 * screen is in front is shown in a dialog that leads to the event.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {
	TextView tv_tab_search, tv_tab_calendar, tv_tab_notification, tv_tab_subscriptions;

	BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String event_id = intent.getStringExtra(Constants.event_id);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(getResources().getString(R.string.app_name));
			builder.setMessage(intent.getStringExtra(Constants.message));
			builder.setNegativeButton(getResources().getString(R.string.setting_ok), null);
			if (event_id != null && !event_id.isEmpty()) {
				builder.setPositiveButton(getResources().getString(R.string.txt_event_detail),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								openEvent(event_id);
							}
						});
			}
			builder.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewId();
		// After a recreation the fragment manager restores the screens itself.
		if (savedInstanceState == null) {
			onClick(tv_tab_search);
			showNotificationEvent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showNotificationEvent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(Constants.NotificationBroadCast);
		// From Android 13 a receiver of the app's own broadcast is registered as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(notificationReceiver);
	}

	private void findViewId() {
		tv_tab_search = (TextView) findViewById(R.id.tv_tab_search);
		tv_tab_calendar = (TextView) findViewById(R.id.tv_tab_calendar);
		tv_tab_notification = (TextView) findViewById(R.id.tv_tab_notification);
		tv_tab_subscriptions = (TextView) findViewById(R.id.tv_tab_subscriptions);

		tv_tab_search.setOnClickListener(this);
		tv_tab_calendar.setOnClickListener(this);
		tv_tab_notification.setOnClickListener(this);
		tv_tab_subscriptions.setOnClickListener(this);
	}

	/**
	 * Opens the tab's screen as the new root of R.id.container. The notification and subscription
	 * lists read isCalendarFilter from their arguments.
	 */
	@Override
	public void onClick(View v) {
		Fragment fragment;
		if (v == tv_tab_calendar) {
			fragment = new CalendarFragment();
		} else if (v == tv_tab_notification) {
			fragment = new NotificationListFragment();
		} else if (v == tv_tab_subscriptions) {
			fragment = new SubscribeListFragment();
		} else {
			fragment = new FindEventFragment();
		}
		Bundle args = new Bundle();
		args.putBoolean(Constants.isCalendarFilter, false);
		fragment.setArguments(args);

		for (TextView tab : new TextView[]{tv_tab_search, tv_tab_calendar, tv_tab_notification, tv_tab_subscriptions}) {
			tab.setBackgroundResource(tab == v ? R.drawable.bg_segment_active : R.drawable.bg_segment);
		}
		// Only the subscriptions screen shows the favourites link, and not every screen hides it.
		findViewById(R.id.tv_header_favourite).setVisibility(View.GONE);

		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fm.beginTransaction().replace(R.id.container, fragment).commit();
	}

	private void showNotificationEvent(Intent intent) {
		String event_id = intent.getStringExtra(Constants.event_id);
		if (intent.getBooleanExtra(Constants.isNotification, false) && event_id != null && !event_id.isEmpty()) {
			openEvent(event_id);
		}
	}

	private void openEvent(String event_id) {
		Bundle args = new Bundle();
		args.putString(Constants.event_id, event_id);
		Fragment fragment = new EventDetailFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
				.addToBackStack(null).commit();
	}
}

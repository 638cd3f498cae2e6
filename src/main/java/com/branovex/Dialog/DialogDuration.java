/*
 * Builds an untitled, non-cancelable dialog with three wheel pickers for a duration in days, hours
 * and minutes, and keeps the picked values in public fields. The constructor fills three label
 * lists once. Each call to showSettingDurationDialog seeds the selection fields, copies the lists
 * into arrays for the wheel adapters, and adds change listeners that write each wheel index back
 * into selectDay, selectHour and selectMin. Every label list starts at 0, so a wheel index equals
 * the number it shows.
 */
package com.branovex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.Gson.DataEventListTicketData;
import com.branovex.R;
import com.branovex.Wheel.ArrayWheelAdapter;
import com.branovex.Wheel.OnWheelChangedListener;
import com.branovex.Wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DialogDuration {

	public String TAG = DialogDuration.class.getSimpleName();

	public Context context;

	List<DataEventListTicketData> list;
	/**
	 * Labels shown on the wheels, built once by fillArray; position i holds the text for value i.
	 */
	List<String> list_day = new ArrayList<String>();
	List<String> list_hours = new ArrayList<String>();
	List<String> list_minutes = new ArrayList<String>();

	/**
	 * Current selection as plain counts; the wheel listeners update them while the dialog is open,
	 * and the caller reads them.
	 */
	public int selectDay = 0;
	public int selectHour = 0;
	public int selectMin = 0;

	public DialogDuration(Activity context) {
		this.context = context;
		fillArray();
	}

	/**
	 * Both ends of each range are included: days 0 to 365 (366 labels), hours 0 to 24 (25),
	 * minutes 0 to 60 (61). For example, entry 3 of the hour list is "3 " followed by the
	 * localized hour word.
	 */
	private void fillArray() {
		list_day.clear();
		for (int i = 0; i < 366; i++) {
			list_day.add(i + " " + context.getResources().getString(R.string.text_day));
		}
		list_hours.clear();
		for (int i = 0; i < 25; i++) {
			list_hours.add(i + " " + context.getResources().getString(R.string.text_hour));
		}
		list_minutes.clear();
		for (int i = 0; i < 61; i++) {
			list_minutes.add(i + " " + context.getResources().getString(R.string.text_min));
		}

	}

	/**
	 * Builds the duration dialog with day, hour and minute wheels and returns
	 * it without showing it. A zero value falls back to the stored setting.
	 */
	public Dialog showSettingDurationDialog(int selected_day, int selected_hour, int selected_min) {
		selectDay = selected_day;
		selectHour = selected_hour;
		selectMin = selected_min;
		// Zero means no value was given, so the stored setting is used instead; parseInt throws
		// NumberFormatException if the stored text is not a decimal integer.
		if (selected_day == 0) {
			selectDay = Integer.parseInt(App.Utils.getString(Constants.day));
		}
		if (selected_hour == 0) {
			selectHour = Integer.parseInt(App.Utils.getString(Constants.hours));
		}
		if (selected_min == 0) {
			selectMin = Integer.parseInt(App.Utils.getString(Constants.min));
		}

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back presses and outside taps won't close the dialog; in this code the close icon is the
		// way to dismiss it.
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// The layout must be set before the findViewById calls below, which search only this
		// content.
		dialog.setContentView(R.layout.dialog_duration);

		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		String[] day_array = new String[list_day.size()];
		for (int i = 0; i < list_day.size(); i++) {
			day_array[i] = list_day.get(i);
		}

		final WheelView wheelView_day = (WheelView) dialog.findViewById(R.id.day_wheel);
		// The array keeps list order, so wheel index 0 shows "0" plus the day word, and the index
		// passed to setCurrentItem is the day count itself.
		WheelAdapter adapter_day = new WheelAdapter(context, day_array, selected_day);
		adapter_day.setItemResource(R.layout.wheel_item);
		adapter_day.setItemTextResource(R.id.tv_name);

		wheelView_day.setViewAdapter(adapter_day);
		wheelView_day.setCurrentItem(selected_day);
		wheelView_day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel index, which equals the day count because the labels start
				// at 0.
				selectDay = newValue;
			}
		});

		String[] hours_array = new String[list_hours.size()];
		for (int i = 0; i < list_hours.size(); i++) {
			hours_array[i] = list_hours.get(i);
		}

		final WheelView wheelView_hours = (WheelView) dialog.findViewById(R.id.hours_wheel);
		WheelAdapter adapter_hours = new WheelAdapter(context, hours_array, selected_hour);
		adapter_hours.setItemResource(R.layout.wheel_item);
		adapter_hours.setItemTextResource(R.id.tv_name);

		wheelView_hours.setViewAdapter(adapter_hours);
		wheelView_hours.setCurrentItem(selected_hour);
		wheelView_hours.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectHour = newValue;
			}
		});

		String[] mint_array = new String[list_minutes.size()];
		for (int i = 0; i < list_minutes.size(); i++) {
			mint_array[i] = list_minutes.get(i);
		}

		final WheelView wheelView_mint = (WheelView) dialog.findViewById(R.id.mint_wheel);
		WheelAdapter adapter_mint = new WheelAdapter(context, mint_array, selected_min);
		adapter_mint.setItemResource(R.layout.wheel_item);
		adapter_mint.setItemTextResource(R.id.tv_name);

		wheelView_mint.setViewAdapter(adapter_mint);
		wheelView_mint.setCurrentItem(selected_min);
		wheelView_mint.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectMin = newValue;
			}
		});

		return dialog;
	}

	/**
	 * Wheel adapter that draws its items at text size 18 in the typeface from App.AppFont.
	 */
	private class WheelAdapter extends ArrayWheelAdapter<String> {

		int currentItem, currentValue;

		public WheelAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(18);
		}

		@Override
		protected void configureTextView(TextView view) {
			// The base styling runs first, so the typeface set here is not overwritten.
			super.configureTextView(view);
			view.setTypeface(App.AppFont.getMyriadProRegularFont());
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}

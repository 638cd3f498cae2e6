package com.branovex.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * A month view: a bar with the previous month control, the month's name and the next month
 * control, a row of weekday names and six rows of seven day cells, all built in code. Days given
 * to setEvents are marked with their count in the mark colour; a tap on a day reports its date as
 * yyyy-MM-dd, and paging reports the new month.
 */
public class MFCalendarView extends LinearLayout implements View.OnClickListener {

    private final Calendar month = Calendar.getInstance();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView tv_prev, tv_next, tv_month;
    private final TextView[] cells = new TextView[42];
    /** Count of marks per date (yyyy-MM-dd). */
    private final HashMap<String, String> marks = new HashMap<String, String>();
    private int markColor;
    private onMFCalendarViewListener listener;

    public MFCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout bar = new LinearLayout(context);
        tv_prev = cell(bar, "<");
        tv_month = cell(bar, "");
        tv_next = cell(bar, ">");
        ((LayoutParams) tv_month.getLayoutParams()).weight = 5;
        tv_prev.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        addView(bar);

        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            cell(weekdays, names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
        }
        addView(weekdays);

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                cells[row * 7 + i] = cell(week, "");
                cells[row * 7 + i].setOnClickListener(this);
            }
            addView(week);
        }
        showMonth();
    }

    /** Adds a centred text cell of equal width to the row. */
    private TextView cell(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tv.setPadding(0, padding, 0, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setOnCalendarViewListener(onMFCalendarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Marks each map's "date" (yyyy-MM-dd) with its "count". Notification marks (true) show in
     * another colour than event marks (false).
     */
    public void setEvents(ArrayList<HashMap<String, String>> events, boolean isNotification) {
        markColor = ContextCompat.getColor(getContext(), isNotification ? R.color.mf_calendar_notification_mark : R.color.header_blue);
        marks.clear();
        for (HashMap<String, String> event : events) {
            marks.put(event.get("date"), event.get("count"));
        }
        showMonth();
    }

    /** Fills the cells for the displayed month; cells outside it stay empty and have no date. */
    private void showMonth() {
        tv_month.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        int first = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int dayOfMonth = i - first + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                tv.setText("");
                tv.setTag(null);
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String date = dateFormat.format(day.getTime());
            String count = marks.get(date);
            tv.setTag(date);
            tv.setText(count == null ? String.valueOf(dayOfMonth) : dayOfMonth + "\n" + count);
            tv.setBackgroundColor(count == null ? Color.TRANSPARENT : markColor);
            tv.setTextColor(count == null ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_prev || v == tv_next) {
            month.add(Calendar.MONTH, v == tv_prev ? -1 : 1);
            showMonth();
            if (listener != null) {
                listener.onDisplayedMonthChanged(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
                        new SimpleDateFormat("MMMM", Locale.getDefault()).format(month.getTime()));
            }
        } else if (v.getTag() != null && listener != null) {
            listener.onDateChanged((String) v.getTag());
        }
    }
}

/*
 * Callback for a calendar view reporting a picked date or the month it shows.
 */
package com.branovex.Calendar;

public interface onMFCalendarViewListener {

    void onDateChanged(String date);

    void onDisplayedMonthChanged(int month, int year, String monthName);
}

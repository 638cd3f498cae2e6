/*
 * Builds a phrase from day, hour and minute counts, with the unit words taken from string
 * resources and a space padded at each end. The constructor stores an Activity in a static field,
 * and setResource reads the words through it. An instance must therefore exist before
 * getTimeFormat is called with any nonzero count. The result and the chosen words all live in
 * shared static fields, so each call overwrites the last.
 */
package com.branovex.Utils;

import android.app.Activity;
import android.content.Context;

import com.branovex.R;

public class TimeFormat {

    public static String format = "";
    public static String selectDay = "";
    public static String selectHour = "";
    public static String selectMint = "";
    public static Context context;

    public TimeFormat(Activity context) {
        this.context = context;
    }


    /**
     * Tests the cases from most parts to fewest and leaves out zero parts. For example, (2, 0, 5)
     * fails the first two tests, matches day and minute, and builds ' 2 <text_days> & 5 <text_min>
     * '. When all three are zero no branch runs, and the value left by the previous call is
     * returned, which is empty before any call.
     */
    public static String getTimeFormat(int day, int hour, int min) {
        if (day != 0 && hour != 0 && min != 0) {
            setResource(day, hour, min);
            format = " " + day + " " + selectDay + ", " + hour + " " + selectHour + " & " + min + " " + selectMint + " ";
        } else if (day != 0 && hour != 0) {
            setResource(day, hour, min);
            format = " " + day + " " + selectDay + " & " + hour + " " + selectHour + " ";

        } else if (day != 0 && min != 0) {
            setResource(day, hour, min);
            format = " " + day + " " + selectDay + " & " + min + " " + selectMint + " ";
        } else if (hour != 0 && min != 0) {
            setResource(day, hour, min);
            format = " " + hour + " " + selectHour + " & " + min + " " + selectMint + " ";
        } else if (day != 0) {
            setResource(day, hour, min);
            format = " " + day + " " + selectDay + " ";
        } else if (hour != 0) {
            setResource(day, hour, min);
            format = " " + hour + " " + selectHour + " ";
        } else if (min != 0) {
            setResource(day, hour, min);
            format = " " + min + " " + selectMint + " ";
        }

        return format;
    }

    /**
     * Day and hour take the singular resource only when their count is exactly 1, so zero and
     * negative counts get the plural. All three words are looked up on every call, even when the
     * caller uses fewer.
     */
    public static void setResource(int day, int hour, int min) {
        selectDay = "";
        selectHour = "";
        selectMint = "";

        if (day == 1) {
            selectDay = context.getString(R.string.text_day);
        } else {
            selectDay = context.getString(R.string.text_days);
        }
        if (hour == 1) {
            selectHour = context.getString(R.string.text_hour);
        } else {
            selectHour = context.getString(R.string.text_hours);
        }
        if (min == 1) {
            selectMint = context.getString(R.string.text_min);
        } else {
            selectMint = context.getString(R.string.text_min);
        }


    }


}

package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the calendar response: alert dates and event dates under data.
 */
public class GsonCalendar {

    @SerializedName("data")
    @Expose
    private DataCalendar data;

    public DataCalendar getData() {
        return data;
    }
}

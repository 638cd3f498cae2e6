package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the notification list response: current and past alerts under data.
 */
public class GsonNotification {

    @SerializedName("data")
    @Expose
    private DataNotification data;

    public DataNotification getData() {
        return data;
    }
}

package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Current and past notifications are two separate lists. Each starts empty, so an absent key gives
 * an empty list rather than null.
 */
public class DataNotification {
    @SerializedName("current_notification")
    @Expose
    private List<DataCurrentNotification> currentNotification = new ArrayList<DataCurrentNotification>();
    @SerializedName("past_notification")
    @Expose
    private List<DataPastNotification> pastNotification = new ArrayList<DataPastNotification>();

    /**
     * The getter hands out the stored list itself, not a copy.
     */
    public List<DataCurrentNotification> getCurrentNotification() {
        return currentNotification;
    }

    public void setCurrentNotification(List<DataCurrentNotification> currentNotification) {
        this.currentNotification = currentNotification;
    }

    public List<DataPastNotification> getPastNotification() {
        return pastNotification;
    }

    public void setPastNotification(List<DataPastNotification> pastNotification) {
        this.pastNotification = pastNotification;
    }
}

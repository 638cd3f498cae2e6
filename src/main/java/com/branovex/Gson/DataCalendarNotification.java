/*
 * Gson model for one calendar notification entry with the same count_event and is_past keys as the
 * event entry, but dated by start_date instead of event_date.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCalendarNotification {

    /**
     * All three values are raw strings; a key absent from the JSON leaves its field null, so
     * callers parse and null-check before use.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("count_event")
    @Expose
    private String countEvent;
    @SerializedName("is_past")
    @Expose
    private String isPast;

    /**
     * 
     * @return
     *     The startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * 
     * @param startDate
     *     The start_date
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * 
     * @return
     *     The countEvent
     */
    public String getCountEvent() {
        return countEvent;
    }

    /**
     * 
     * @param countEvent
     *     The count_event
     */
    public void setCountEvent(String countEvent) {
        this.countEvent = countEvent;
    }

    /**
     * 
     * @return
     *     The isPast
     */
    public String getIsPast() {
        return isPast;
    }

    /**
     * 
     * @param isPast
     *     The is_past
     */
    public void setIsPast(String isPast) {
        this.isPast = isPast;
    }

}

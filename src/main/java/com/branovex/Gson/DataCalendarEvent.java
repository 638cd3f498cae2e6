/*
 * Gson model for one calendar event entry: a date, an event count and a past flag, kept as the raw
 * strings from the JSON keys event_date, count_event and is_past.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCalendarEvent {

    @SerializedName("event_date")
    @Expose
    private String eventDate;
    /**
     * Callers must parse the count and flag text themselves; each field stays null when its key is
     * missing from the response.
     */
    @SerializedName("count_event")
    @Expose
    private String countEvent;
    @SerializedName("is_past")
    @Expose
    private String isPast;

    /**
     * 
     * @return
     *     The eventDate
     */
    public String getEventDate() {
        return eventDate;
    }

    /**
     * 
     * @param eventDate
     *     The event_date
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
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

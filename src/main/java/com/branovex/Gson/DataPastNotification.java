/*
 * Gson model for one past alert. It has the same keys as the current alert model except
 * push_sended, and no setters.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One alert whose ticket sale has started. Every value is a raw string; a missing key stays
 * null.
 */
public class DataPastNotification {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("event_city")
    @Expose
    private String eventCity;
    /**
     * The start date stays unparsed text, so any date handling falls to the caller.
     */
    @SerializedName("ticket_start_date")
    @Expose
    private String ticketStartDate;
    @SerializedName("notify_id")
    @Expose
    private String notifyId;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventCity() {
        return eventCity;
    }

    public String getTicketStartDate() {
        return ticketStartDate;
    }

    public String getNotifyId() {
        return notifyId;
    }
}

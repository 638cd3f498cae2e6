/*
 * Gson model for a calendar payload holding two lists, notification entries and event entries,
 * each mapped from its JSON key and read or replaced through plain getters and setters.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataCalendar {

    /**
     * Both lists start empty, so a response that omits a key still gives an empty list rather than
     * null; a setter stores whatever list it is given.
     */
    @SerializedName("notification")
    @Expose
    private List<DataCalendarNotification> notification = new ArrayList<DataCalendarNotification>();
    @SerializedName("event")
    @Expose
    private List<DataCalendarEvent> event = new ArrayList<DataCalendarEvent>();

    /**
     * 
     * @return
     *     The notification
     */
    public List<DataCalendarNotification> getNotification() {
        return notification;
    }

    /**
     * 
     * @param notification
     *     The notification
     */
    public void setNotification(List<DataCalendarNotification> notification) {
        this.notification = notification;
    }

    /**
     * 
     * @return
     *     The event
     */
    public List<DataCalendarEvent> getEvent() {
        return event;
    }

    /**
     * 
     * @param event
     *     The event
     */
    public void setEvent(List<DataCalendarEvent> event) {
        this.event = event;
    }

}

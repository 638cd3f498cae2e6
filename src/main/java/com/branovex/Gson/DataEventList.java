/*
 * Gson model that splits an event-list response into future and past events, read from the
 * future_events and past_events keys into lists of their own entry types.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataEventList {

    @SerializedName("future_events")
    @Expose
    private List<DataFutureEvent> futureEvents = new ArrayList<DataFutureEvent>();
    @SerializedName("past_events")
    @Expose
    private List<DataPastEvent> pastEvents = new ArrayList<DataPastEvent>();

    /**
     * 
     * @return
     *     The futureEvents
     */
    public List<DataFutureEvent> getFutureEvents() {
        return futureEvents;
    }

    /**
     * 
     * @param futureEvents
     *     The future_events
     */
    public void setFutureEvents(List<DataFutureEvent> futureEvents) {
        this.futureEvents = futureEvents;
    }

    /**
     * 
     * @return
     *     The pastEvents
     */
    public List<DataPastEvent> getPastEvents() {
        return pastEvents;
    }

    /**
     * 
     * @param pastEvents
     *     The past_events
     */
    public void setPastEvents(List<DataPastEvent> pastEvents) {
        this.pastEvents = pastEvents;
    }

}

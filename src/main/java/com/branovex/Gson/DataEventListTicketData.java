/*
 * Holds one ticket entry that Gson reads from or writes to JSON, with each private field bound to
 * a snake_case key through @SerializedName. Gson sets the fields directly by reflection, so the
 * getters and setters serve only application code and do not run during parsing. Every value is
 * kept as the raw String from the payload, including price, flags and the time parts. A key
 * missing from the JSON leaves its field null.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataEventListTicketData {
    @SerializedName("ticket_id")
    @Expose
    private String ticketId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("dtype")
    @Expose
    private String dtype;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("ticket_time")
    @Expose
    private String ticketTime;
    /**
     * Kept as text so the value survives exactly as sent: "12.50" stays "12.50", while a double
     * would turn it into 12.5. Callers must parse it themselves, and a null or non-numeric value
     * makes the parse throw.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Flag-like values such as is_soldout and is_del arrive as strings, so test them with equals
     * on the expected text rather than treating them as booleans. Each is null when its key was
     * absent or null.
     */
    @SerializedName("is_soldout")
    @Expose
    private String isSoldout;
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    @SerializedName("is_start")
    @Expose
    private String isStart;
    @SerializedName("is_set")
    @Expose
    private String isSet;

    /**
     * day, hours and min are three separate text fields with no link to start_date or ticket_time
     * in this class, so setting one never updates the others.
     */
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("min")
    @Expose
    private String min;


    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsSoldout() {
        return isSoldout;
    }

    public void setIsSoldout(String isSoldout) {
        this.isSoldout = isSoldout;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }


    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getIsSet() {
        return isSet;
    }

    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }


    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}

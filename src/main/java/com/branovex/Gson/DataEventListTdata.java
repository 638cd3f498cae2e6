package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ticket entry in the event list. It carries fewer keys than DataEventDetailTicketData: it has
 * no sale url, start flag, day, hours, min or notify id. Every value is a raw string, and any
 * missing key stays null.
 */
public class DataEventListTdata {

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
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("is_soldout")
    @Expose
    private String isSoldout;
    @SerializedName("sale_start")
    @Expose
    private String saleStart;
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    /**
     * is_set is text rather than a boolean. Callers must compare it against the server's own
     * value.
     */
    @SerializedName("is_set")
    @Expose
    private String isSet;

    /**
     * 
     * @return
     *     The ticketId
     */
    public String getTicketId() {
        return ticketId;
    }

    /**
     * 
     * @param ticketId
     *     The ticket_id
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * 
     * @return
     *     The eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * 
     * @param eventId
     *     The event_id
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The dtype
     */
    public String getDtype() {
        return dtype;
    }

    /**
     * 
     * @param dtype
     *     The dtype
     */
    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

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
     *     The ticketTime
     */
    public String getTicketTime() {
        return ticketTime;
    }

    /**
     * 
     * @param ticketTime
     *     The ticket_time
     */
    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    /**
     * 
     * @return
     *     The price
     */
    public String getPrice() {
        return price;
    }

    /**
     * 
     * @param price
     *     The price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 
     * @return
     *     The isSoldout
     */
    public String getIsSoldout() {
        return isSoldout;
    }

    /**
     * 
     * @param isSoldout
     *     The is_soldout
     */
    public void setIsSoldout(String isSoldout) {
        this.isSoldout = isSoldout;
    }

    /**
     * 
     * @return
     *     The saleStart
     */
    public String getSaleStart() {
        return saleStart;
    }

    /**
     * 
     * @param saleStart
     *     The sale_start
     */
    public void setSaleStart(String saleStart) {
        this.saleStart = saleStart;
    }

    /**
     * 
     * @return
     *     The isDel
     */
    public String getIsDel() {
        return isDel;
    }

    /**
     * 
     * @param isDel
     *     The is_del
     */
    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * 
     * @return
     *     The creationDatetime
     */
    public String getCreationDatetime() {
        return creationDatetime;
    }

    /**
     * 
     * @param creationDatetime
     *     The creation_datetime
     */
    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    /**
     * 
     * @return
     *     The isSet
     */
    public String getIsSet() {
        return isSet;
    }

    /**
     * 
     * @param isSet
     *     The is_set
     */
    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }

}

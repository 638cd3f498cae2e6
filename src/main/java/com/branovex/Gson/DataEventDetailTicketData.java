package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ticket inside an event detail's tdata. Compared with DataEventListTdata, it also carries
 * ticket_sale_url, is_start, day, hours, min and notify_id. The two classes are separate, so a key
 * change in one does not affect the other.
 */
public class DataEventDetailTicketData {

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
     * The price is kept exactly as sent, with no number conversion, so formatting and currency
     * text survive unchanged.
     */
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
    @SerializedName("ticket_sale_url")
    @Expose
    private String ticketSaleUrl;
    /**
     * is_start, is_set and is_soldout are strings, not booleans. Gson leaves each one null when
     * its key is absent.
     */
    @SerializedName("is_start")
    @Expose
    private String isStart;
    @SerializedName("is_set")
    @Expose
    private String isSet;
    /**
     * day, hours and min are text. Integer.parseInt is needed before using them as amounts, and it
     * throws on null or on non-digit input.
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
    /**
     * notify_id may be missing for tickets that have no notification, in which case it stays null.
     */
    @SerializedName("notify_id")
    @Expose
    private String notifyId;

    /**
     * 
     * @return
     *     The ticketSaleUrl
     */
    public String getTicketSaleUrl() {
        return ticketSaleUrl;
    }

    /**
     * 
     * @param ticketSaleUrl
     *     The ticket_sale_url
     */
    public void setTicketSaleUrl(String ticketSaleUrl) {
        this.ticketSaleUrl = ticketSaleUrl;
    }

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
     *     The isStart
     */
    public String getIsStart() {
        return isStart;
    }

    /**
     * 
     * @param isStart
     *     The is_start
     */
    public void setIsStart(String isStart) {
        this.isStart = isStart;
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

    /**
     * 
     * @return
     *     The day
     */
    public String getDay() {
        return day;
    }

    /**
     * 
     * @param day
     *     The day
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     * 
     * @return
     *     The hours
     */
    public String getHours() {
        return hours;
    }

    /**
     * 
     * @param hours
     *     The hours
     */
    public void setHours(String hours) {
        this.hours = hours;
    }

    /**
     * 
     * @return
     *     The min
     */
    public String getMin() {
        return min;
    }

    /**
     * 
     * @param min
     *     The min
     */
    public void setMin(String min) {
        this.min = min;
    }

    /**
     * 
     * @return
     *     The notifyId
     */
    public String getNotifyId() {
        return notifyId;
    }

    /**
     * 
     * @param notifyId
     *     The notify_id
     */
    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

}

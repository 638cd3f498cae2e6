/*
 * Holds one event record that Gson parses from a JSON object. Each private field is filled from
 * the key named in its @SerializedName annotation and is read back through a plain getter and
 * setter pair. No value is validated or converted, so ids, counts, dates and flags are all kept as
 * the String Gson read. A key missing from the JSON leaves its field null. The @Expose marks
 * matter only when the Gson instance is built to skip unannotated fields; every field here carries
 * one, so all of them take part.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataPromoterEventNameList {

    /**
     * Kept as text even though it identifies the event, so callers that compare or sort by it must
     * parse it themselves; it is null when the JSON lacks event_id.
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    /**
     * Stored exactly as the server sends it; no date parsing happens here, so any formatting or
     * comparison is left to the caller.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Bound to the JSON key venur, so renaming the Java field is harmless, but changing the
     * annotation string would stop the value from being read.
     */
    @SerializedName("venur")
    @Expose
    private String venur;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Both URL fields are plain strings; nothing checks that they are well formed or absolute.
     */
    @SerializedName("url_of_event")
    @Expose
    private String urlOfEvent;
    @SerializedName("url_of_ticket_sale")
    @Expose
    private String urlOfTicketSale;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * A count held as a String, since Gson stores a JSON number here as its text; arithmetic needs
     * an explicit parse and a null check.
     */
    @SerializedName("no_of_view")
    @Expose
    private String noOfView;
    @SerializedName("max_report_as_soldout_count")
    @Expose
    private String maxReportAsSoldoutCount;
    /**
     * Flag fields such as this one and is_past stay strings, so checks must compare against the
     * text the server sends rather than a boolean.
     */
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("is_past")
    @Expose
    private String isPast;
    /**
     * The four d-prefixed fields map keys of the same names and are separate from name, genre,
     * venur and city; nothing here copies one set into the other.
     */
    @SerializedName("dname")
    @Expose
    private String dname;
    @SerializedName("dgenre")
    @Expose
    private String dgenre;
    @SerializedName("dvenur")
    @Expose
    private String dvenur;
    @SerializedName("dcity")
    @Expose
    private String dcity;

    /**
     * @return The eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * @param eventId The event_id
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * @return The orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * @param orderNo The order_no
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored reference unchanged, as every getter here does, or null if the key was
     * absent.
     */
    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    /**
     * @return The promoterId
     */
    public String getPromoterId() {
        return promoterId;
    }

    /**
     * @param promoterId The promoter_id
     */
    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    /**
     * @return The eventDate
     */
    public String getEventDate() {
        return eventDate;
    }

    /**
     * @param eventDate The event_date
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * @return The photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @param photo The photo
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * @return The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The category_id
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return The genre
     */
    public String getGenre() {
        return genre;
    }

    /**
     * @param genre The genre
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * @return The venur
     */
    public String getVenur() {
        return venur;
    }

    /**
     * @param venur The venur
     */
    public void setVenur(String venur) {
        this.venur = venur;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public String getDgenre() {
        return dgenre;
    }

    public void setDgenre(String dgenre) {
        this.dgenre = dgenre;
    }

    public String getDvenur() {
        return dvenur;
    }

    public void setDvenur(String dvenur) {
        this.dvenur = dvenur;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return The urlOfEvent
     */
    public String getUrlOfEvent() {
        return urlOfEvent;
    }

    /**
     * @param urlOfEvent The url_of_event
     */
    public void setUrlOfEvent(String urlOfEvent) {
        this.urlOfEvent = urlOfEvent;
    }

    /**
     * @return The urlOfTicketSale
     */
    public String getUrlOfTicketSale() {
        return urlOfTicketSale;
    }

    /**
     * @param urlOfTicketSale The url_of_ticket_sale
     */
    public void setUrlOfTicketSale(String urlOfTicketSale) {
        this.urlOfTicketSale = urlOfTicketSale;
    }

    /**
     * @return The noOfView
     */
    public String getNoOfView() {
        return noOfView;
    }

    /**
     * @param noOfView The no_of_view
     */
    public void setNoOfView(String noOfView) {
        this.noOfView = noOfView;
    }

    /**
     * @return The maxReportAsSoldoutCount
     */
    public String getMaxReportAsSoldoutCount() {
        return maxReportAsSoldoutCount;
    }

    /**
     * @param maxReportAsSoldoutCount The max_report_as_soldout_count
     */
    public void setMaxReportAsSoldoutCount(String maxReportAsSoldoutCount) {
        this.maxReportAsSoldoutCount = maxReportAsSoldoutCount;
    }

    /**
     * @return The isDel
     */
    public String getIsDel() {
        return isDel;
    }

    /**
     * @param isDel The is_del
     */
    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * @return The creationDatetime
     */
    public String getCreationDatetime() {
        return creationDatetime;
    }

    /**
     * @param creationDatetime The creation_datetime
     */
    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    /**
     * @return The isPast
     */
    public String getIsPast() {
        return isPast;
    }

    /**
     * @param isPast The is_past
     */
    public void setIsPast(String isPast) {
        this.isPast = isPast;
    }
}

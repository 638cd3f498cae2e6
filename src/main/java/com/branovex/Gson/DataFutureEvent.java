/*
 * Describes one event record that Gson fills from JSON, where each snake_case key maps to a String
 * field through @SerializedName. The record joins event data (name, date, genre, venue, city,
 * links, view count) with promoter data that arrives under several separate keys, and it nests a
 * tdata list of DataEventListTdata items. No value is parsed or checked, and absent keys leave
 * fields null. DataPastEvent declares the same 28 keys, so one payload shape fits both classes. A
 * key added to only one of them is ignored when parsing into the other.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataFutureEvent {
    @SerializedName("event_id")
    @Expose
    private String eventId;
    /**
     * order_no is text, so sorting by it gives string order: "10" comes before "9". Parse it to a
     * number before ordering events by it.
     */
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dname")
    @Expose
    private String dname;
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    /**
     * photo holds whatever string the payload sent, with no check that it is a usable path or
     * address.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("venur")
    @Expose
    private String venur;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * dgenre, dvenur and dcity are filled from their own keys, independently of genre, venur and
     * city. Setting one member of a pair does not touch the other.
     */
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
     * event_date is stored unparsed, and no format is enforced here. Any date comparison or
     * display logic must parse it first and must handle null.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("url_of_event")
    @Expose
    private String urlOfEvent;
    @SerializedName("url_of_ticket_sale")
    @Expose
    private String urlOfTicketSale;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    /**
     * no_of_view is numeric-looking text. Integer.parseInt(getNoOfView()) throws
     * NumberFormatException on null, on an empty string or on text like "1.5", so guard the call.
     */
    @SerializedName("no_of_view")
    @Expose
    private String noOfView;
    /**
     * is_del arrives as text, so test it with equals against the expected string rather than as a
     * boolean.
     */
    @SerializedName("is_del")
    @Expose
    private String isDel;


    /**
     * dpname, pname, pcity and pdcity are separate from promoter_name and promoter_city below.
     * Each field is set only when its own key appears in the JSON.
     */
    @SerializedName("dpname")
    @Expose
    private String dpname;
    @SerializedName("pname")
    @Expose
    private String pname;
    @SerializedName("pcity")
    @Expose
    private String pcity;
    @SerializedName("pdcity")
    @Expose
    private String pdcity;



    @SerializedName("promoter_name")
    @Expose
    private String promoterName;
    @SerializedName("promoter_city")
    @Expose
    private String promoterCity;

    /**
     * These two keys are parsed independently of promoter_name and promoter_city. Either pair can
     * be present while the other is null.
     */
    @SerializedName("promoter_name_dutch")
    @Expose
    private String promoterNameDutch;
    @SerializedName("promoter_city_dutch")
    @Expose
    private String promoterCityDutch;


    /**
     * Starts as an empty list, so an event without tdata yields an empty list. An explicit JSON
     * null replaces it with null, so null-check before iterating.
     */
    @SerializedName("tdata")
    @Expose
    private List<DataEventListTdata> tdata = new ArrayList<DataEventListTdata>();

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPcity() {
        return pcity;
    }

    public void setPcity(String pcity) {
        this.pcity = pcity;
    }

    public String getPdcity() {
        return pdcity;
    }

    public void setPdcity(String pdcity) {
        this.pdcity = pdcity;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getVenur() {
        return venur;
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUrlOfEvent() {
        return urlOfEvent;
    }

    public void setUrlOfEvent(String urlOfEvent) {
        this.urlOfEvent = urlOfEvent;
    }

    public String getUrlOfTicketSale() {
        return urlOfTicketSale;
    }

    public void setUrlOfTicketSale(String urlOfTicketSale) {
        this.urlOfTicketSale = urlOfTicketSale;
    }

    public String getNoOfView() {
        return noOfView;
    }

    public void setNoOfView(String noOfView) {
        this.noOfView = noOfView;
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

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getPromoterCity() {
        return promoterCity;
    }

    public void setPromoterCity(String promoterCity) {
        this.promoterCity = promoterCity;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this object.
     */
    public List<DataEventListTdata> getTdata() {
        return tdata;
    }

    public void setTdata(List<DataEventListTdata> tdata) {
        this.tdata = tdata;
    }

    public String getPromoterNameDutch() {
        return promoterNameDutch;
    }

    public void setPromoterNameDutch(String promoterNameDutch) {
        this.promoterNameDutch = promoterNameDutch;
    }

    public String getPromoterCityDutch() {
        return promoterCityDutch;
    }

    public void setPromoterCityDutch(String promoterCityDutch) {
        this.promoterCityDutch = promoterCityDutch;
    }
}

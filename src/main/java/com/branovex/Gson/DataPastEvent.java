/*
 * Describes one event record that Gson parses from JSON, binding each snake_case key to a field by
 * @SerializedName. It holds event details, links, a view count and several separately keyed
 * promoter names and cities, plus a nested tdata list of DataEventListTdata items. Every scalar is
 * a raw String with no conversion, and missing keys leave fields null. Its 28 keys match
 * DataFutureEvent one for one, so both can read the same payload shape. A key added to only one
 * class is silently dropped when JSON is parsed into the other.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataPastEvent {
    @SerializedName("event_id")
    @Expose
    private String eventId;
    /**
     * order_no stays text, so ordering by it is lexical: "10" sorts ahead of "9" unless the value
     * is parsed to a number first.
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
     * event_date is kept exactly as received. Nothing here checks its format, so callers must
     * parse it and handle a null when the key is missing.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("genre")
    @Expose
    private String genre;
    /**
     * The JSON key really is "venur". Gson binds only keys equal to this string, so changing it
     * leaves the field null with no error.
     */
    @SerializedName("venur")
    @Expose
    private String venur;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The d-prefixed keys are read into their own fields, apart from genre, venur and city.
     * Nothing here copies or syncs values between the paired fields.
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
     * Both link values are raw strings. No check confirms they can be opened before they are used.
     */
    @SerializedName("url_of_event")
    @Expose
    private String urlOfEvent;
    @SerializedName("url_of_ticket_sale")
    @Expose
    private String urlOfTicketSale;

    /**
     * The view count is text: Integer.parseInt throws NumberFormatException for null, "" or "3.0",
     * so wrap any numeric use in a check.
     */
    @SerializedName("no_of_view")
    @Expose
    private String noOfView;
    /**
     * is_del is a string, so compare it with equals against the expected text. Reading it as a
     * boolean is not possible without converting it first.
     */
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;


    /**
     * These four keys are independent of promoter_name and promoter_city below. Each is null
     * unless its own key appears in the payload.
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
     * The two _dutch keys are read separately from promoter_name and promoter_city. Each one can
     * be absent while its counterpart is set.
     */
    @SerializedName("promoter_name_dutch")
    @Expose
    private String promoterNameDutch;
    @SerializedName("promoter_city_dutch")
    @Expose
    private String promoterCityDutch;


    /**
     * The list begins empty, so an event without tdata yields zero items. A JSON null, or
     * setTdata(null), leaves null, so check before looping.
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

    /**
     * Hands back the stored list itself rather than a copy. Edits made through it change this
     * event.
     */
    public List<DataEventListTdata> getTdata() {
        return tdata;
    }

    public void setTdata(List<DataEventListTdata> tdata) {
        this.tdata = tdata;
    }
}

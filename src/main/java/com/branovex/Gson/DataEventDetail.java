package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one event's detail response. Java field names may change freely, but each
 * SerializedName string must keep matching the server key exactly. Every scalar is kept as the raw
 * JSON string, and any key the server omits stays null.
 */
public class DataEventDetail {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * dname, dcity, dgenre and dvenur are separate keys from name, city, genre and venur. Setting
     * one never changes its partner.
     */
    @SerializedName("dname")
    @Expose
    private String dname;
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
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
     * "venur" is the key as the server sends it. Correcting the spelling in the annotation would
     * stop this field from being filled.
     */
    @SerializedName("venur")
    @Expose
    private String venur;
    @SerializedName("dcity")
    @Expose
    private String dcity;
    @SerializedName("dgenre")
    @Expose
    private String dgenre;
    @SerializedName("dvenur")
    @Expose
    private String dvenur;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("url_of_event")
    @Expose
    private String urlOfEvent;
    @SerializedName("url_of_ticket_sale")
    @Expose
    private String urlOfTicketSale;
    /**
     * The view count is text. Integer.parseInt throws on null or on non-digit input, so check
     * before doing any arithmetic.
     */
    @SerializedName("no_of_view")
    @Expose
    private String noOfView;
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("promoter_name")
    @Expose
    private String promoterName;
    @SerializedName("promoter_city")
    @Expose
    private String promoterCity;
    /**
     * The Dutch name and city are independent keys. This class does not fall back from one
     * language to the other, so either may be null while the other is set.
     */
    @SerializedName("promoter_name_dutch")
    @Expose
    private String promoterNameDutch;
    @SerializedName("promoter_city_dutch")
    @Expose
    private String promoterCityDutch;
    @SerializedName("app_logo_url")
    @Expose
    private String appLogoUrl;
    /**
     * is_fav and is_subscription are kept as raw strings. Whatever values mean true or false are
     * decided by the code that reads them.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("is_subscription")
    @Expose
    private String isSubscription;
    /**
     * This starts as an empty list, so an event with no tickets gives size zero rather than null
     * unless the JSON holds an explicit null.
     */
    @SerializedName("tdata")
    @Expose
    private List<DataEventDetailTicketData> tdata = new ArrayList<DataEventDetailTicketData>();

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
     *     The orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 
     * @param orderNo
     *     The order_no
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The dname
     */
    public String getDname() {
        return dname;
    }

    /**
     * 
     * @param dname
     *     The dname
     */
    public void setDname(String dname) {
        this.dname = dname;
    }

    /**
     * 
     * @return
     *     The promoterId
     */
    public String getPromoterId() {
        return promoterId;
    }

    /**
     * 
     * @param promoterId
     *     The promoter_id
     */
    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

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
     *     The photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * 
     * @param photo
     *     The photo
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * 
     * @return
     *     The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 
     * @param categoryId
     *     The category_id
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 
     * @return
     *     The genre
     */
    public String getGenre() {
        return genre;
    }

    /**
     * 
     * @param genre
     *     The genre
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * 
     * @return
     *     The venur
     */
    public String getVenur() {
        return venur;
    }

    /**
     * 
     * @param venur
     *     The venur
     */
    public void setVenur(String venur) {
        this.venur = venur;
    }

    /**
     * 
     * @return
     *     The dcity
     */
    public String getDcity() {
        return dcity;
    }

    /**
     * 
     * @param dcity
     *     The dcity
     */
    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    /**
     * 
     * @return
     *     The dgenre
     */
    public String getDgenre() {
        return dgenre;
    }

    /**
     * 
     * @param dgenre
     *     The dgenre
     */
    public void setDgenre(String dgenre) {
        this.dgenre = dgenre;
    }

    /**
     * 
     * @return
     *     The dvenur
     */
    public String getDvenur() {
        return dvenur;
    }

    /**
     * 
     * @param dvenur
     *     The dvenur
     */
    public void setDvenur(String dvenur) {
        this.dvenur = dvenur;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The urlOfEvent
     */
    public String getUrlOfEvent() {
        return urlOfEvent;
    }

    /**
     * 
     * @param urlOfEvent
     *     The url_of_event
     */
    public void setUrlOfEvent(String urlOfEvent) {
        this.urlOfEvent = urlOfEvent;
    }

    /**
     * 
     * @return
     *     The urlOfTicketSale
     */
    public String getUrlOfTicketSale() {
        return urlOfTicketSale;
    }

    /**
     * 
     * @param urlOfTicketSale
     *     The url_of_ticket_sale
     */
    public void setUrlOfTicketSale(String urlOfTicketSale) {
        this.urlOfTicketSale = urlOfTicketSale;
    }

    /**
     * 
     * @return
     *     The noOfView
     */
    public String getNoOfView() {
        return noOfView;
    }

    /**
     * 
     * @param noOfView
     *     The no_of_view
     */
    public void setNoOfView(String noOfView) {
        this.noOfView = noOfView;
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
     *     The promoterName
     */
    public String getPromoterName() {
        return promoterName;
    }

    /**
     * 
     * @param promoterName
     *     The promoter_name
     */
    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    /**
     * 
     * @return
     *     The promoterCity
     */
    public String getPromoterCity() {
        return promoterCity;
    }

    /**
     * 
     * @param promoterCity
     *     The promoter_city
     */
    public void setPromoterCity(String promoterCity) {
        this.promoterCity = promoterCity;
    }

    /**
     * 
     * @return
     *     The promoterNameDutch
     */
    public String getPromoterNameDutch() {
        return promoterNameDutch;
    }

    /**
     * 
     * @param promoterNameDutch
     *     The promoter_name_dutch
     */
    public void setPromoterNameDutch(String promoterNameDutch) {
        this.promoterNameDutch = promoterNameDutch;
    }

    /**
     * 
     * @return
     *     The promoterCityDutch
     */
    public String getPromoterCityDutch() {
        return promoterCityDutch;
    }

    /**
     * 
     * @param promoterCityDutch
     *     The promoter_city_dutch
     */
    public void setPromoterCityDutch(String promoterCityDutch) {
        this.promoterCityDutch = promoterCityDutch;
    }

    /**
     * 
     * @return
     *     The appLogoUrl
     */
    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    /**
     * 
     * @param appLogoUrl
     *     The app_logo_url
     */
    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    /**
     * 
     * @return
     *     The isFav
     */
    public String getIsFav() {
        return isFav;
    }

    /**
     * 
     * @param isFav
     *     The is_fav
     */
    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    /**
     * 
     * @return
     *     The isSubscription
     */
    public String getIsSubscription() {
        return isSubscription;
    }

    /**
     * 
     * @param isSubscription
     *     The is_subscription
     */
    public void setIsSubscription(String isSubscription) {
        this.isSubscription = isSubscription;
    }

    /**
     * 
     * @return
     *     The tdata
     */
    public List<DataEventDetailTicketData> getTdata() {
        return tdata;
    }

    /**
     * 
     * @param tdata
     *     The tdata
     */
    public void setTdata(List<DataEventDetailTicketData> tdata) {
        this.tdata = tdata;
    }

}

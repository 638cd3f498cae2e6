/*
 * Models one promoter's details as read by Gson from JSON, binding snake_case keys to fields
 * through @SerializedName. Text values such as name, city, links and creation time stay raw
 * Strings. The favorite and subscription markers are boxed Integers, so Gson converts them from
 * JSON numbers. The edata list nests DataPromoterEventNameList items and starts empty. Fields
 * whose keys are missing remain null, except edata, which stays an empty list unless the payload
 * sends an explicit null.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataPromoterDetail {
    /**
     * The identifier is text, so compare it with equals. For example, "5" and "05" are different
     * values here.
     */
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dname")
    @Expose
    private String dname;
    @SerializedName("dcity")
    @Expose
    private String dcity;
    /**
     * city and dcity come from two unrelated keys and are never copied into each other.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("promoter_url")
    @Expose
    private String promoterUrl;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * app_logo_url is declared here, but its getter and setter sit at the end of the class, after
     * the edata accessors.
     */
    @SerializedName("app_logo_url")
    @Expose
    private String appLogoUrl;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    /**
     * These markers are boxed, so they are null when their keys are absent. Writing int f =
     * getIsPromoterFav() then throws NullPointerException, so compare with
     * Objects.equals(getIsPromoterFav(), 1) instead. A JSON value like 1.5 makes Gson fail with
     * JsonSyntaxException.
     */
    @SerializedName("is_promoter_fav")
    @Expose
    private Integer isPromoterFav;
    @SerializedName("is_promoter_sub")
    @Expose
    private Integer isPromoterSub;

    /**
     * Starts as an empty list, so a promoter sent without edata gives zero items. An explicit JSON
     * null replaces the list with null.
     */
    @SerializedName("edata")
    @Expose
    private List<DataPromoterEventNameList> edata = new ArrayList<DataPromoterEventNameList>();


    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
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

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPromoterUrl() {
        return promoterUrl;
    }

    public void setPromoterUrl(String promoterUrl) {
        this.promoterUrl = promoterUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    public Integer getIsPromoterFav() {
        return isPromoterFav;
    }

    public void setIsPromoterFav(Integer isPromoterFav) {
        this.isPromoterFav = isPromoterFav;
    }

    public Integer getIsPromoterSub() {
        return isPromoterSub;
    }

    public void setIsPromoterSub(Integer isPromoterSub) {
        this.isPromoterSub = isPromoterSub;
    }

    /**
     * Returns the live list, so callers that modify it also modify this object.
     */
    public List<DataPromoterEventNameList> getEdata() {
        return edata;
    }

    public void setEdata(List<DataPromoterEventNameList> edata) {
        this.edata = edata;
    }


    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }
}

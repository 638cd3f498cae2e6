/*
 * Represents one promoter entry from a search response, mapped by Gson from JSON keys to private
 * fields and exposed through getters and setters. Name and city each come in a default and a Dutch
 * variant held side by side, and the caller picks the one to show. The nested event array is
 * deserialized into DataPromoterWithEventList objects, one per JSON element.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataPromoterSearch {
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    @SerializedName("promoter_name")
    @Expose
    private String promoterName;
    @SerializedName("promoter_name_dutch")
    @Expose
    private String promoterNameDutch;
    @SerializedName("promoter_city")
    @Expose
    private String promoterCity;

    @SerializedName("promoter_city_dutch")
    @Expose
    private String promoterCityDutch;

    @SerializedName("promoter_photo")
    @Expose
    private String promoterPhoto;

    /**
     * Starts as an empty list, so getEvent returns a non-null list when the key is absent. An
     * explicit JSON null makes Gson store null here, and setEvent stores whatever reference it is
     * given.
     */
    @SerializedName("event")
    @Expose
    private List<DataPromoterWithEventList> event = new ArrayList<>();

    /**
     * Mapped from the key pname and kept independent of promoterName; nothing here fills one from
     * the other.
     */
    @SerializedName("pname")
    @Expose
    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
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
     * @return The promoterName
     */
    public String getPromoterName() {
        return promoterName;
    }

    /**
     * @param promoterName The promoter_name
     */
    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getPromoterNameDutch() {
        return promoterNameDutch;
    }

    public void setPromoterNameDutch(String promoterNameDutch) {
        this.promoterNameDutch = promoterNameDutch;
    }

    /**
     * @return The promoterCity
     */
    public String getPromoterCity() {
        return promoterCity;
    }


    /**
     * @param promoterCity The promoter_city
     */
    public void setPromoterCity(String promoterCity) {
        this.promoterCity = promoterCity;
    }

    public String getPromoterCityDutch() {
        return promoterCityDutch;
    }

    public void setPromoterCityDutch(String promoterCityDutch) {
        this.promoterCityDutch = promoterCityDutch;
    }

    public String getPromoterPhoto() {
        return promoterPhoto;
    }

    public void setPromoterPhoto(String promoterPhoto) {
        this.promoterPhoto = promoterPhoto;
    }

    /**
     * @return The event
     */
    public List<DataPromoterWithEventList> getEvent() {
        // Returns the list itself, so changes made through it alter this object's state.
        return event;
    }

    /**
     * @param event The event
     */
    public void setEvent(List<DataPromoterWithEventList> event) {
        this.event = event;
    }
}

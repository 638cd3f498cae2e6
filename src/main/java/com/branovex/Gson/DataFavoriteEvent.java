/*
 * Maps one favorited-event record from JSON through Gson, binding each snake_case key to a String
 * field via @SerializedName. It carries identifiers (favorite, event, user, promoter) next to
 * display text such as the event name, promoter name and city. No field is validated or converted,
 * and any key missing from the payload leaves its field null.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataFavoriteEvent {
    /**
     * Identifiers are strings, so compare them with equals, as in "7".equals(getEventId()). Using
     * == compares references, and "07" would not match "7" even though both look like the same
     * number.
     */
    @SerializedName("favorite_id")
    @Expose
    private String favoriteId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    /**
     * is_del is kept as text, not a boolean, so callers must compare it against the expected
     * string themselves.
     */
    @SerializedName("is_del")
    @Expose
    private String isDel;
    @SerializedName("promoter_name")
    @Expose
    private String promoterName;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * city and dcity come from two independent keys, and nothing here keeps them consistent with
     * each other.
     */
    @SerializedName("dcity")
    @Expose
    private String dcity;



    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }
}

package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One event of a promoter in the promoter search results. dname and dcity are the Dutch
 * keys beside name and city. Every value is a raw string; a missing key stays null.
 */
public class DataPromoterWithEventList {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dname")
    @Expose
    private String dname;
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("dcity")
    @Expose
    private String dcity;

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDname() {
        return dname;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getCity() {
        return city;
    }

    public String getDcity() {
        return dcity;
    }
}

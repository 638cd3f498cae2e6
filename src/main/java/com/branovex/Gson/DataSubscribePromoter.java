package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscribed promoter from promoter_subscription. Field names mirror the JSON keys, so the
 * accessors keep the underscores.
 */
public class DataSubscribePromoter {

    @SerializedName("promoter_id")
    @Expose
    private String promoter_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;

    public String getPromoter_id() {
        return promoter_id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }
}

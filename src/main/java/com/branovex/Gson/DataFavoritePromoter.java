package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One favourite promoter row. Every value is a raw string; a missing key stays null.
 */
public class DataFavoritePromoter {

    @SerializedName("promoter_id")
    @Expose
    private String promoterId;
    @SerializedName("promoter_name")
    @Expose
    private String promoterName;
    @SerializedName("city")
    @Expose
    private String city;

    public String getPromoterId() {
        return promoterId;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public String getCity() {
        return city;
    }
}

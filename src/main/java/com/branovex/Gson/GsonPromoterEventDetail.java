package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one promoter's page: the promoter and its events under data.
 */
public class GsonPromoterEventDetail {

    @SerializedName("data")
    @Expose
    private DataPromoterDetail data;

    public DataPromoterDetail getData() {
        return data;
    }
}

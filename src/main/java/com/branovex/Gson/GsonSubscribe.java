package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the subscription list response: promoters and master categories under data.
 */
public class GsonSubscribe {

    @SerializedName("data")
    @Expose
    private DataSubscribe data;

    public DataSubscribe getData() {
        return data;
    }
}

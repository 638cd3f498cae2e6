package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the favourite list response: favourite events and promoters under data.
 */
public class GsonFavorite {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("data")
    @Expose
    private DataFavorite data;

    public Boolean getFlag() {
        return flag;
    }

    public DataFavorite getData() {
        return data;
    }
}

package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an event search or list response; msg says why when flag is false.
 */
public class GsonEventList {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private DataEventList data;

    public Boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataEventList getData() {
        return data;
    }
}

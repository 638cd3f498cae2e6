package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the promoter search response: the promoters found, each with its events.
 */
public class GsonPromoterSeach {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<DataPromoterSearch> data = new ArrayList<DataPromoterSearch>();

    public Boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataPromoterSearch> getData() {
        return data;
    }
}

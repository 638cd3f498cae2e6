package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the event detail response. data is a list, and the caller reads only its
 * first element.
 */
public class GsonEventDetail {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("data")
    @Expose
    private List<DataEventDetail> data = new ArrayList<DataEventDetail>();

    public Boolean getFlag() {
        return flag;
    }

    public List<DataEventDetail> getData() {
        return data;
    }
}

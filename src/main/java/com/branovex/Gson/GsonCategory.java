package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the event category response. The list comes under "category", not
 * "data".
 */
public class GsonCategory {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("category")
    @Expose
    private List<DataCategory> category = new ArrayList<DataCategory>();

    public Boolean getFlag() {
        return flag;
    }

    public List<DataCategory> getCategory() {
        return category;
    }
}

/*
 * Carries one entry of the mc_subscription list: a master category id and name, both kept as
 * strings exactly as Gson reads them and null when their key is missing.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSubscribeEvent {

    /**
     * The field names copy the JSON keys, so the getters and setters carry the underscores too.
     */
    @SerializedName("master_category_id")
    @Expose
    private String master_category_id;
    @SerializedName("master_category_name")
    @Expose
    private String master_category_name;

    public String getMaster_category_id() {
        return master_category_id;
    }

    public void setMaster_category_id(String master_category_id) {
        this.master_category_id = master_category_id;
    }

    public String getMaster_category_name() {
        return master_category_name;
    }

    public void setMaster_category_name(String master_category_name) {
        this.master_category_name = master_category_name;
    }
}

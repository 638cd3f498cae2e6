package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the register, login and social login responses. data holds the signed-in
 * user and the settings that login stores.
 */
public class GsonLogin {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private DataLogin data;

    public Boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataLogin getData() {
        return data;
    }
}

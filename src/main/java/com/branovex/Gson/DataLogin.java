/*
 * Gson model for the data object of a login response. Gson fills each field from the JSON key
 * named in its annotation, and callers read values only through getters, since no setters exist.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user and the settings stored at login. Every value is kept as the raw string,
 * and any key the server omits stays null.
 */
public class DataLogin {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * day, hours and min come as three separate strings, so a caller needing numbers must parse
     * each one and handle null itself.
     */
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("min")
    @Expose
    private String min;
    /**
     * These settings are strings, not booleans, so any test on them must compare text with equals
     * and allow for null.
     */
    @SerializedName("is_user_subscribe")
    @Expose
    private String isUserSubscribe;
    @SerializedName("is_sound")
    @Expose
    private String isSound;
    @SerializedName("vibrate")
    @Expose
    private String vibrate;
    @SerializedName("is_calender")
    @Expose
    private String isCalender;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public String getMin() {
        return min;
    }

    public String getIsUserSubscribe() {
        return isUserSubscribe;
    }

    public String getIsSound() {
        return isSound;
    }

    public String getVibrate() {
        return vibrate;
    }

    public String getIsCalender() {
        return isCalender;
    }
}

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
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("min")
    @Expose
    private String min;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getIsUserSubscribe() {
        return isUserSubscribe;
    }

    public void setIsUserSubscribe(String isUserSubscribe) {
        this.isUserSubscribe = isUserSubscribe;
    }

    public String getIsSound() {
        return isSound;
    }

    public void setIsSound(String isSound) {
        this.isSound = isSound;
    }

    public String getVibrate() {
        return vibrate;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    public String getIsCalender() {
        return isCalender;
    }

    public void setIsCalender(String isCalender) {
        this.isCalender = isCalender;
    }
}

/*
 * Groups the two subscription lists of one JSON response: promoter_subscription becomes a list of
 * DataSubscribePromoter and mc_subscription a list of DataSubscribeEvent. Both lists start empty,
 * so they stay non-null when their key is absent, and the setters replace them by reference.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataSubscribe {

    @SerializedName("promoter_subscription")
    @Expose
    private List<DataSubscribePromoter> promoterSubscribe = new ArrayList<>();
    /**
     * The Java name differs from the JSON key; only the annotation string decides what is read.
     */
    @SerializedName("mc_subscription")
    @Expose
    private List<DataSubscribeEvent> eventSubscription = new ArrayList<>();


    /**
     * @return The promoterSubscribe
     */
    public List<DataSubscribePromoter> getPromoterSubscribe() {
        return promoterSubscribe;
    }

    /**
     * @param promoterSubscribe The promoter_subscription
     */
    public void setPromoterSubscribe(List<DataSubscribePromoter> promoterSubscribe) {
        this.promoterSubscribe=promoterSubscribe;
    }

    /**
     * @return The eventSubscription
     */
    public List<DataSubscribeEvent> getEventSubscription() {
        return eventSubscription;
    }

    /**
     * @param eventSubscription The mc_subscription
     */
    public void setEventSubscription(List<DataSubscribeEvent> eventSubscription) {
        this.eventSubscription=eventSubscription;
    }
}

/*
 * Groups the two favorite lists that Gson reads from a JSON object under favorite_event and
 * favorite_promoter. Both lists start empty, so a payload without a key gives an empty list. An
 * explicit JSON null, or a setter called with null, leaves the field null.
 */
package com.branovex.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataFavorite {
    @SerializedName("favorite_event")
    @Expose
    private List<DataFavoriteEvent> favoriteEvent = new ArrayList<DataFavoriteEvent>();
    @SerializedName("favorite_promoter")
    @Expose
    private List<DataFavoritePromoter> favoritePromoter = new ArrayList<DataFavoritePromoter>();

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public List<DataFavoriteEvent> getFavoriteEvent() {
        return favoriteEvent;
    }

    public void setFavoriteEvent(List<DataFavoriteEvent> favoriteEvent) {
        this.favoriteEvent = favoriteEvent;
    }

    public List<DataFavoritePromoter> getFavoritePromoter() {
        return favoritePromoter;
    }

    public void setFavoritePromoter(List<DataFavoritePromoter> favoritePromoter) {
        this.favoritePromoter = favoritePromoter;
    }
}

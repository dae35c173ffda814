package com.torrifen.app.backend.models.helpermodels;

/**
 * The promo image and the RFC 3339 dates between which it shows.
 */
public class PromoConfig extends BaseModel {
    private String imageUrl;
    private String startDate;
    private String endDate;
    private boolean showOnce;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isShowOnce() {
        return showOnce;
    }
}

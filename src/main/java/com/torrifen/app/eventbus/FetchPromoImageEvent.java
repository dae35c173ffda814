package com.torrifen.app.eventbus;

/**
 * A current promo whose image is to be shown.
 */
public final class FetchPromoImageEvent {
    private final String imageUrl;

    public FetchPromoImageEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

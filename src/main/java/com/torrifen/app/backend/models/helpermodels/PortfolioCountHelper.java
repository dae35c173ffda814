package com.torrifen.app.backend.models.helpermodels;

/**
 * The counts shown in the properties header: properties owned and allowed, paperwork pending and
 * allowed.
 */
public class PortfolioCountHelper extends BaseModel {
    private long propertiesOwned;
    private long maxProperties;
    private long paperworksPending;
    private long maxPaperwork;

    public long getPropertiesOwned() {
        return propertiesOwned;
    }

    public long getMaxProperties() {
        return maxProperties;
    }

    public long getPaperworksPending() {
        return paperworksPending;
    }

    public long getMaxPaperwork() {
        return maxPaperwork;
    }
}

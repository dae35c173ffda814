package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A venue in a portfolio: the owner's shares (of 1000), the venue's whole value, its rent and
 * costs, its paperwork and marketplace state, and the ids of its bought upgrades.
 */
public class PropertyItem extends BaseModel {
    private Venue venue;
    private Asset asset;
    private PropertyDetails details;
    private long shares;
    private long valuation;
    private long rent;
    private long costs;
    private long totalEarnings;
    private List<String> upgrades;

    public Venue getVenue() {
        return venue != null ? venue : new Venue();
    }

    public Asset getAsset() {
        return asset != null ? asset : new Asset();
    }

    public PropertyDetails getDetails() {
        return details != null ? details : new PropertyDetails();
    }

    public long getShares() {
        return shares;
    }

    public long getValuation() {
        return valuation;
    }

    public String getRentValue() {
        return Utilities.getCurrencyString(rent);
    }

    public String getCosts() {
        return Utilities.getCurrencyString(costs);
    }

    public String getTotalEarningsText() {
        return Utilities.getCurrencyString(totalEarnings);
    }

    public List<String> getUpgrades() {
        return upgrades != null ? upgrades : new ArrayList<String>();
    }

    /**
     * The owned asset, named by its venue id.
     */
    public static class Asset extends BaseModel {
        private String id;

        public String getId() {
            return id != null ? id : "";
        }
    }

    /**
     * Paperwork (under construction until constructionEnds, in milliseconds) and auction state.
     */
    public static class PropertyDetails extends BaseModel {
        private boolean underConstruction;
        private long constructionEnds;
        private PortfolioMarketplace marketplace;

        public boolean isUnderConstruction() {
            return underConstruction;
        }

        public long getConstructionEnds() {
            return constructionEnds;
        }

        public PortfolioMarketplace getMarketplace() {
            return marketplace != null ? marketplace : new PortfolioMarketplace();
        }
    }
}

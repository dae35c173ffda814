package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrades a venue can still get.
 */
public class AssetsUpgrade extends BaseModel {
    private List<Upgrade> available;

    public List<Upgrade> getAvailable() {
        if (available == null)
            available = new ArrayList<>();
        return available;
    }

    /**
     * One upgrade and its price in coins.
     */
    public static class Upgrade extends BaseModel {
        private String upgradeId;
        private long price;

        public String getUpgradeId() {
            return upgradeId != null ? upgradeId : "";
        }

        public long getPrice() {
            return price;
        }
    }
}

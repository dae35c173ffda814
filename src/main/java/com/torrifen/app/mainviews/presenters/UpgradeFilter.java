package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picks from a list of upgrades the ones of the given types.
 */
final class UpgradeFilter {

    private UpgradeFilter() {
    }

    /**
     * Keeps, in order, the upgrades whose id is in upgradeTypes.
     */
    static List<UpgradeItem> process(Set<String> upgradeTypes, List<UpgradeItem> upgrades) {
        final List<UpgradeItem> kept = new ArrayList<>();
        for (UpgradeItem upgrade : upgrades) {
            if (upgradeTypes.contains(upgrade.getId())) {
                kept.add(upgrade);
            }
        }
        return kept;
    }
}

/*
 * Lists a venue's owners as ShareHolderUser entries, each with a player id, name, photo and share
 * count. The list getter and the string getters put empty values in place of null.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

/**
 * The owners of a venue.
 */
public class ShareHoldersOwners extends BaseModel {
    private List<ShareHolderUser> owners;

    public List<ShareHolderUser> getOwners() {
        // On null, each call returns a new list, and nothing is stored back.
        return owners != null ? owners : new ArrayList<ShareHolderUser>();
    }

    /**
     * One owner and the shares (of 1000) they hold.
     */
    public static class ShareHolderUser extends BaseModel {
        private String playerId;
        private String name;
        private String photo;
        /**
         * Out of 1000, so 250 means a quarter of the venue.
         */
        private long shares;

        public String getPlayerId() {
            return playerId != null ? playerId : "";
        }

        public String getName() {
            return name != null ? name : "";
        }

        public String getPhoto() {
            return photo != null ? photo : "";
        }

        public long getShares() {
            return shares;
        }
    }
}

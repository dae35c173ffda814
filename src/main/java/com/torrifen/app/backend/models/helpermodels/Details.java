/*
 * Read-only view of a player's account details. Collection, object and string getters substitute
 * defaults for missing values, so callers can chain calls without null checks. Defaults built on
 * the fly are not stored back into the fields, except for rentBoostExpiry.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.Utilities;

import java.util.ArrayList;
import java.util.List;

public class Details extends BaseModel {

    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String photo;
    private String currency;
    private String lang;
    private String referralCode;
    private long experience;
    private long lastCoins;
    private boolean tutorialCompleted;
    private List<String> deviceTokens;
    private boolean showAds;
    private int assetsLimit;
    private boolean canGamble;
    private long lastLogin;
    private Skills skills;
    private long joined;
    private String fsUserId;
    private boolean lastSeenCardNumber;
    private Object rentBoostExpiry;
    private boolean excludedFromLeaderboard;

    public int getAssetsLimit() {
        return assetsLimit;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public List<String> getDeviceTokens() {
        // A new empty list is returned each time, so items added to it are not kept.
        if (deviceTokens == null)
            return new ArrayList<>();

        return deviceTokens;
    }

    public String getPhoto() {
        // Unlike the other text getters, this one uses Utilities.safe without an explicit
        // fallback.
        return Utilities.safe(photo);
    }

    public String getEmail () {
        // Missing strings come back as "" through the two-argument Utilities.safe.
        return Utilities.safe(email, "");
    }

    public boolean isCanGamble() {
        return canGamble;
    }

    public String getReferralCode() {
        return Utilities.safe(referralCode, "");
    }

    public String getLastName() {
        return Utilities.safe(lastName, "");
    }

    public String getFirstName() {
        return Utilities.safe(firstName, "");
    }

    public long getExperience() {
        return experience;
    }

    public boolean isTutorialCompleted() {
        return tutorialCompleted;
    }

    public String getId() {
        return Utilities.safe(id, "");
    }

    public String getCurrency() {
        return Utilities.safe(currency, "");
    }

    public Skills getSkills() {
        // A fresh Skills is made per call when the field is null, and it is not stored.
        if (skills == null) {
            return new Skills();
        }
        return skills;
    }

    public long getLastCoins() {
        return lastCoins;
    }

    public String getFsUserId() {
        return Utilities.safe(fsUserId, "");
    }

    public long getJoined() {
        return joined;
    }

    public boolean isLastSeenCardNumber() {
        return lastSeenCardNumber;
    }

    public Object getRentBoostExpiry() {
        // A null value is replaced with a plain Object and kept. Later calls therefore return that
        // same placeholder.
        if (rentBoostExpiry == null)
            rentBoostExpiry = new Object();

        return rentBoostExpiry;
    }

    public boolean isExcludedFromLeaderboard() {
        return excludedFromLeaderboard;
    }

    public String getLang() {
        // Returned as stored, so this can be null, unlike the other text getters.
        return lang;
    }

    public boolean isShowAds() {
        return showAds;
    }
}

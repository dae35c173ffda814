/*
 * A Realm-persisted entry in an activity feed. Its getters turn missing values into display
 * defaults and leave the stored data unchanged.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.Utilities;

import io.realm.RealmObject;

public class ActivityModel extends RealmObject {

    private String name;
    private String photo;
    private String id;
    private String playerId;
    private String message;
    private String kind;
    private long observed;

    public String getName() {
        // Falls back to "Player" when no name is stored.
        return Utilities.safe(name, "Player");
    }

    public String getPhoto() {
        return Utilities.safe(photo);
    }

    public String getId() {
        // Missing ids come back as "-1" through Utilities.safe.
        return Utilities.safe(id, "-1");
    }

    public String getPlayerId() {
        return Utilities.safe(playerId, "-1");
    }

    public String getMessage() {
        // An empty message shows as "-".
        if (Utilities.isEmpty(message))
            return "-";

        // Capitalises only the first character. For example, "bought a venue" becomes "Bought a
        // venue", and a one-character message becomes just that character in upper case.
        return Character.toUpperCase(message.charAt(0)) + message.substring(1);
    }

    public String getKind() {
        return Utilities.safe(kind);
    }

    public long getObserved() {
        return observed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setObserved(long observed) {
        this.observed = observed;
    }
}

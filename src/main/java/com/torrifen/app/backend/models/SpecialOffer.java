/*
 * Wraps one optional Offer record and tells apart "no offer" from "offer with default values". The
 * Builder fills a fresh Offer and marks the result as present whenever any field setter runs.
 * build drops the Offer unless that mark is set. Callers check hasOffer first. Every other getter
 * reads through getSpecialOffer, which substitutes an empty Offer when none is held. That empty
 * Offer has zero numbers, so those getters never throw on an absent offer.
 */
package com.torrifen.app.backend.models;

import com.torrifen.app.Utilities;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class SpecialOffer implements Serializable {

    private Offer specialOffer;

    /**
     * Milliseconds left until the offer's expiry, measured against the current clock. With no
     * offer the expiry is 0, so this returns minus the current epoch time.
     */
    public long getTimeRemaining() {
        return getSpecialOffer().getRemainingMillis();
    }

    public Offer getSpecialOffer () {
        // The substitute Offer is built on each call and not stored, so anything written to it is
        // lost.
        return specialOffer == null ? new Offer() : specialOffer;
    }

    public String getNotification() {
        return getSpecialOffer().getNotification();
    }

    public String getId() {
        return getSpecialOffer().getId();
    }

    public String getPlayerId() {
        return getSpecialOffer().getPlayerId();
    }

    public float getAmountModifier() {
        return getSpecialOffer().getAmountModifier();
    }

    public long getExpiryDate() {
        return getSpecialOffer().getExpiryDate();
    }

    public long getStart() {
        return getSpecialOffer().getStart();
    }

    /**
     * This is the only accessor that sees the real null; the other getters read a default Offer
     * instead.
     */
    public boolean hasOffer() {
        return specialOffer != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpecialOffer offer = (SpecialOffer) o;

        // Two wrappers are equal when both hold no Offer, or when their Offers compare equal field
        // by field.
        return !(specialOffer != null ? !specialOffer.equals(offer.specialOffer) : offer.specialOffer != null);

    }

    @Override
    public int hashCode() {
        return specialOffer != null ? specialOffer.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SpecialOffer{" +
                "specialOffer=" + specialOffer +
                '}';
    }

    public static class Builder {
        private final SpecialOffer offer;
        /**
         * Records whether any field was set. build reads it to decide between keeping the Offer
         * and discarding it.
         */
        private boolean has;

        public Builder () {
            offer = new SpecialOffer();
            // The Offer exists from the start so that the setters can write into it without null
            // checks.
            offer.specialOffer = new Offer();
        }

        public Builder setId(String id) {
            has =true;
            offer.specialOffer.id = id;
            return this;
        }

        public Builder setPlayerId(String playerId) {
            has =true;
            offer.specialOffer.playerId = playerId;
            return this;
        }

        public Builder setNotification(String notification) {
            has =true;
            offer.specialOffer.notification = notification;
            return this;
        }

        public Builder setExpiry(long expiry) {
            has =true;
            offer.specialOffer.expiry = expiry;
            return this;
        }

        /**
         * Turns a relative duration into an absolute expiry using the device clock. For example,
         * 30 minutes at time T sets expiry to T + 1,800,000 ms.
         */
        public Builder setExpiryInMinutes(int minutes) {
            has = true;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, minutes);
            return this.setExpiry(calendar.getTimeInMillis());
        }

        public Builder setExpiryDate(long expiryDate) {
            has =true;
            offer.specialOffer.expiryDate = expiryDate;
            return this;
        }

        public Builder setStart(long start) {
            has =true;
            offer.specialOffer.start = start;
            return this;
        }

        public Builder setAmountModifier (float amountModifier) {
            has =true;
            offer.specialOffer.amountModifier = amountModifier;
            return this;
        }


        /**
         * Overrides the flag the setters raise, but only until the next setter call. So
         * hasSpecialOffer(false) works only when called after every field setter.
         */
        public Builder hasSpecialOffer (boolean has) {
            this.has = has;
            return this;
        }

        public final SpecialOffer build() {
            // Without the flag the Offer is discarded, and hasOffer on the result reports false.
            if (!has) {
                offer.specialOffer = null;
            }

            return offer;
        }
    }

    /**
     * Holds the raw offer fields. The enclosing class and its Builder reach them directly.
     */
    static class Offer implements Serializable {
        private String notification;
        private String id;
        private String playerId;
        private float amountModifier;
        private long expiry;
        private long start;
        private long expiryDate;

        long getRemainingMillis() {
            return expiry - new Date().getTime();
        }

        public String getNotification() {
            // The text fields are passed through Utilities.safe before being returned.
            return Utilities.safe(notification);
        }

        public String getId() {
            return Utilities.safe(id);
        }

        public String getPlayerId() {
            return Utilities.safe(playerId);
        }

        public float getAmountModifier() {
            return amountModifier;
        }

        public long getStart() {
            return start;
        }

        public long getExpiryDate() {
            return expiryDate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Offer offer = (Offer) o;

            // Float.compare treats -0.0f and +0.0f as different, and treats NaN as equal to
            // itself. This keeps equals in step with the floatToIntBits hashing below.
            if (Float.compare(offer.amountModifier, amountModifier) != 0) return false;
            if (expiry != offer.expiry) return false;
            if (start != offer.start) return false;
            if (expiryDate != offer.expiryDate) return false;
            if (notification != null ? !notification.equals(offer.notification) : offer.notification != null)
                return false;
            if (id != null ? !id.equals(offer.id) : offer.id != null) return false;
            return !(playerId != null ? !playerId.equals(offer.playerId) : offer.playerId != null);

        }

        @Override
        public int hashCode() {
            int result = notification != null ? notification.hashCode() : 0;
            result = 31 * result + (id != null ? id.hashCode() : 0);
            result = 31 * result + (playerId != null ? playerId.hashCode() : 0);
            // A +0.0f modifier hashes to 0. Any other value, -0.0f included, uses its raw bit
            // pattern.
            result = 31 * result + (amountModifier != +0.0f ? Float.floatToIntBits(amountModifier) : 0);
            // Folds each long into an int by XOR-ing its high 32 bits onto its low 32 bits.
            result = 31 * result + (int) (expiry ^ (expiry >>> 32));
            result = 31 * result + (int) (start ^ (start >>> 32));
            result = 31 * result + (int) (expiryDate ^ (expiryDate >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "Offer{" +
                    "notification='" + notification + '\'' +
                    ", id='" + id + '\'' +
                    ", playerId='" + playerId + '\'' +
                    ", amountModifier=" + amountModifier +
                    ", expiry=" + expiry +
                    ", start=" + start +
                    ", expiryDate=" + expiryDate +
                    '}';
        }
    }
}

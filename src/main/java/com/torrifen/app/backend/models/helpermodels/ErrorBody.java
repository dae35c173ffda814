package com.torrifen.app.backend.models.helpermodels;

/**
 * Body of a game server error: {"meta":{"landlordErrorCode":..,"message":..}}.
 */
public class ErrorBody {
    private Meta meta;

    public Meta getMeta() {
        return meta != null ? meta : new Meta();
    }

    /**
     * The error's code (for example NOT_ENOUGH_CASH) and its message; both default to "".
     */
    public static class Meta {
        private String landlordErrorCode;
        private String message;

        public String getLandlordErrorCode() {
            return landlordErrorCode != null ? landlordErrorCode : "";
        }

        public String getMessage() {
            return message != null ? message : "";
        }

        @Override
        public String toString() {
            return "Meta{landlordErrorCode=" + landlordErrorCode + ", message=" + message + '}';
        }
    }
}

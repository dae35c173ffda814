/*
 * Holds the outcome of a lottery draw as a message and a win flag. The nested Builder writes
 * straight into a single instance.
 */
package com.torrifen.app.backend.models;

public class LotteryResult {

    private String message;
    private boolean isWin;

    public String getMessage() {
        // A null message is replaced with " - " and stored, so later calls and toString both show
        // that placeholder.
        if (message == null)
            message = " - ";
        return message;
    }

    public boolean isWin () {
        return isWin;
    }

    @Override
    public String toString() {
        return "LotteryResult{" +
                "message='" + message + '\'' +
                ", isWin=" + isWin +
                '}';
    }


    public static class Builder {
        private final LotteryResult result;

        public Builder () {
            this.result= new LotteryResult();
        }

        public Builder setMessage(String message) {
            this.result.message = message;
            return this;
        }

        public Builder setWon(boolean won) {
            this.result.isWin = won;
            return this;
        }

        /**
         * Hands back the same instance each time, so setter calls made after build still change
         * the result already returned.
         */
        public LotteryResult build() {
            return result;
        }
    }
}

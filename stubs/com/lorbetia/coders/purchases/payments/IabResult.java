// Stand-in for the store billing helper's result type: the game's own payments package is backed by no billing
// service here, so results come from the stand-in IabHelper.
package com.lorbetia.coders.purchases.payments;

/**
 * Outcome of a billing operation: response 0 is success, any other code a failure.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public String getMessage() {
        return message;
    }

    public int getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}

// Stand-in for Google Play services' ConnectionResult (served by no registry); written from its callers.
package com.google.android.gms.common;

/**
 * Status codes of the availability check.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}

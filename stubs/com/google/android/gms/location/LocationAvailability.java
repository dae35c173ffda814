// Stand-in for Google Play services location's LocationAvailability (not served here): only the type the
// app names.
package com.google.android.gms.location;

/**
 * Whether fixes can be had.
 */
public final class LocationAvailability {
}

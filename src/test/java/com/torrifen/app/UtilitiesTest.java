/*
 * Checks string formatting, currency text and RFC 3339 date parsing in the utility class.
 */
package com.torrifen.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void getStringWithoutArgumentsKeepsThePlaceholder() {
        // Without arguments the placeholder is left in the text as it is, not formatted.
        assertEquals("Offer active for %1$s", Utilities.getString(R.string.banker_offer_active_for_x));
        assertEquals("Offer active for 10:00", Utilities.getString(R.string.banker_offer_active_for_x, "10:00"));
    }

    @Test
    public void currencyTextReadsBackAsTheNumber() {
        assertEquals("$1,234,567", Utilities.getCurrencyString(1234567));
        // Parsing the formatted text strips the dollar sign and the grouping commas, giving back
        // 1234567.
        assertEquals(1234567, Utilities.getNumberFromCurrencyString(Utilities.getCurrencyString(1234567)));
    }

    @Test
    public void rfc3339DatesParseOrGiveNull() {
        assertEquals(1493632800000L, Utilities.rfc3339ToDate("2017-05-01T10:00:00Z").getTime());
        // 12:00 at +02:00 is 10:00 UTC, so this is the first instant plus the 500 ms fraction;
        // text that is not a date, or null, gives null.
        assertEquals(1493632800500L, Utilities.rfc3339ToDate("2017-05-01T12:00:00.500+02:00").getTime());
        assertNull(Utilities.rfc3339ToDate("next week"));
        assertNull(Utilities.rfc3339ToDate(null));
    }
}

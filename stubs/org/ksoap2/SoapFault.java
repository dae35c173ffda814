// Stand-in for ksoap2's SOAP fault (written from its callers).
package org.ksoap2;

import java.io.IOException;

/** A SOAP fault: its code and its text. */
public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String code, String text) {
        super(text);
        this.faultcode = code;
        this.faultstring = text;
    }
}

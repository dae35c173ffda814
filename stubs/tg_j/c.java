// Stand-in for the bundled SOAP runtime's fault (obfuscated name kept; written from its callers).
package tg_j;

import java.io.IOException;

/** A SOAP fault: its code (a) and its text (b). */
public class c extends IOException {
    public final String a;
    public final String b;

    public c(String code, String text) {
        super(text);
        this.a = code;
        this.b = text;
    }
}

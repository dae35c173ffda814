// Stand-in for the bundled SOAP runtime's HTTP header (obfuscated name kept; written from its callers).
package tg_j;

/** One HTTP header sent with a SOAP call. */
public class a {
    public final String key;
    public final String value;

    public a(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

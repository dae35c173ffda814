// Stand-in for the bundled SOAP runtime's property info (obfuscated name kept; written from its callers).
package tg_k;

/** Namespace, name, type and value of one SOAP property. */
public class h {
    /** The type of plain text properties. */
    public static final Class<String> b = String.class;

    public String i;
    public String h;
    public Object l;
    public Object value;

    public void a(String name) {
        this.h = name;
    }

    public void a(Object type) {
        this.l = type;
    }

    public void b(Object value) {
        this.value = value;
    }
}

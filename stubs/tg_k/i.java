// Stand-in for the bundled SOAP runtime's generic SOAP object (obfuscated name kept; written from its callers).
package tg_k;

import java.util.ArrayList;
import java.util.List;

/** An element with a namespace, a name and its child properties in order. */
public class i {
    public final String namespace;
    public final String name;
    final List<h> properties = new ArrayList<>();

    public i(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void a(h property) {
        properties.add(property);
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The text of the named property, or null. */
    public String c(String name) {
        for (h property : properties) {
            if (name.equals(property.h)) {
                return property.value == null ? null : property.value.toString();
            }
        }
        return null;
    }
}

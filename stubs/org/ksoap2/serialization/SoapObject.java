// Stand-in for ksoap2's generic SOAP object (written from its callers).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An element with a namespace, a name and its child properties in order. */
public class SoapObject {
    public final String namespace;
    public final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The text of the named property, or null. */
    public String getPropertyAsString(String name) {
        for (PropertyInfo property : properties) {
            if (name.equals(property.name)) {
                return property.value == null ? null : property.value.toString();
            }
        }
        return null;
    }
}

// Stand-in for ksoap2's property info (written from its callers).
package org.ksoap2.serialization;

/** Namespace, name, type and value of one SOAP property. */
public class PropertyInfo {
    /** The type of plain text properties. */
    public static final Class<String> STRING_CLASS = String.class;

    public String namespace;
    public String name;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}

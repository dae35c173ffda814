// Stand-in for ksoap2's serializable interface (written from its callers).
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object the envelope writes and reads property by property. */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}

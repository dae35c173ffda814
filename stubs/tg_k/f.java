// Stand-in for the bundled SOAP runtime's serializable interface (obfuscated name kept; written from its callers).
package tg_k;

import java.util.Hashtable;

/** An object the envelope writes and reads property by property. */
public interface f {
    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, h info);

    void setProperty(int index, Object value);
}

// Stand-in for ksoap2's serialization envelope (written from its callers): writes the outgoing body as SOAP 1.1
// XML and reads the response into mapped classes or generic objects.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A SOAP 1.1 envelope: the outgoing body, the incoming body or fault and the type mappings. */
public class SoapSerializationEnvelope {
    /**
     * Writes the outgoing body as XML and reads the response body or fault back with the Android
     * XML pull parser, doing less than ksoap2 in the ways noted below.
     */
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Kept but never read: the envelope namespace is always SOAP 1.1, whereas ksoap2 picks the
     * envelope namespace from this version.
     */
    public final int version;
    /** .NET style (set by the caller; the XML written is the same). */
    public boolean dotNet;
    /** Implicit types: no xsi:type is written. */
    public boolean implicitTypes;
    public Object bodyIn;
    public Object bodyOut;
    private final List<Object[]> mappings = new ArrayList<>();

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    /** Maps the element (namespace, name) to a class; a null namespace matches any. */
    public void addMapping(String namespace, String name, Class type) {
        mappings.add(new Object[] { namespace, name, type });
    }

    /** The response value: the first property of the response element. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (bodyIn instanceof KvmSerializable) return ((KvmSerializable) bodyIn).getProperty(0);
        // A response element with no children makes this throw IndexOutOfBoundsException, unlike
        // ksoap2, which returns null when the body has no properties.
        if (bodyIn instanceof SoapObject) return ((SoapObject) bodyIn).getProperty(0);
        return bodyIn;
    }

    public byte[] write() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer x = Xml.newSerializer();
        x.setOutput(out, "UTF-8");
        x.startDocument("UTF-8", null);
        x.setPrefix("v", ENV);
        x.setPrefix("i", XSI);
        x.startTag(ENV, "Envelope");
        x.startTag(ENV, "Header").endTag(ENV, "Header");
        x.startTag(ENV, "Body");
        SoapObject body = (SoapObject) bodyOut;
        writeElement(x, null, body.namespace, body.name, body);
        x.endTag(ENV, "Body");
        x.endTag(ENV, "Envelope");
        x.endDocument();
        return out.toByteArray();
    }

    private void writeElement(XmlSerializer x, String parentNs, String ns, String name, Object value) throws IOException {
        if (!ns.equals(parentNs)) x.setPrefix("", ns);
        // No xsi:type attribute is ever written, whatever implicitTypes holds, unlike ksoap2,
        // which writes xsi:type unless implicitTypes is set.
        x.startTag(ns, name);
        if (value == null) {
            x.attribute(XSI, "nil", "true");
        } else if (value instanceof SoapObject) {
            for (PropertyInfo p : ((SoapObject) value).properties) {
                writeElement(x, ns, p.namespace != null ? p.namespace : ns, p.name, p.value);
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int index = 0; index < object.getPropertyCount(); index++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(index, null, info);
                writeElement(x, ns, info.namespace != null ? info.namespace : ns, info.name, object.getProperty(index));
            }
        } else {
            x.text(value.toString());
        }
        x.endTag(ns, name);
    }

    public void read(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        int event;
        while ((event = p.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(p.getName()) && ENV.equals(p.getNamespace())) {
                p.nextTag();
                bodyIn = "Fault".equals(p.getName()) && ENV.equals(p.getNamespace()) ? readFault(p) : readElement(p, null);
                return;
            }
        }
        throw new XmlPullParserException("No SOAP body");
    }

    private SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject fault = (SoapObject) readElement(p, null);
        return new SoapFault(fault.getPropertyAsString("faultcode"), fault.getPropertyAsString("faultstring"));
    }

    private Class mapping(String ns, String name) {
        for (Object[] m : mappings) {
            if ((m[0] == null || m[0].equals(ns)) && m[1].equals(name)) return (Class) m[2];
        }
        return null;
    }

    private Object readElement(XmlPullParser p, Object type) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        Class mapped = mapping(ns, name);
        if (mapped == null && type instanceof Class && KvmSerializable.class.isAssignableFrom((Class) type)) mapped = (Class) type;
        KvmSerializable object = null;
        if (mapped != null && !nil) {
            try {
                object = (KvmSerializable) mapped.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new XmlPullParserException("Cannot create " + mapped + ": " + e);
            }
        }
        SoapObject generic = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.START_TAG && object != null) {
                int index = indexOf(object, p.getName());
                if (index < 0) {
                    readElement(p, null);
                } else {
                    PropertyInfo info = new PropertyInfo();
                    object.getPropertyInfo(index, null, info);
                    object.setProperty(index, readElement(p, info.type));
                }
            } else if (event == XmlPullParser.START_TAG) {
                if (generic == null) generic = new SoapObject(ns, name);
                PropertyInfo property = new PropertyInfo();
                property.namespace = p.getNamespace();
                property.name = p.getName();
                property.value = readElement(p, null);
                generic.addProperty(property);
            }
        }
        if (object != null) return object;
        if (generic != null) return generic;
        return nil ? null : text.toString();
    }

    private static int indexOf(KvmSerializable object, String name) {
        for (int index = 0; index < object.getPropertyCount(); index++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(index, null, info);
            if (name.equals(info.name)) return index;
        }
        return -1;
    }
}

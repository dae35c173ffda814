// Stand-in for the bundled SOAP runtime's envelope (obfuscated name kept; written from its callers): writes the
// outgoing body as SOAP 1.1 XML and reads the response into mapped classes or generic objects.
package tg_k;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A SOAP 1.1 envelope: the outgoing body (b_3), the incoming body or fault (a) and the type mappings. */
public class k {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** .NET style (set by the caller; the XML written is the same). */
    public boolean q;
    /** Implicit types: no xsi:type is written. */
    public boolean o;
    public Object a;
    public Object b_3;
    private final List<Object[]> mappings = new ArrayList<>();

    public k(int version) {
        this.version = version;
    }

    /** Maps the element (namespace, name) to a class; a null namespace matches any. */
    public void a(String namespace, String name, Class type) {
        mappings.add(new Object[] { namespace, name, type });
    }

    /** The response value: the first property of the response element. */
    public Object a() throws tg_j.c {
        if (a instanceof tg_j.c) throw (tg_j.c) a;
        if (a instanceof f) return ((f) a).getProperty(0);
        if (a instanceof i) return ((i) a).getProperty(0);
        return a;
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
        i body = (i) b_3;
        writeElement(x, null, body.namespace, body.name, body);
        x.endTag(ENV, "Body");
        x.endTag(ENV, "Envelope");
        x.endDocument();
        return out.toByteArray();
    }

    private void writeElement(XmlSerializer x, String parentNs, String ns, String name, Object value) throws IOException {
        if (!ns.equals(parentNs)) x.setPrefix("", ns);
        x.startTag(ns, name);
        if (value == null) {
            x.attribute(XSI, "nil", "true");
        } else if (value instanceof i) {
            for (h p : ((i) value).properties) {
                writeElement(x, ns, p.i != null ? p.i : ns, p.h, p.value);
            }
        } else if (value instanceof f) {
            f object = (f) value;
            for (int index = 0; index < object.getPropertyCount(); index++) {
                h info = new h();
                object.getPropertyInfo(index, null, info);
                writeElement(x, ns, info.i != null ? info.i : ns, info.h, object.getProperty(index));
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
                a = "Fault".equals(p.getName()) && ENV.equals(p.getNamespace()) ? readFault(p) : readElement(p, null);
                return;
            }
        }
        throw new XmlPullParserException("No SOAP body");
    }

    private tg_j.c readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        i fault = (i) readElement(p, null);
        return new tg_j.c(fault.c("faultcode"), fault.c("faultstring"));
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
        if (mapped == null && type instanceof Class && f.class.isAssignableFrom((Class) type)) mapped = (Class) type;
        f object = null;
        if (mapped != null && !nil) {
            try {
                object = (f) mapped.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new XmlPullParserException("Cannot create " + mapped + ": " + e);
            }
        }
        i generic = null;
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
                    h info = new h();
                    object.getPropertyInfo(index, null, info);
                    object.setProperty(index, readElement(p, info.l));
                }
            } else if (event == XmlPullParser.START_TAG) {
                if (generic == null) generic = new i(ns, name);
                h property = new h();
                property.i = p.getNamespace();
                property.h = p.getName();
                property.value = readElement(p, null);
                generic.a(property);
            }
        }
        if (object != null) return object;
        if (generic != null) return generic;
        return nil ? null : text.toString();
    }

    private static int indexOf(f object, String name) {
        for (int index = 0; index < object.getPropertyCount(); index++) {
            h info = new h();
            object.getPropertyInfo(index, null, info);
            if (name.equals(info.h)) return index;
        }
        return -1;
    }
}

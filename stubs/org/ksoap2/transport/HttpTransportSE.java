// Stand-in for ksoap2's HTTP transport (written from its callers).
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** POSTs an envelope to the service URL and reads the response into it; with debug set, keeps both as dumps. */
public class HttpTransportSE {
    private static final int TIMEOUT = 20000;

    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Returns nothing in this stub, whereas ksoap2's call returns the response headers as a list;
     * a status of 400 or above other than 500 throws a plain IOException here, where ksoap2 throws
     * its HttpResponseException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        byte[] request = envelope.write();
        if (debug) requestDump = new String(request, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (HeaderProperty header : headers) connection.setRequestProperty(header.key, header.value);
            }
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            if (debug) responseDump = new String(response, "UTF-8");
            // a fault comes with status 500 and is read into the envelope
            if (code >= 400 && code != 500) throw new IOException("HTTP " + code);
            envelope.read(new ByteArrayInputStream(response));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}

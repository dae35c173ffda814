// Stand-in for the bundled SOAP runtime's HTTP transport (obfuscated name kept; written from its callers).
package tg_l;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/** POSTs an envelope to the service URL and reads the response into it; with d set, keeps both as dumps (e, f). */
public class b {
    private static final int TIMEOUT = 20000;

    private final String url;
    public boolean d;
    public String e;
    public String f;

    public b(String url) {
        this.url = url;
    }

    public void a(String soapAction, tg_k.k envelope, List<tg_j.a> headers) throws IOException, XmlPullParserException {
        byte[] request = envelope.write();
        if (d) e = new String(request, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (tg_j.a header : headers) connection.setRequestProperty(header.key, header.value);
            }
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            if (d) f = new String(response, "UTF-8");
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

// Stand-in for the network measurement's control service (SOAP 1.1 over HTTP) and its UDP peer, on loopback:
// answers GetTestConfig, RegisterDeviceRev2, ReceivedBurst, ReportBurst, ReportDeadzones and ReportDownload and
// records each request it receives.
package com.quabebex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

/** The control service: start it, point the system property quabebex.control at {@link #url()}. */
public class ControlServer {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SERVICE = "https://control.service.example/service1";
    private static final String DATA = "https://control.example/service1/data";

    /** One received call: its operation and its request's fields by path, e.g. "LocationStatus/Lat". */
    public static class Call {
        public final String operation;
        public final Map<String, String> fields = new LinkedHashMap<>();

        Call(String operation) {
            this.operation = operation;
        }
    }

    public final BurstPeer peer;
    public int packetCount = 10;
    public int packetSize = 200;
    public int packetInterval = 2;
    public int testInterval = 3600;
    private final HttpServer http;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final AtomicLong nextDeviceId = new AtomicLong(1000);

    public ControlServer() throws IOException {
        peer = new BurstPeer();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/Api/v1/Service.svc";
    }

    public List<Call> calls(String operation) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.operation.equals(operation)) found.add(call);
        }
        return found;
    }

    public void stop() {
        http.stop(0);
        peer.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        Call recorded = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstChild(firstChild(envelope, "Body"), null);
            Call call = new Call(operation.getLocalName());
            Element request = firstChild(operation, "request");
            if (request != null) record(request, "", call.fields);
            body = answer(call.operation);
            recorded = call;
        } catch (Exception e) {
            status = 500;
            body = "<v:Fault xmlns:v=\"" + ENV + "\"><faultcode>v:Client</faultcode><faultstring>" + e.getMessage()
                    + "</faultstring></v:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>"
                + body + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        // recorded once answered, so a test that saw the call may stop the server
        if (recorded != null) calls.add(recorded);
    }

    private String answer(String operation) {
        String result;
        switch (operation) {
            case "GetTestConfig":
                result = field("DownloadServerAddress", "localhost") + field("DownloadTestInterval", 0)
                        + field("MaxAge", 600) + field("PacketCount", packetCount)
                        + field("PacketInterval", packetInterval) + field("PacketSize", packetSize)
                        + field("ServerAddress", "localhost") + field("ServerPort", peer.port())
                        + field("TestId", UUID.randomUUID()) + field("TestInterval", testInterval)
                        + field("TestName", "standin") + field("UseFineLocation", false);
                break;
            case "RegisterDeviceRev2":
                result = field("DeviceId", nextDeviceId.incrementAndGet())
                        + field("Expiration", System.currentTimeMillis() + 86400000L);
                break;
            case "ReceivedBurst":
            case "ReportBurst":
            case "ReportDeadzones":
            case "ReportDownload":
                result = "true";
                break;
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
        return "<" + operation + "Response xmlns=\"" + SERVICE + "\"><" + operation + "Result>" + result + "</"
                + operation + "Result></" + operation + "Response>";
    }

    private static String field(String name, Object value) {
        return "<" + name + " xmlns=\"" + DATA + "\">" + value + "</" + name + ">";
    }

    private static void record(Element element, String path, Map<String, String> fields) {
        int children = 0;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children++;
                record((Element) node, path + node.getLocalName() + "/", fields);
            }
        }
        if (path.isEmpty()) return;
        String key = path.substring(0, path.length() - 1);
        fields.put(key, children == 0 ? element.getTextContent() : String.valueOf(children));
    }

    private static Element firstChild(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) return (Element) node;
        }
        return null;
    }
}

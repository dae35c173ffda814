// Stand-in for the measurement service's UDP peer, on loopback: echoes pings, counts the bursts it receives and
// sends bursts on request (packet header: type byte, device id long, two ints).
package com.quabebex.standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Answers the device's UDP packets until stopped. */
public class BurstPeer {
    private final DatagramSocket socket;
    private final int port;
    private final Map<String, Integer> received = new ConcurrentHashMap<>();

    public BurstPeer() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        port = socket.getLocalPort();
        Thread thread = new Thread(this::serve, "burst-peer");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return port;
    }

    /** The number of packets received of the device's burst. */
    public int received(long deviceId, int burstId) {
        return received.getOrDefault(deviceId + ":" + burstId, 0);
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[65536];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            while (true) {
                packet.setLength(buffer.length);
                socket.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(buffer);
                byte type = in.get(0);
                long deviceId = in.getLong(1);
                int first = in.getInt(9);
                int second = in.getInt(13);
                if (type == 0) {
                    socket.send(new DatagramPacket(buffer, 17, packet.getSocketAddress()));
                } else if (type == 1) {
                    received.merge(deviceId + ":" + first, 1, Integer::sum);
                } else if (type == 2) {
                    for (int i = 0; i < first; i++) {
                        byte[] out = ByteBuffer.allocate(Math.max(second, 17))
                                .put((byte) 1).putLong(deviceId).putInt(0).putInt(i).array();
                        socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                    }
                }
            }
        } catch (IOException closed) {
            // stopped
        }
    }
}

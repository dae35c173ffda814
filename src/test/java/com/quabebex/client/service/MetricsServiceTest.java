/*
 * Robolectric tests of MetricsService against a local ControlServer, whose url goes to the service
 * side through the quabebex.control system property. One test starts measuring through
 * QuabebexManager and checks that the peer received the reported burst, that ReceivedBurst lists
 * one datagram per packet and that the transmitted count reaches preferences. The other stops the
 * peer and expects one dead zone and no burst. runUntil drives the main looper and forwards
 * service intents until a condition holds.
 */
package com.quabebex.client.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quabebex.standin.ControlServer;
import com.torrifen.app.managers.QuabebexManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetricsServiceTest {
    private ControlServer control;
    private ServiceController<MetricsService> service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        control = new ControlServer();
        // Set in setUp so the url is in place before either test creates the service.
        System.setProperty("quabebex.control", control.url());
    }

    @After
    public void tearDown() {
        // service is still null when a test failed before building it.
        if (service != null) service.destroy();
        control.stop();
    }

    @Test
    public void measurementReachesTheControlServiceWithItsBursts() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("gb");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);

        QuabebexManager.initQuabebex(app);
        // The test builds the service from the very intent initQuabebex requested, so the service
        // gets the same extras.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MetricsService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MetricsService.class, start).create().startCommand(0, 1);
        runUntil(() -> app.getSharedPreferences("com.quabebex.client", 0).getLong("received_packets", 0) > 0);

        ControlServer.Call burst = control.calls("ReportBurst").get(0);
        long deviceId = Long.parseLong(burst.fields.get("DeviceId"));
        // The peer's count for this device and burst must equal the number of packets the server
        // asked for.
        assertEquals(control.packetCount, control.peer.received(deviceId, Integer.parseInt(burst.fields.get("BurstId"))));
        ControlServer.Call received = control.calls("ReceivedBurst").get(0);
        assertEquals(String.valueOf(deviceId), received.fields.get("DeviceId"));
        assertEquals(control.packetCount, received.fields.get("Datagrams").split(",").length);
        assertEquals(control.packetCount, app.getSharedPreferences("com.quabebex.client", 0).getLong("transmitted_packets", 0));
        assertTrue(control.calls("ReportDeadzones").isEmpty());
    }

    @Test
    public void unreachablePeerIsReportedAsDeadzone() {
        control.peer.stop();
        service = Robolectric.buildService(MetricsService.class).create().startCommand(0, 1);
        runUntil(() -> !control.calls("ReportDeadzones").isEmpty());

        assertEquals("1", control.calls("ReportDeadzones").get(0).fields.get("Deadzones"));
        assertTrue(control.calls("ReportBurst").isEmpty());
    }

    /** Runs the main looper and hands the service the intents the measurement sends it. */
    private void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // Start id 1 went to the first startCommand in each test, so forwarded intents are
        // numbered from 2.
        int startId = 2;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs posted main-thread work, such as handler callbacks, before looking for new
            // service starts.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric only records started services, so each recorded intent is handed to
                // the same service instance here.
                service.withIntent(intent).startCommand(0, startId++);
            }
            try {
                // The short sleep lets background threads make progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails with "timed out" when 30 seconds pass without the condition holding.
        assertTrue("timed out", condition.getAsBoolean());
    }
}

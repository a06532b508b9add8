/*
 * Tests PingTask probes against loopback, and AmapLocationUtil reading a location into
 * LtUtil.data. setUp clears LtUtil.data and installs a fresh one-count latch before each test. A
 * latch count of 0 then shows a fix was delivered, and 1 shows none was. ping builds a request and
 * runs the callable directly on the test thread.
 */
package com.meltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.meltara.basis.util.LtUtil;
import com.meltara.scsp.att.AmapLocationUtil;
import com.meltara.sqmp.function.ping.PingTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    Application app;
    LocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow of this manager seeds the last known fix and simulates later updates.
        locations = app.getSystemService(LocationManager.class);
        LtUtil.data = null;
        LtUtil.latch = new CountDownLatch(1);
    }

    static PingTask.PingResult ping(String ipv4Host, String ipv6Host, String protocols) {
        PingTask.PingRequest request = new PingTask.PingRequest();
        request.setIpv4Host(ipv4Host);
        request.setIpv6Host(ipv6Host);
        request.setProtocols(protocols);
        // call returns an Object, cast here. With protocols null the result is null.
        return (PingTask.PingResult) new PingTask.PingCallable(request).call();
    }

    /**
     * Builds a GPS fix stamped with the current wall-clock and elapsed-realtime times.
     */
    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pingConnectsToAPortAndEchoesLoopbackWithout() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            String host = "127.0.0.1," + server.getLocalPort();
            // With a listening port and TCP in the protocols, three times are recorded. The
            // resolved address leaves out the port.
            PingTask.PingResult tcp = ping(host, null, "TCP,PING");
            assertEquals(host, tcp.getIpv4Host());
            assertEquals("127.0.0.1", tcp.getIpv4Address());
            assertEquals(3, tcp.getPing4Data().times.size());
        }
        // Without a port, "PING" also yields three times.
        PingTask.PingResult icmp = ping("127.0.0.1", null, "PING");
        assertEquals(3, icmp.getPing4Data().times.size());
        assertNull(ping("127.0.0.1", null, null));
    }

    @Test
    public void aPortMeansTcpTheScopeIsCutAndOnlyPingProbes() throws Exception {
        int closed;
        // Binding and then closing gives a port nothing listens on, so the probe to it is marked
        // failed.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            closed = server.getLocalPort();
        }
        PingTask.PingResult refused = ping("127.0.0.1," + closed, null, "PING");
        assertTrue(refused.getPing4Data().failed);

        // The "%lo" scope is cut from the reported host, and the address is given in full form.
        // The ping6 data still keeps the scoped host.
        PingTask.PingResult scoped = ping(null, "::1%lo", "PING");
        assertEquals("::1", scoped.getIpv6Host());
        assertEquals("0:0:0:0:0:0:0:1", scoped.getIpv6Address());
        assertEquals("::1%lo", scoped.getPing6Data().getHost());

        // With no port and protocols "TCP, PING", the address resolves but no ping4 data is
        // produced.
        PingTask.PingResult tcpOnly = ping("127.0.0.1", null, "TCP, PING");
        assertEquals("127.0.0.1", tcpOnly.getIpv4Address());
        assertNull(tcpOnly.getPing4Data());
    }

    @Test
    public void locationComesFromTheLastFixWithAPermissionAndStops() {
        // Without a location permission, start keeps no client and reports nothing, even with a
        // last fix available.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.23, 121.47));
        AmapLocationUtil.start(app);
        idle();
        assertNull(AmapLocationUtil.mLocationClient);
        assertNull(LtUtil.data);

        // With coarse permission, start reports the last fix, counts the latch down and registers
        // for updates. stop clears the client and removes the listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AmapLocationUtil.start(app);
        idle();
        assertEquals(31.23, LtUtil.data.latitude, 1e-9);
        assertEquals(121.47, LtUtil.data.longitude, 1e-9);
        assertEquals(0, LtUtil.latch.getCount());
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        AmapLocationUtil.stop();
        assertNull(AmapLocationUtil.mLocationClient);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noFixIsDroppedAndTheRegionIsTheAoiElseThePoi() {
        // With permission but no last fix, nothing is reported, the latch stays at 1, and the
        // client remains to handle later updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AmapLocationUtil.start(app);
        idle();
        assertNull(LtUtil.data);
        assertEquals(1, LtUtil.latch.getCount());

        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "18 Zhongshan Rd");
        address.setSubLocality("Huangpu");
        address.setFeatureName("Bund 18");
        // The geocoder shadow returns this address. With no premises set, region falls back to the
        // feature name.
        shadowOf(AmapLocationUtil.mLocationClient.geocoder).setFromLocation(Collections.singletonList(address));
        shadowOf(locations).simulateLocation(fix(31.24, 121.49));
        idle();
        assertEquals("18 Zhongshan Rd", LtUtil.data.formattedAddress);
        assertEquals("Huangpu", LtUtil.data.district);
        assertEquals("Bund 18", LtUtil.data.region);

        // The same address object now has premises, which region uses instead of the feature name.
        // The clock moves 5 seconds before the second fix is simulated.
        address.setPremises("Peace Hotel");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(locations).simulateLocation(fix(31.25, 121.49));
        idle();
        assertEquals(31.25, LtUtil.data.latitude, 1e-9);
        assertEquals("Peace Hotel", LtUtil.data.region);
        AmapLocationUtil.stop();
    }
}

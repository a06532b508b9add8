package com.meltara.basis.util;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Network measurements on the JDK: name resolution per address family, TCP connect timing and
 * ICMP echo (InetAddress.isReachable, which sends echo requests when run as root).
 */
public class IpUtil {

    /**
     * Textual form of the first IPv4 address, or null when the host does not resolve or has none.
     */
    public static String getByName4(String host) {
        InetAddress address = resolve(host, Inet4Address.class);
        return address == null ? null : address.getHostAddress();
    }

    public static String getByName6(String host) {
        InetAddress address = resolve(host, Inet6Address.class);
        return address == null ? null : address.getHostAddress();
    }

    /**
     * count TCP connects to the host's IPv4 address, each given timeout ms.
     */
    public static PingData tcping4(String host, int port, int count, int timeout) {
        // Resolved once; every probe goes to that one address.
        return tcping(host, resolve(host, Inet4Address.class), port, count, timeout);
    }

    public static PingData tcping6(String host, int port, int count, int timeout) {
        return tcping(host, resolve(host, Inet6Address.class), port, count, timeout);
    }

    /**
     * count ICMP echoes to the host's IPv4 address, each given timeout seconds (as ping -W).
     */
    public static PingData ipv4Icmping(String host, int count, int timeout) {
        return icmping(host, resolve(host, Inet4Address.class), count, timeout);
    }

    public static PingData ipv6Icmping(String host, int count, int timeout) {
        return icmping(host, resolve(host, Inet6Address.class), count, timeout);
    }

    public static PingData tcping(String host, InetAddress address, int port, int count, int timeout) {
        PingData data = new PingData(host);
        // An unresolved host (null address) makes no probe and ends up failed.
        for (int i = 0; address != null && i < count; i++) {
            // Timed from before the connect; the socket is closed only after the time is recorded.
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), timeout);
                // Nanoseconds to ms as a float: 12,345,678 ns gives 12.345678 ms.
                data.times.add((System.nanoTime() - start) / 1e6f);
            } catch (IOException e) {
                // A refused or timed-out connect leaves no time, so times can hold fewer than
                // count entries.
                LogUtil.d("IpUtil", "tcping " + host + "," + port + ": " + e);
            }
        }
        // Failed only when no probe answered; a count of 0 is failed too.
        data.failed = data.times.isEmpty();
        return data;
    }

    public static PingData icmping(String host, InetAddress address, int count, int timeout) {
        PingData data = new PingData(host);
        for (int i = 0; address != null && i < count; i++) {
            long start = System.nanoTime();
            try {
                // timeout is in seconds: 2 becomes 2000 ms. No answer in time and an exception
                // both leave no entry.
                if (address.isReachable(timeout * 1000)) {
                    data.times.add((System.nanoTime() - start) / 1e6f);
                }
            } catch (IOException e) {
                LogUtil.d("IpUtil", "icmping " + host + ": " + e);
            }
        }
        data.failed = data.times.isEmpty();
        return data;
    }

    /**
     * The first address of the family the host resolves to, or null.
     */
    public static InetAddress resolve(String host, Class<? extends InetAddress> family) {
        try {
            // UnknownHostException is an IOException, so an unknown host also ends in null.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (family.isInstance(address)) {
                    return address;
                }
            }
        } catch (IOException e) {
            LogUtil.d("IpUtil", "resolve " + host + ": " + e);
        }
        return null;
    }

    /**
     * One measurement: the host asked for, the time of each answered probe in ms, and whether
     * none answered (or the host did not resolve).
     */
    public static class PingData {
        public String host;
        public List<Float> times = new ArrayList<>();
        public boolean failed;

        public PingData(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }
}

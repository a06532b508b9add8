/*
 * Pings two loopback targets on a single-thread pool and prints each result. The first target is a
 * host,port pair for a server socket it opens, and the second pairs IPv4 and IPv6 loopback. print
 * builds a PingRequest, blocks on the submitted PingCallable and formats the answer times through
 * describe. The server socket stays open only inside the try block, which covers the whole
 * blocking first ping.
 */
package com.meltara;

import com.meltara.basis.util.IpUtil;
import com.meltara.sqmp.function.ping.PingTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Example: pings a local server socket over TCP and loopback by ICMP echo on a thread pool, and
 * prints the results. Run: mvn -B -o test -Dtest=NetworkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkExample {

    @Test
    public void run() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // The IPv6 host is null, so print writes only the IPv4 line for this target.
            print(pool, "127.0.0.1," + server.getLocalPort(), null);
        }
        print(pool, "127.0.0.1", "::1");
        pool.shutdown();
    }

    static void print(ExecutorService pool, String ipv4Host, String ipv6Host) throws Exception {
        PingTask.PingRequest request = new PingTask.PingRequest();
        request.setIpv4Host(ipv4Host);
        request.setIpv6Host(ipv6Host);
        request.setProtocols("PING");
        request.setTag(ipv4Host.contains(",") ? "tcp" : "icmp");
        // get() blocks until the callable has finished, so the result is complete before it is
        // printed.
        PingTask.PingResult result = (PingTask.PingResult) pool.submit(new PingTask.PingCallable(request)).get();
        System.out.println("[" + result.getTag() + "] " + result.getIpv4Host() + " -> " + result.getIpv4Address()
                + " " + describe(result.getPing4Data()));
        // Only a request that named an IPv6 host prints a second line.
        if (result.getIpv6Host() != null) {
            System.out.println("[" + result.getTag() + "] " + result.getIpv6Host() + " -> " + result.getIpv6Address()
                    + " " + describe(result.getPing6Data()));
        }
    }

    static String describe(IpUtil.PingData data) {
        // A failed ping prints "no answer"; otherwise it prints the count and the list, e.g. times
        // [1, 2] give "2 answers, ms [1, 2]".
        return data.failed ? "no answer" : data.times.size() + " answers, ms " + data.times;
    }
}

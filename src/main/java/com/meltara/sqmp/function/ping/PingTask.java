/*
 * Runs a reachability check for one request: PingCallable wraps a PingRequest so an executor can
 * run it, and call just delegates to ping. ping first resolves the IPv6 and IPv4 hosts through
 * IpUtil. Then, for each entry in the comma-separated protocol list that equals "PING", it probes
 * each given family. A host written as "host,port" goes to the tcping methods with arguments 3 and
 * 1000; otherwise the ICMP methods get arguments 3 and 1. Everything lands in a PingResult
 * carrying the request's tag, and any exception turns the whole outcome into null.
 */
package com.meltara.sqmp.function.ping;

import android.text.TextUtils;

import com.meltara.basis.util.IpUtil;
import com.meltara.basis.util.LogUtil;

import java.util.concurrent.Callable;

public class PingTask {

    /**
     * Raw Callable, so call returns Object and a caller must cast it to PingResult or check it for
     * null.
     */
    public static class PingCallable implements Callable {

        public PingRequest request;

        public PingCallable(PingRequest request) {
            this.request = request;
        }

        @Override
        public Object call() {
            return ping();
        }

        // 按协议对IPv4/IPv6地址执行ping，带端口时用TCP连接，否则用ICMP
        public PingResult ping() {
            // A null request skips straight to the failure log and returns null.
            if (request != null) {
                try {
                    LogUtil.d("PINGTest", "start:" + request.getIpv4Host());
                    PingResult result = new PingResult();

                    String ipv4Host = request.getIpv4Host();
                    String ipv6Host = request.getIpv6Host();
                    String tag = request.getTag();

                    // Matching below is exact and case-sensitive with no trimming, so "TCP, PING"
                    // yields " PING" and no probe runs; a null protocol string throws here and
                    // ends in null.
                    String[] split = request.getProtocols().split(",");
                    if (!TextUtils.isEmpty(ipv6Host)) {
                        String[] ipv6Temp = ipv6Host.split(",");
                        String ipv6Name;
                        // 支持port和非port
                        if (ipv6Temp.length == 2) {
                            ipv6Name = ipv6Temp[0];
                        } else {
                            ipv6Name = ipv6Host;
                        }
                        // 去掉%及其后的内容
                        if (ipv6Host.indexOf("%") > -1) {
                            ipv6Name = ipv6Host.substring(0, ipv6Host.indexOf("%"));
                        }
                        String byName6 = IpUtil.getByName6(ipv6Name);
                        result.setIpv6Host(ipv6Name);
                        result.setIpv6Address(byName6);
                    }
                    if (!TextUtils.isEmpty(ipv4Host)) {
                        String[] ipv4Temp = ipv4Host.split(",");
                        String ipv4Name;
                        // 支持port和非port
                        if (ipv4Temp.length == 2) {
                            ipv4Name = ipv4Temp[0];
                        } else {
                            ipv4Name = ipv4Host;
                        }
                        String byName4 = IpUtil.getByName4(ipv4Name);
                        result.setIpv4Address(byName4);
                        result.setIpv4Host(request.getIpv4Host());
                    }


                    // A list naming "PING" twice probes twice, the second result overwriting the
                    // first.
                    for (String protocol : split) {
                        if ("PING".equals(protocol)) {
                            if (!TextUtils.isEmpty(ipv6Host)) {
                                String[] ipv6Temp = ipv6Host.split(",");
                                IpUtil.PingData pingData;
                                // 支持port和非port
                                if (ipv6Temp.length == 2) {
                                    // A non-numeric port makes parseInt throw
                                    // NumberFormatException, which the outer catch turns into a
                                    // null result.
                                    pingData = IpUtil.tcping6(ipv6Temp[0], Integer.parseInt(ipv6Temp[1]), 3, 1000);
                                } else {
                                    // The ICMP path gets the full ipv6Host, including any %
                                    // suffix, not the trimmed ipv6Name.
                                    pingData = IpUtil.ipv6Icmping(request.getIpv6Host(), 3, 1);
                                }
                                result.setPing6Data(pingData);
                                LogUtil.d("PingTest", pingData.getHost());
                            }
                            // Runs after the IPv6 probe, so when both hosts are set the result
                            // holds data for both families.
                            if (!TextUtils.isEmpty(ipv4Host)) {
                                String[] ipv4Temp = ipv4Host.split(",");
                                IpUtil.PingData pingData;
                                // 支持port和非port
                                if (ipv4Temp.length == 2) {
                                    pingData = IpUtil.tcping4(ipv4Temp[0], Integer.parseInt(ipv4Temp[1]), 3, 1000);
                                } else {
                                    pingData = IpUtil.ipv4Icmping(request.getIpv4Host(), 3, 1);
                                }
                                result.setPing4Data(pingData);
                                LogUtil.d("PingTest", pingData.getHost());
                            }
                        }
                    }
                    // Set even when no protocol matched; in that case only the resolved hosts and
                    // addresses are filled in.
                    result.setTag(tag);
                    LogUtil.d("PINGTest", "suc:" + request.getIpv4Host());
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d("PINGTest", "fail:" + (request != null ? request.getIpv4Host() : null));
            return null;
        }
    }

    public static class PingRequest {
        public String ipv4Host;
        public String ipv6Host;
        public String protocols;
        public String tag;

        public String getIpv4Host() {
            return ipv4Host;
        }

        public void setIpv4Host(String ipv4Host) {
            this.ipv4Host = ipv4Host;
        }

        public String getProtocols() {
            return protocols;
        }

        public void setProtocols(String protocols) {
            this.protocols = protocols;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIpv6Host() {
            return ipv6Host;
        }

        public void setIpv6Host(String ipv6Host) {
            this.ipv6Host = ipv6Host;
        }
    }

    public static class PingResult {
        public IpUtil.PingData ping4Data;
        public IpUtil.PingData ping6Data;
        public String ipv4Host;
        public String ipv4Address;
        public String ipv6Host;
        public String ipv6Address;
        public String tag;

        public IpUtil.PingData getPing6Data() {
            return ping6Data;
        }

        public String getIpv4Host() {
            return ipv4Host;
        }

        public void setPing4Data(IpUtil.PingData ping4Data) {
            this.ping4Data = ping4Data;
        }

        public void setIpv4Host(String ipv4Host) {
            this.ipv4Host = ipv4Host;
        }

        public String getIpv4Address() {
            return ipv4Address;
        }

        public void setIpv4Address(String ipv4Address) {
            this.ipv4Address = ipv4Address;
        }

        public String getIpv6Host() {
            return ipv6Host;
        }

        public void setPing6Data(IpUtil.PingData ping6Data) {
            this.ping6Data = ping6Data;
        }

        public void setIpv6Host(String ipv6Host) {
            this.ipv6Host = ipv6Host;
        }

        public String getIpv6Address() {
            return ipv6Address;
        }

        public void setIpv6Address(String ipv6Address) {
            this.ipv6Address = ipv6Address;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public IpUtil.PingData getPing4Data() {
            return ping4Data;
        }
    }

}

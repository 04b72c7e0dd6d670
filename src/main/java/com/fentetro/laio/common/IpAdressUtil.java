/*
 * Walks the network interfaces in the order the system lists them and returns the first IPv4
 * address that isn't loopback, so IPv6 addresses are skipped.
 */
package com.fentetro.laio.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The device's network address (first non-loopback IPv4 address), "" when there is none. */
public class IpAdressUtil {

    public static String GetNetIpByJsoup() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}

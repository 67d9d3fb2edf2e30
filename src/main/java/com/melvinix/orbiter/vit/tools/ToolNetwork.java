/*
 * Walks the phone's network interfaces and collects each distinct broadcast address, which only
 * IPv4 addresses carry.
 */
package com.melvinix.orbiter.vit.tools;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class ToolNetwork {

    /**
     * Broadcast addresses of the phone's active IPv4 networks, e.g. "192.168.1.255".
     */
    public static ArrayList<String> getPhoneBroadcastList() {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    InetAddress broadcast = address.getBroadcast();
                    // IPv6 addresses report no broadcast, and the contains check keeps an address
                    // reached through two interfaces from being listed twice.
                    if (broadcast != null && !list.contains(broadcast.getHostAddress())) {
                        list.add(broadcast.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception stops the scan and returns what was collected so far, possibly an empty
        // list but never null.
        return list;
    }
}

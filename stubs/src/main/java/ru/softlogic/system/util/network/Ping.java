// Stand-in for the maker's library (ru.softlogic): network checks done with the JDK, no root needed.
package ru.softlogic.system.util.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Ping {

    private static final int TIMEOUT = 3000;

    private Ping() {
    }

    /**
     * True when some interface other than the loopback is up.
     */
    public static boolean isNetworkAlive() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException ex) {
            // no interfaces readable
        }
        return false;
    }

    /**
     * InetAddress.isReachable: ICMP where allowed, else a TCP probe to the echo port, where a
     * refused connection also means the host answered.
     */
    public static boolean isAlive(String host) {
        try {
            return InetAddress.getByName(host).isReachable(TIMEOUT);
        } catch (IOException ex) {
            return false;
        }
    }
}

// Stand-in for the maker's library (ru.softlogic): makes the dial-up manager for the PPP peers folder
// named by system property "ppp.peers" (default /etc/ppp/peers; a relative path is taken from the home
// folder, system property "home", else the working directory).
package ru.softlogic.ppp;

import java.io.File;

public class ManagerFactory {

    private ManagerFactory() {
    }

    public static ConnectionManager create() {
        File peers = new File(System.getProperty("ppp.peers", "/etc/ppp/peers"));
        if (!peers.isAbsolute()) {
            peers = new File(System.getProperty("home", "."), peers.getPath());
        }
        return new ConnectionManager(peers);
    }
}

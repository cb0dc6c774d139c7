// Stand-in for the maker's library (ru.softlogic): dial-up entries are the files of a PPP peers
// folder; connect and disconnect only mark and log, nothing dials.
package ru.softlogic.ppp;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class ConnectionManager {

    private final Logger log = Logger.getLogger(ConnectionManager.class);

    private final File peers;
    private final Set<String> connected = new LinkedHashSet<>();

    public ConnectionManager(File peers) {
        this.peers = peers;
    }

    /**
     * The names of the entries in the peers folder, sorted; empty when the folder is missing.
     */
    public String[] getConnectionsList() {
        String[] names = peers.list();
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    public synchronized void connect(String name) throws DialupException, RPCException {
        if (name == null || !Arrays.asList(getConnectionsList()).contains(name)) {
            throw new DialupException("Unknown connection: " + name);
        }
        connected.add(name);
        log.info("Connection " + name + " marked connected (stand-in: nothing dials), peers " + peers);
    }

    public synchronized void disconnectAll() throws DialupException, RPCException {
        for (String name : connected) {
            log.info("Connection " + name + " marked disconnected");
        }
        connected.clear();
    }
}

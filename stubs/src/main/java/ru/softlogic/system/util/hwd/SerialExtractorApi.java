// Stand-in for the maker's library (ru.softlogic): the id of this machine, read from /etc/machine-id,
// else its host name.
package ru.softlogic.system.util.hwd;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SerialExtractorApi {

    private static final SerialExtractorApi INSTANCE = new SerialExtractorApi();

    private SerialExtractorApi() {
    }

    public static SerialExtractorApi getInstance() {
        return INSTANCE;
    }

    public String getConfigurationId() {
        try {
            String id = new String(Files.readAllBytes(Paths.get("/etc/machine-id"))).trim();
            if (!id.isEmpty()) {
                return id;
            }
        } catch (IOException ex) {
            // no machine-id, the host name follows
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException ex) {
            return "unknown";
        }
    }
}

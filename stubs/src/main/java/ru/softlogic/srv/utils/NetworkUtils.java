// Stand-in for the maker's library (ru.softlogic): key names, proxy conversion and the connector
// configuration of a server profile.
package ru.softlogic.srv.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ru.softlogic.config.add.Proxy;
import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.srv.connector.ConnConfiguration;
import ru.softlogic.srv.connector.ProxyConfiguration;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * "host_httpsPort_point": names a profile and its key files.
     */
    public static String buildTerminalKeyName(String host, int httpsPort, int point) {
        return host + "_" + httpsPort + "_" + point;
    }

    /**
     * Null when there is no proxy or it is not in use; without authentication no user is set.
     */
    public static ProxyConfiguration convertProxy(Proxy proxy) {
        if (proxy == null || !proxy.isUse()) {
            return null;
        }
        return proxy.isAuth()
                ? new ProxyConfiguration(proxy.getHost(), proxy.getPort(), proxy.getUsername(), proxy.getPassword())
                : new ProxyConfiguration(proxy.getHost(), proxy.getPort(), null, null);
    }

    /**
     * Reads the profile's key files "<name>_private.key" and "<name>_public.key" from keyDir; a
     * missing file is an IOException.
     */
    public static ConnConfiguration getConnConfiguration(ServerProfile sp, File keyDir) throws IOException {
        String name = buildTerminalKeyName(sp.getHost(), sp.getHttpsPort(), sp.getPointId());
        String privateKey = new String(Files.readAllBytes(new File(keyDir, name + "_private.key").toPath()),
                StandardCharsets.UTF_8).trim();
        String serverKey = new String(Files.readAllBytes(new File(keyDir, name + "_public.key").toPath()),
                StandardCharsets.UTF_8).trim();
        return new ConnConfiguration(sp.getHost(), sp.getHttpPort(), sp.getHttpsPort(), sp.getTimeout(),
                privateKey, serverKey);
    }
}

// Stand-in for the maker's library (ru.softlogic): makes the payment server connector. The WS
// connector's ping is a real HTTP GET to the profile's host and HTTP port (through the proxy when one
// is given); the server stand-in (ru.softlogic.srv.stand.ServerStandIn) answers "time=<epoch ms>".
package ru.softlogic.srv.connector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class ConnectorFactory {

    private ConnectorFactory() {
    }

    public static ServerInterface createConnector(ConnectorType type, ConnConfiguration conn,
                                                  ProxyConfiguration proxy, String configurationId,
                                                  int pointId, IntSupplier status, Supplier<String> version) {
        return new WsConnector(conn, proxy, configurationId, pointId, status, version);
    }

    private static class WsConnector implements ServerInterface {

        private final ConnConfiguration conn;
        private final ProxyConfiguration proxy;
        private final String configurationId;
        private final int pointId;
        private final IntSupplier status;
        private final Supplier<String> version;

        WsConnector(ConnConfiguration conn, ProxyConfiguration proxy, String configurationId,
                    int pointId, IntSupplier status, Supplier<String> version) {
            this.conn = conn;
            this.proxy = proxy;
            this.configurationId = configurationId;
            this.pointId = pointId;
            this.status = status;
            this.version = version;
        }

        @Override
        public Date ping() throws IOException {
            URL url = new URL("http", conn.getHost(), conn.getHttpPort(), "/ping?point=" + pointId
                    + "&config=" + encode(configurationId) + "&status=" + status.getAsInt()
                    + "&version=" + encode(version.get()));
            HttpURLConnection con;
            if (proxy != null) {
                con = (HttpURLConnection) url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(proxy.getHost(), proxy.getPort())));
                if (proxy.getUsername() != null) {
                    String auth = proxy.getUsername() + ':' + proxy.getPassword();
                    con.setRequestProperty("Proxy-Authorization", "Basic "
                            + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
                }
            } else {
                con = (HttpURLConnection) url.openConnection();
            }
            con.setConnectTimeout(conn.getTimeout() * 1000);
            con.setReadTimeout(conn.getTimeout() * 1000);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered " + con.getResponseCode());
            }
            Properties answer = new Properties();
            try (InputStream is = con.getInputStream()) {
                answer.load(is);
            }
            String time = answer.getProperty("time");
            return time == null ? null : new Date(Long.parseLong(time.trim()));
        }

        private static String encode(String s) {
            return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
        }
    }
}

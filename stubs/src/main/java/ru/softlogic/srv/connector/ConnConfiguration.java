// Stand-in for the maker's library (ru.softlogic): the payment server endpoint of a profile with the
// point's private key and the server's public key (Base64 text from the key files).
package ru.softlogic.srv.connector;

public class ConnConfiguration {

    private final String host;
    private final int httpPort;
    private final int httpsPort;
    private final int timeout;
    private final String privateKey;
    private final String serverKey;

    public ConnConfiguration(String host, int httpPort, int httpsPort, int timeout,
                             String privateKey, String serverKey) {
        this.host = host;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.timeout = timeout;
        this.privateKey = privateKey;
        this.serverKey = serverKey;
    }

    public String getHost() {
        return host;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    /**
     * Seconds.
     */
    public int getTimeout() {
        return timeout;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getServerKey() {
        return serverKey;
    }
}

// Stand-in for the maker's library (ru.softlogic): the key server's answer to a key registration.
package ru.softlogic.keyclient;

public class PointKeyResult {

    private final int error;
    private final String openServerKey;
    private final String serverAddress;
    private final int httpPort;
    private final int httpsPort;

    public PointKeyResult(int error, String openServerKey, String serverAddress, int httpPort, int httpsPort) {
        this.error = error;
        this.openServerKey = openServerKey;
        this.serverAddress = serverAddress;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
    }

    /**
     * 0 when the key was registered, else a code KeyClientMessageExtractor has a text for.
     */
    public int getError() {
        return error;
    }

    public String getOpenServerKey() {
        return openServerKey;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }
}

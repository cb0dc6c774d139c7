// Stand-in for the maker's library (ru.softlogic): an HTTP proxy in use; username is null without
// authentication.
package ru.softlogic.srv.connector;

public class ProxyConfiguration {

    private final String host;
    private final int port;
    private final String username;
    private final String password;

    public ProxyConfiguration(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

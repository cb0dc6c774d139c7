// Stand-in for the maker's library (ru.softlogic): the HTTP proxy settings of the connection.
package ru.softlogic.config.add;

public class Proxy {

    private final boolean use;
    private final String host;
    private final int port;
    private final boolean auth;
    private final String username;
    private final String password;

    public Proxy(boolean use, String host, int port, boolean auth, String username, String password) {
        this.use = use;
        this.host = host;
        this.port = port;
        this.auth = auth;
        this.username = username;
        this.password = password;
    }

    public boolean isUse() {
        return use;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /** The password is left out, as this goes to the log. */
    @Override
    public String toString() {
        return "Proxy{use=" + use + ", host=" + host + ", port=" + port + ", auth=" + auth + ", username=" + username + "}";
    }
}

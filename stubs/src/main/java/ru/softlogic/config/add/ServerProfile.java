// Stand-in for the maker's library (ru.softlogic): one payment server and the point registered on it;
// profiles are equal when their ids are.
package ru.softlogic.config.add;

import java.util.Objects;

public class ServerProfile {

    private final String id;
    private final String host;
    private final int httpPort;
    private final int httpsPort;
    private final int pointId;
    private int timeout;

    public ServerProfile(String id, String host, int httpPort, int httpsPort, int pointId, int timeout) {
        this.id = id;
        this.host = host;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.pointId = pointId;
        this.timeout = timeout;
    }

    public String getId() {
        return id;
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

    public int getPointId() {
        return pointId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServerProfile && Objects.equals(id, ((ServerProfile) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ServerProfile{id=" + id + ", host=" + host + ", httpPort=" + httpPort + ", httpsPort=" + httpsPort
                + ", pointId=" + pointId + ", timeout=" + timeout + "}";
    }
}

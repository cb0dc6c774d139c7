// Stand-in for the maker's library (ru.softlogic): the connection settings: server profiles, the selected
// one, proxy and dial-up entry.
package ru.softlogic.config.add;

import java.util.Arrays;

public class ConConfiguration {

    private final ServerProfile[] profiles;
    private final String selected;
    private final Proxy proxy;
    private final String dialup;

    public ConConfiguration(ServerProfile[] profiles, String selected, Proxy proxy, String dialup) {
        this.profiles = profiles;
        this.selected = selected;
        this.proxy = proxy;
        this.dialup = dialup;
    }

    public ServerProfile[] getProfiles() {
        return profiles;
    }

    public String getSelected() {
        return selected;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public String getDialup() {
        return dialup;
    }

    @Override
    public String toString() {
        return "ConConfiguration{profiles=" + Arrays.toString(profiles) + ", selected=" + selected + ", proxy=" + proxy
                + ", dialup=" + dialup + "}";
    }
}

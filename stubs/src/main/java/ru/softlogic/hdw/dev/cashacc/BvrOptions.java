// Stand-in for the maker's library (ru.softlogic): the options of a bill acceptor: a coin acceptor hangs on it, and a bill profile.
package ru.softlogic.hdw.dev.cashacc;

public class BvrOptions {

    private final boolean coinAccConnected;
    private final String profile;

    public BvrOptions(boolean coinAccConnected, String profile) {
        this.coinAccConnected = coinAccConnected;
        this.profile = profile;
    }

    public boolean isCoinAccConnected() {
        return coinAccConnected;
    }

    @Override
    public String toString() {
        return "BvrOptions{coinAccConnected=" + coinAccConnected + ", profile=" + profile + "}";
    }
}

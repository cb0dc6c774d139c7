// Stand-in for the maker's library (ru.softlogic): the network a modem is registered in, and the balance.
package ru.softlogic.hdw.dev.modem;

public class NetworkInfo {
    private final String lac;
    private final String cid;
    private final String signal;
    private final String name;
    private final String mncmcc;
    private final String balance;

    public NetworkInfo(String lac, String cid, String signal, String name, String mncmcc, String balance) {
        this.lac = lac;
        this.cid = cid;
        this.signal = signal;
        this.name = name;
        this.mncmcc = mncmcc;
        this.balance = balance;
    }

    public String getLac() {
        return lac;
    }

    public String getCid() {
        return cid;
    }

    public String getSignal() {
        return signal;
    }

    public String getName() {
        return name;
    }

    public String getMncmcc() {
        return mncmcc;
    }

    /** The answer to the balance request, or null when none was made. */
    public String getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        return name + " (" + mncmcc + "), LAC " + lac + ", CID " + cid + ", signal " + signal + ", balance " + balance;
    }
}

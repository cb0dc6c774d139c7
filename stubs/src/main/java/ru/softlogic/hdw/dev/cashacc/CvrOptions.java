// Stand-in for the maker's library (ru.softlogic): the options of a coin acceptor: its sorter profile.
package ru.softlogic.hdw.dev.cashacc;

public class CvrOptions {

    private final String sorterProfile;

    public CvrOptions(String sorterProfile) {
        this.sorterProfile = sorterProfile;
    }

    public String getSorterProfile() {
        return sorterProfile;
    }

    @Override
    public String toString() {
        return "CvrOptions{sorterProfile=" + sorterProfile + "}";
    }
}

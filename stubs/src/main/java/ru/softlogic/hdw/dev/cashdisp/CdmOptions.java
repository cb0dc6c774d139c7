// Stand-in for the maker's library (ru.softlogic): the options of a bill or coin dispenser (none are set here).
package ru.softlogic.hdw.dev.cashdisp;

public class CdmOptions {

    @Override
    public String toString() {
        return "CdmOptions{}";
    }
}

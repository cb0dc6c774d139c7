// Stand-in for the maker's library (ru.softlogic): a system (IPP) printer, named as the OS lists it, and
// its options.
package ru.softlogic.hdw.dev.printer.ipp;

public class IppPrtConfiguration {

    private final String name;
    private final IppPrtOptions options;

    public IppPrtConfiguration(String name, IppPrtOptions options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public IppPrtOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "IppPrtConfiguration{name=" + name + ", options=" + options + "}";
    }
}

// Stand-in for the maker's library (ru.softlogic): the "prt" section of conf.xml.
package ru.softlogic.hdw.dev.printer;

import ru.softlogic.config.Section;

public class PrtSection extends Section<PrtConfiguration> {

    public PrtSection() {
        this(null);
    }

    public PrtSection(PrtConfiguration configuration) {
        super("prt", PrtConfiguration.class, configuration);
    }
}

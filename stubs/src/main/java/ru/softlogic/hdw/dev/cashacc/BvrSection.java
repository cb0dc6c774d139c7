// Stand-in for the maker's library (ru.softlogic): the "bvr" section of conf.xml.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.config.Section;

public class BvrSection extends Section<BvrConfiguration> {

    public BvrSection() {
        this(null);
    }

    public BvrSection(BvrConfiguration configuration) {
        super("bvr", BvrConfiguration.class, configuration);
    }
}

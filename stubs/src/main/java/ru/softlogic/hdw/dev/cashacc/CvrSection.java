// Stand-in for the maker's library (ru.softlogic): the "cvr" section of conf.xml.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.config.Section;

public class CvrSection extends Section<CvrConfiguration> {

    public CvrSection() {
        this(null);
    }

    public CvrSection(CvrConfiguration configuration) {
        super("cvr", CvrConfiguration.class, configuration);
    }
}

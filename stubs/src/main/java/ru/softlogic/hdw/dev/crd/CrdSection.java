// Stand-in for the maker's library (ru.softlogic): the "crd" section of conf.xml.
package ru.softlogic.hdw.dev.crd;

import ru.softlogic.config.Section;

public class CrdSection extends Section<CrdConfiguration> {

    public CrdSection() {
        this(null);
    }

    public CrdSection(CrdConfiguration configuration) {
        super("crd", CrdConfiguration.class, configuration);
    }
}

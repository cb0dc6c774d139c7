// Stand-in for the maker's library (ru.softlogic): the "bdm" section of conf.xml (the bill dispenser).
package ru.softlogic.hdw.dev.cashdisp;

import ru.softlogic.config.Section;

public class BdmSection extends Section<CdmConfiguration> {

    public BdmSection() {
        this(null);
    }

    public BdmSection(CdmConfiguration configuration) {
        super("bdm", CdmConfiguration.class, configuration);
    }
}

// Stand-in for the maker's library (ru.softlogic): the "cdm" section of conf.xml (the coin dispenser).
package ru.softlogic.hdw.dev.cashdisp;

import ru.softlogic.config.Section;

public class CdmSection extends Section<CdmConfiguration> {

    public CdmSection() {
        this(null);
    }

    public CdmSection(CdmConfiguration configuration) {
        super("cdm", CdmConfiguration.class, configuration);
    }
}

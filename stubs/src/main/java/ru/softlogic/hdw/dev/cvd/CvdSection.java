// Stand-in for the maker's library (ru.softlogic): the "cvd" section of conf.xml.
package ru.softlogic.hdw.dev.cvd;

import ru.softlogic.config.Section;

public class CvdSection extends Section<CvdConfiguration> {

    public CvdSection() {
        this(null);
    }

    public CvdSection(CvdConfiguration configuration) {
        super("cvd", CvdConfiguration.class, configuration);
    }
}

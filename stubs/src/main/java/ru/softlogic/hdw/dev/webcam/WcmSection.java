// Stand-in for the maker's library (ru.softlogic): the "wcm" section of conf.xml.
package ru.softlogic.hdw.dev.webcam;

import ru.softlogic.config.Section;

public class WcmSection extends Section<WcmConfiguration> {

    public WcmSection() {
        this(null);
    }

    public WcmSection(WcmConfiguration configuration) {
        super("wcm", WcmConfiguration.class, configuration);
    }
}

// Stand-in for the maker's library (ru.softlogic): the "snr" section of conf.xml.
package ru.softlogic.hdw.dev.sensors;

import ru.softlogic.config.Section;

public class SnrSection extends Section<SnrConfiguration> {

    public SnrSection() {
        this(null);
    }

    public SnrSection(SnrConfiguration configuration) {
        super("snr", SnrConfiguration.class, configuration);
    }
}

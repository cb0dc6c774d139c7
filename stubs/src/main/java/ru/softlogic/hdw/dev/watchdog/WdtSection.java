// Stand-in for the maker's library (ru.softlogic): the "wdt" section of conf.xml.
package ru.softlogic.hdw.dev.watchdog;

import ru.softlogic.config.Section;

public class WdtSection extends Section<WdtConfiguration> {

    public WdtSection() {
        this(null);
    }

    public WdtSection(WdtConfiguration configuration) {
        super("wdt", WdtConfiguration.class, configuration);
    }
}

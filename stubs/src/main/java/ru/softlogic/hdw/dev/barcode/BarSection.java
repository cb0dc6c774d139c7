// Stand-in for the maker's library (ru.softlogic): the "bar" section of conf.xml.
package ru.softlogic.hdw.dev.barcode;

import ru.softlogic.config.Section;

public class BarSection extends Section<BarConfiguration> {

    public BarSection() {
        this(null);
    }

    public BarSection(BarConfiguration configuration) {
        super("bar", BarConfiguration.class, configuration);
    }
}

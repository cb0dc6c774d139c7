// Stand-in for the maker's library (ru.softlogic): the "con" section of conf.xml.
package ru.softlogic.config.add;

import ru.softlogic.config.Section;

public class ConSection extends Section<ConConfiguration> {

    public ConSection() {
        this(null);
    }

    public ConSection(ConConfiguration configuration) {
        super("con", ConConfiguration.class, configuration);
    }
}

// Stand-in for the maker's library (ru.softlogic): the "mod" section of conf.xml.
package ru.softlogic.hdw.dev.modem;

import ru.softlogic.config.Section;

public class ModSection extends Section<ModConfiguration> {

    public ModSection() {
        this(null);
    }

    public ModSection(ModConfiguration configuration) {
        super("mod", ModConfiguration.class, configuration);
    }
}

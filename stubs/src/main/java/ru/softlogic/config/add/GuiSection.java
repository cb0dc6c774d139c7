// Stand-in for the maker's library (ru.softlogic): the "gui" section of conf.xml.
package ru.softlogic.config.add;

import ru.softlogic.config.Section;

public class GuiSection extends Section<GuiConfiguration> {

    public GuiSection() {
        this(null);
    }

    public GuiSection(GuiConfiguration configuration) {
        super("gui", GuiConfiguration.class, configuration);
    }
}

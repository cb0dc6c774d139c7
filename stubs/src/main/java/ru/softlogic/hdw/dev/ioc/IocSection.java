// Stand-in for the maker's library (ru.softlogic): the "ioc" section of conf.xml.
package ru.softlogic.hdw.dev.ioc;

import ru.softlogic.config.Section;

public class IocSection extends Section<IocConfiguration> {

    public IocSection() {
        this(null);
    }

    public IocSection(IocConfiguration configuration) {
        super("ioc", IocConfiguration.class, configuration);
    }
}

// Stand-in for the maker's library (ru.softlogic): one kind of setting in conf.xml (its element name) and
// the configuration read from it or to be written to it.
package ru.softlogic.config;

public abstract class Section<T> {

    private final String name;
    private final Class<T> type;
    private T configuration;

    protected Section(String name, Class<T> type, T configuration) {
        this.name = name;
        this.type = type;
        this.configuration = configuration;
    }

    public T getConfiguration() {
        return configuration;
    }

    String getName() {
        return name;
    }

    Class<T> getType() {
        return type;
    }

    void setConfiguration(Object configuration) {
        this.configuration = type.cast(configuration);
    }
}

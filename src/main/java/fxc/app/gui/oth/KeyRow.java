/*
 * Holds one key file's host, point, name and path as JavaFX string properties that table columns
 * can bind to; the constructor fills each property once and the accessors hand out those same
 * objects.
 */
package fxc.app.gui.oth;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Table row of the key selection: server host, point id, key name and file path.
 */
public class KeyRow {

    /**
     * Each property is final and created empty, so a bound cell keeps observing the same object
     * for the row's whole life.
     */
    private final StringProperty host  = new SimpleStringProperty();
    private final StringProperty point = new SimpleStringProperty();
    private final StringProperty name  = new SimpleStringProperty();
    private final StringProperty path  = new SimpleStringProperty();

    public KeyRow(String host, String point, String name, String path) {
        this.host.set(host);
        this.point.set(point);
        this.name.set(name);
        this.path.set(path);
    }

    public StringProperty hostProperty() { return host; }

    public StringProperty pointProperty() { return point; }

    public StringProperty nameProperty() { return name; }

    public StringProperty pathProperty() { return path; }
}

package fxc.app.gui.oth;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Table row of the server url selection: server host and file path.
 */
public class SrvUrlRow {

    private final StringProperty host = new SimpleStringProperty();
    private final StringProperty path = new SimpleStringProperty();

    public SrvUrlRow(String host, String path) {
        this.host.set(host);
        this.path.set(path);
    }

    public StringProperty hostProperty() { return host; }

    public StringProperty pathProperty() { return path; }
}

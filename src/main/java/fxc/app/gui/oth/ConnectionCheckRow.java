package fxc.app.gui.oth;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Table row of the connection check: the action, its status text and a status flag (1 success,
 * -1 error, 0 not finished) that CheckRender uses to colour the row.
 */
public class ConnectionCheckRow {

    private final StringProperty action = new SimpleStringProperty();
    private final StringProperty status = new SimpleStringProperty();
    private volatile int statusFlag;

    public ConnectionCheckRow(String action, String status) {
        this.action.set(action);
        this.status.set(status);
    }

    public StringProperty actionProperty() {
        return action;
    }

    public StringProperty statusProperty() {
        return status;
    }

    public void setStatus(String status) {
        this.status.set(status);
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }
}

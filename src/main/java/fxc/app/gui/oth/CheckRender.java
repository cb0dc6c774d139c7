package fxc.app.gui.oth;

import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Row factory that colours rows by status flag: 1 adds connection-success, -1 adds
 * connection-fail, and any other value adds neither.
 */
class CheckRender implements Callback<TableView<ConnectionCheckRow>, TableRow<ConnectionCheckRow>> {

	@Override
	public TableRow<ConnectionCheckRow> call(TableView<ConnectionCheckRow> param) {
		TableRow<ConnectionCheckRow> row = new TableRow<ConnectionCheckRow>() {
			@Override
			protected void updateItem(ConnectionCheckRow record, boolean empty) {
				super.updateItem(record, empty);
				// Both classes are removed first because a row cell is reused for different items
				// and for empty rows.
				getStyleClass().remove("connection-success");
				getStyleClass().remove("connection-fail");
				if (record != null) {
					switch (record.getStatusFlag()) {
					case 1:
						getStyleClass().add("connection-success");
						break;
					case -1:
						getStyleClass().add("connection-fail");
						break;
					default:
						// do nothing...
					}
				}
			}
		};
		return row;
	}
}

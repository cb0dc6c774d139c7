/*
 * Edits the GUI settings. initialize fills the size list once. beforeOpen copies the stored
 * GuiConfiguration, or defaults, into the controls each time the screen opens. apply builds a new
 * GuiConfiguration from the controls, hands it to the Configurator and closes the screen, relying
 * on beforeOpen having left a size selected.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.gui.SelectorItem;
import fxc.app.res.ResourceId;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import ru.softlogic.config.add.GuiConfiguration;

/**
 * Screen for editing the GUI settings
 * 
 * @see GuiConfiguration
 */
public class GuiScreen extends ClosableScreen {

	private final Configurator conf;

	@FXML
	private ComboBox<SelectorItem<String>> cbSize;
	@FXML
	private CheckBox cbShowCursor;
	@FXML
	private CheckBox cbOnTop;

	public GuiScreen(Configurator conf) {
		super(conf);
		this.conf = conf;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		super.initialize(location, resources);

		cbSize.getItems().clear();
		// The full-screen entry sits at index 0, which is the fallback that beforeOpen selects.
		cbSize.getItems().add(new SelectorItem<>(ResourceId.BUNDLE.getString("gui.size.fullscreen"), ""));

		cbSize.getItems().add(new SelectorItem<>("800x600", "800x600"));
		cbSize.getItems().add(new SelectorItem<>("1024x768", "1024x768"));
		cbSize.getItems().add(new SelectorItem<>("1366x768", "1366x768"));
		cbSize.getItems().add(new SelectorItem<>("1280x1024", "1280x1024"));
		cbSize.getItems().add(new SelectorItem<>("1440x900", "1440x900"));
	}

	@FXML
	private void apply() {
		// The stored size is the item's data, not its shown label.
		String size = cbSize.getSelectionModel().getSelectedItem().getData();
		conf.setGuiConfig(new GuiConfiguration(size, cbShowCursor.isSelected(), cbOnTop.isSelected()));
		close();
	}

	@Override
	public void beforeOpen() {
		GuiConfiguration gc = conf.getGuiConfig();
		if (gc != null) {
			// When the stored size matches no entry, for example 1920x1080, no index ends up
			// selected and the full-screen entry is used instead.
			cbSize.getSelectionModel().select(new SelectorItem<>(null, gc.getSize()));
			if (cbSize.getSelectionModel().getSelectedIndex() < 0) // if size doesn't contain in list
				cbSize.getSelectionModel().select(0);
			cbShowCursor.setSelected(gc.isShowCursor());
			cbOnTop.setSelected(gc.isOnTop());
		} else {
			// Defaults when nothing is stored are full screen, cursor hidden and window on top.
			cbSize.getSelectionModel().select(0);
			cbShowCursor.setSelected(false);
			cbOnTop.setSelected(true);
		}
	}
	
	@Override
	public void afrerSearch() {
		
	}
}

/*
 * Printer settings screen that lets the user pick one of up to three printer classes: a receipt
 * POS printer on a port, a system printer found through JavaFX (IPP), or a KKM device. The user
 * fills in that class's options, then saves them into the Configurator, runs a test print, or
 * starts a device scan. initialize fills every combo once and binds pane visibility and the test
 * button to the class combo's selected index, so the order in which class items are added fixes
 * what each index means. beforeOpen restores the saved PrtConfiguration into the controls, and
 * afrerSearch applies scan results; both fire the type listeners, which read the pc and portName
 * fields. getConfiguration reads the controls back into a new PrtConfiguration for apply and
 * runTest.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.ScanTask;
import fxc.app.gui.SelectorItem;
import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalKeyboardOptions;
import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterKeyboardOptions;
import fxc.app.gui.ctrl.ports.PortSettingController;
import fxc.app.model.Environment;
import fxc.app.res.DataId;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.dev.prt.PrinterTestTask;

import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.BooleanBinding;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.print.Printer;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hardware.search.UsbConnectedDevice;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.printer.PrinterFactory;
import ru.softlogic.hdw.dev.printer.PrtConfiguration;
import ru.softlogic.hdw.dev.printer.ipp.IppPrtConfiguration;
import ru.softlogic.hdw.dev.printer.ipp.IppPrtOptions;
import ru.softlogic.hdw.dev.printer.kkm.KkmPrtConfiguration;
import ru.softlogic.hdw.dev.printer.kkm.KkmPrtOptions;
import ru.softlogic.hdw.dev.printer.pos.PosPrinterDescriptor;
import ru.softlogic.hdw.dev.printer.pos.PosPrinterUtils;
import ru.softlogic.hdw.dev.printer.pos.PosPrtConfiguration;
import ru.softlogic.hdw.dev.printer.pos.PosPrtOptions;
import ru.softlogic.io.Port;
import ru.softlogic.io.PortType;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.SerialPort;

public class PrnScreen extends ClosableScreen {

    /**
     * Class keys serve as the data of cbClass items, as the category filter for DeviceDescription
     * entries, and as the value compared with the saved printer class and passed to
     * Environment.getById and the Configurator's connected-device queries.
     */
    private static final String CLASS_POS = "pos";
    private static final String CLASS_IPP = "ipp";
    private static final String CLASS_KKM = "kkm";

    private final Logger log = LoggerId.LOG;

    /**
     * Same object as passed to the superclass, kept here for the printer setting, the task
     * executor and the scan results.
     */
    private final Configurator app;
    /**
     * Every POS and KKM description offered in the two type combos, gathered in initialize and
     * handed to the scan task by search.
     */
    private List<DeviceDescription> dds;
    /**
     * Printer configuration loaded in beforeOpen and replaced in apply; the type listeners read it
     * to restore options only when the selected type matches the saved one.
     */
    private PrtConfiguration pc;
    /**
     * Serial parameters pushed into the port controllers; reset to a 9600 default in beforeOpen
     * and afrerSearch, then overwritten by a saved or found port's own parameters.
     */
    private SerialParams params;
    /**
     * Port name found by the last scan; afrerSearch sets it before changing a type combo so the
     * type listener can select it when the saved configuration has no port.
     */
    private String portName;
    @FXML
    private ComboBox<SelectorItem<DeviceDescription>> cbPosType;
    @FXML
    private ComboBox<SelectorItem<DeviceDescription>> cbKkmType;
    @FXML
    private ComboBox<SelectorItem<Integer>> cbPosFont;
    @FXML
    private ComboBox<SelectorItem<Integer>> cbPosSpan;
    @FXML
    private ComboBox<String> cbPosEncode;
    @FXML
    private ComboBox<SelectorItem<String>> cbClass;
    @FXML
    private CheckBox cbPosPneSensor;
    @FXML
    private CheckBox cbPosUseCustomFont;
    
    @FXML
    private Pane posPane;
    @FXML
    private Pane posConnPane;
    @FXML
    private Pane ippPane;
    @FXML
    private Pane ippConnPane;
    @FXML
    private ComboBox<String> cbIppName;
    @FXML
    private ComboBox<String> cbIppFontName;
    @FXML
    private ComboBox<String> cbIppFontSize;
    @FXML
    private ComboBox<String> cbIppScroll;
    @FXML
    private Pane kkmPane;
    @FXML
    private Pane kkmConnPane;
    @FXML
    private ComboBox<SelectorItem<Integer>> cbKkmPresenter;
    @FXML
    private CheckBox cbKkmPosMode;
    @FXML
    private DigitalFieldController posWidthController;
    @FXML
    private DigitalFieldController posLeftController;
    @FXML
    private DigitalFieldController posScrollController;
    @FXML
    private DigitalFieldController kkmScrollController;
    @FXML
    private DigitalFieldController kkmWidthController;
    @FXML
    private LetterFieldController kkmPwd1Controller;
    @FXML
    private LetterFieldController kkmPwd2Controller;
    @FXML
    private Button bTest;
    @FXML
    protected PortSettingController posPortSettingController;
    @FXML
    protected PortSettingController kkmPortSettingController;

    public PrnScreen(Configurator conf) {
        super(conf);
        this.app = conf;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);

        // Class items are added in the order POS, IPP, then optionally KKM, matching indexes 0, 1
        // and 2 in the bindings below and in getConfiguration; inserting or reordering items
        // breaks that mapping.
        cbClass.getItems().clear();
        cbClass.getItems().add(new SelectorItem<>(ResourceId.BUNDLE.getString("prn.class.pos"), CLASS_POS));
        cbClass.getItems().add(new SelectorItem<>(ResourceId.BUNDLE.getString("prn.class.ipp"), CLASS_IPP));

        cbClass.valueProperty().addListener((ObservableValue<? extends SelectorItem<String>> ov, SelectorItem<String> t, SelectorItem<String> t1) -> {
            onChangeClass();
        });

        // The test button is enabled for POS only when a real type (not the placeholder at index
        // 0) and a port are chosen, and always for IPP; with KKM at index 2 neither condition
        // holds, so the button stays disabled.
        BooleanBinding posCondition = cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(0)
                .and(cbPosType.getSelectionModel().selectedIndexProperty().isNotEqualTo(0))
                .and(posPortSettingController.getSelectedProperty());
        BooleanBinding ippCondition = cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(1);
        BooleanBinding or = posCondition.or(ippCondition);

        bTest.disableProperty().bind(or.not());

        // Each pair of panes is visible exactly when its class index is selected, so only one
        // class's settings and connection panes show at a time.
        posPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(0));
        posConnPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(0));
        ippPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(1));
        ippConnPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(1));
        kkmPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(2));
        kkmConnPane.visibleProperty().bind(cbClass.getSelectionModel().selectedIndexProperty().isEqualTo(2));

        // IPP
        dds = new LinkedList<>();

        // Printer names come from the JavaFX Printer API; the default printer is preselected when
        // one exists, otherwise the first entry.
        cbIppName.getItems().clear();
        for (Printer p : Printer.getAllPrinters()) {
            cbIppName.getItems().add(p.getName());
        }
        Printer def = Printer.getDefaultPrinter();
        if (def != null) {
            cbIppName.getSelectionModel().select(def.getName());
        } else {
            cbIppName.getSelectionModel().select(0);
        }

        // The first font entry is a localized "default" label, which getConfiguration turns into a
        // null font name instead of reading the label. If AWT returns no font list the combo is
        // left untouched.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontNames[] = ge.getAvailableFontFamilyNames();
        if (fontNames != null) {
            cbIppFontName.getItems().clear();
            cbIppFontName.getItems().add(ResourceId.BUNDLE.getString("prn.opt.ipp.font-name.default"));
            cbIppFontName.getItems().addAll(Arrays.asList(fontNames));
        }

        // POS
        cbPosType.getItems().clear();
        // The placeholder item has null data; onChangePosType and getConfiguration both read null
        // as no type selected.
        cbPosType.getItems().add(new SelectorItem<>(resources.getString(DataId.VALUE_NOT_SELECTED), null));
        if (Environment.getDescriptions() != null) {
            for (DeviceDescription dd : Environment.getDescriptions()) {
                if (CLASS_POS.equals(dd.getCategory())) {
                    cbPosType.getItems().add(new SelectorItem<>(dd.getName(), dd));
                    dds.add(dd);
                }
            }
        }
        // The listener is attached before the initial select(0), so that selection already runs
        // onChangePosType on the placeholder and resets the port list and numeric fields to zero.
        cbPosType.valueProperty().addListener((ObservableValue<? extends SelectorItem<DeviceDescription>> ov, SelectorItem<DeviceDescription> oldValue, SelectorItem<DeviceDescription> newValue) -> {
            onChangePosType();
        });
        // Each type combo starts on its "not selected" item, which getConfiguration reads as no type.
        cbPosType.getSelectionModel().select(0);

        cbPosFont.getItems().clear();
        // Font data 0, 1 and 2 is what PosPrtOptions receives and what beforeOpen matches against
        // the saved font.
        cbPosFont.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.font.default"), 0));
        cbPosFont.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.font.font_a"), 1));
        cbPosFont.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.font.font_b"), 2));
        cbPosFont.getSelectionModel().select(0);
        cbPosUseCustomFont.setSelected(false);
        
        cbPosSpan.getItems().clear();
        cbPosSpan.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.span.default"), 0));
        cbPosSpan.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.span.small"), 1));
        cbPosSpan.getItems().add(new SelectorItem<>(resources.getString("prn.opt.pos.span.big"), 2));
        cbPosSpan.getSelectionModel().select(0);

        // Index 0 is only a label for the default encoding; getConfiguration replaces it with
        // PosPrinterUtils.getDefaultEncoding().
        cbPosEncode.getItems().clear();
        cbPosEncode.getItems().add(resources.getString("prn.opt.pos.encode.default"));
        cbPosEncode.getItems().addAll(PosPrinterUtils.getEncodings());
        cbPosEncode.getSelectionModel().select(0);

        // KKM
        cbKkmType.getItems().clear();
        // KKM descriptions go into the same dds list as the POS ones, so one scan looks for both.
        cbKkmType.getItems().add(new SelectorItem<>(resources.getString(DataId.VALUE_NOT_SELECTED), null));
        if (Environment.getDescriptions() != null) {
            for (DeviceDescription dd : Environment.getDescriptions()) {
                if (CLASS_KKM.equals(dd.getCategory())) {
                    cbKkmType.getItems().add(new SelectorItem<>(dd.getName(), dd));
                    dds.add(dd);
                }
            }
        }
        // The KKM class is offered only when at least one KKM description exists besides the
        // placeholder; otherwise cbClass has two items and index 2 can never be selected.
        if (cbKkmType.getItems().size() > 1) {
            cbClass.getItems().add(new SelectorItem<>(ResourceId.BUNDLE.getString("prn.class.kkm"), CLASS_KKM));
        }
        // Here select(0) runs before the listener is attached, so onChangeKkmType does not fire
        // initially; the two calls below set the starting port state by hand, showing serial ports
        // only.
        cbKkmType.getSelectionModel().select(0);
        cbKkmType.valueProperty().addListener((ObservableValue<? extends SelectorItem<DeviceDescription>> ov, SelectorItem<DeviceDescription> oldValue, SelectorItem<DeviceDescription> newValue) -> {
            onChangeKkmType();
        });

        kkmPortSettingController.setPortName(null);
        kkmPortSettingController.showingPorts(PortType.SerialPort);

        cbKkmPresenter.getItems().clear();
        // Data values are not in display order: "give" maps to 2 and "take" to 1, and those codes,
        // not list positions, go into KkmPrtOptions and are matched on restore.
        cbKkmPresenter.getItems().add(new SelectorItem<>(resources.getString("prn.opt.kkm.presenter.none"), 0));
        cbKkmPresenter.getItems().add(new SelectorItem<>(resources.getString("prn.opt.kkm.presenter.give"), 2));
        cbKkmPresenter.getItems().add(new SelectorItem<>(resources.getString("prn.opt.kkm.presenter.take"), 1));
        cbKkmPresenter.getSelectionModel().select(0);

        posWidthController.setOptions(new DigitalKeyboardOptions(50, 80, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, ResourceId.BUNDLE.getString("prn.opt.pos.width")));
        posLeftController.setOptions(new DigitalKeyboardOptions(0, 20, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, ResourceId.BUNDLE.getString("prn.opt.pos.left")));
        posScrollController.setOptions(new DigitalKeyboardOptions(0, 10, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, ResourceId.BUNDLE.getString("prn.opt.pos.scroll")));
        kkmScrollController.setOptions(new DigitalKeyboardOptions(0, 10, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, ResourceId.BUNDLE.getString("prn.opt.kkm.scroll")));
        kkmWidthController.setOptions(new DigitalKeyboardOptions(30, 50, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, ResourceId.BUNDLE.getString("prn.opt.kkm.width")));
        kkmPwd1Controller.setOptions(new LetterKeyboardOptions(0xf));
        kkmPwd2Controller.setOptions(new LetterKeyboardOptions(0xf));
    }

    @FXML
    protected final void search() {
        System.out.println(dds);
        app.getTaskExecutor().add(new ScanTask(app, dds, this, true));
    }

    @FXML
    protected void apply() {
        pc = getConfiguration();
        app.setPrinter(pc);
        close();
    }

    @Override
    public void beforeOpen() {
        params = new SerialParams(9600);
        // pc must be assigned before any update on a type combo, because the type listeners read
        // it to decide whether to restore saved options.
        this.pc = app.getPrinter();
        if (pc != null) {
            // The lookup item has a null label and carries only the class key, so selection rests
            // on the data value.
            update(cbClass, new SelectorItem<>(null, pc.getPrtClass()));
            if (CLASS_IPP.equals(pc.getPrtClass())) {
                IppPrtConfiguration ipc = pc.getIppPrtConfiguration();
                update(cbIppName, ipc.getName());
                IppPrtOptions ipo = ipc.getOptions();
                update(cbIppFontName, ipo.getFontName());
                // Font size and scroll become strings because those combos hold text;
                // getConfiguration parses them back.
                update(cbIppFontSize, Integer.toString(ipo.getFontSize()));
                update(cbIppScroll, Integer.toString(ipo.getScroll()));
            } else if (CLASS_POS.equals(pc.getPrtClass())) {
                // Resetting to the placeholder and an empty port gives a clean start when the
                // saved configuration has no POS part.
                cbPosType.getSelectionModel().select(0);
                posPortSettingController.setPortName(null);
                cbPosPneSensor.setSelected(true);
                PosPrtConfiguration ppc = pc.getPosPrtConfiguration();
                if (ppc != null) {
                    // Selecting the saved type fires onChangePosType, which shows the ports that
                    // type supports, restores width, left margin and scroll because the types
                    // match, and clears the port name; the port is therefore set after this call.
                    update(cbPosType, new SelectorItem<>(null, Environment.getById(CLASS_POS, ppc.getType())));

                    Port port = ppc.getPort();
                    if (port != null) {
                        posPortSettingController.setPortName(port.getName());
                        // Only a serial port carries parameters; for other port kinds params stays
                        // at the 9600 default set above.
                        if (port.getType() == PortType.SerialPort) {
                            params = ((SerialPort) port).getParams();
                            posPortSettingController.setParams(params);
                        }
                    }

                    // Without saved options the paper sensor box falls back to checked, the same
                    // default used for a new configuration.
                    if (ppc.getOptions() != null) {
                        String encode = ppc.getOptions().getEncode();
                        update(cbPosEncode, encode);
                        update(cbPosFont, new SelectorItem<>(null, ppc.getOptions().getFont()));
                        update(cbPosSpan, new SelectorItem<>(null, ppc.getOptions().getSpacing()));
                        cbPosPneSensor.setSelected(ppc.getOptions().isUsePneSensor());
                    } else {
                        cbPosPneSensor.setSelected(true);
                    }
                }
            } else if (CLASS_KKM.equals(pc.getPrtClass())) {
                // Every KKM field is reset first, so fields with no saved value end up neutral.
                cbKkmType.getSelectionModel().select(0);
                kkmPortSettingController.setPortName(null);
                cbKkmPosMode.setSelected(false);
                kkmWidthController.setValue(0);
                kkmScrollController.setValue(0);
                cbKkmPresenter.getSelectionModel().select(0);

                KkmPrtConfiguration kpc = pc.getKkmPrtConfiguration();
                if (kpc != null) {
                    // Fires onChangeKkmType, which clears the port name; the saved port, if any, is
                    // applied below it.
                    update(cbKkmType, new SelectorItem<>(null, Environment.getById(CLASS_KKM, kpc.getType())));
                    if (kpc.getPort() != null) {
                        kkmPortSettingController.setPortName(kpc.getPort().getName());
                        params = kpc.getPort().getParams();
                        kkmPortSettingController.setParams(params);
                    }

                    KkmPrtOptions kpo = kpc.getOptions();
                    if (kpo != null) {
                        kkmWidthController.setValue(kpo.getWidth());
                        kkmScrollController.setValue(kpo.getScroll());
                        // Presenter is matched by its stored code, not by list position.
                        update(cbKkmPresenter, new SelectorItem<>(null, kpo.getPresenterMode()));
                        cbKkmPosMode.setSelected(kpo.isPrinterMode());
                        kkmPwd1Controller.setValue(kpo.getPassword1());
                        kkmPwd2Controller.setValue(kpo.getPassword2());
                    }
                }
            }
        } else {
            // With no saved printer the screen opens on the POS class with no type and the paper
            // sensor checked.
            update(cbClass, new SelectorItem<>(null, CLASS_POS));
            cbPosType.getSelectionModel().select(0);
            cbPosPneSensor.setSelected(true); // по-умолчанию
        }
    }

    @Override
    public void afrerSearch() {
        cbPosType.getSelectionModel().select(0);
        posPortSettingController.setPortName(null);
        params = new SerialParams(9600);
        portName = null;
        ConnectedDevice pcd = app.getConnectedDevice(CLASS_POS);
        UsbConnectedDevice upcd = app.getUsbConnectedDevice(CLASS_POS);
        ConnectedDevice kpc = app.getConnectedDevice(CLASS_KKM);
        if (upcd != null) {
            // Only the class key is given; the empty label plays no part in the lookup.
            cbClass.getSelectionModel().select(new SelectorItem<>("", CLASS_POS));
            // portName is assigned before the type is selected, because selecting the type runs
            // onChangePosType, which picks this name only when the saved configuration has no port
            // of its own.
            portName = upcd.getPort().getName();
            cbPosType.getSelectionModel().select(new SelectorItem<>(null, upcd.getDescription()));
            // For USB the port is picked directly in the combo, and the controller gets the
            // default serial parameters rather than values from the device.
            posPortSettingController.getComboBox().getSelectionModel().select(portName);
            posPortSettingController.setParams(params);
            cbPosPneSensor.setSelected(true);
        } else if (pcd != null) {
            cbClass.getSelectionModel().select(new SelectorItem<>("", CLASS_POS));
            portName = pcd.getPort().getName();
            cbPosType.getSelectionModel().select(new SelectorItem<>(null, pcd.getDescription()));
            params = pcd.getPort().getParams();
            cbPosPneSensor.setSelected(true);
            posPortSettingController.setPortName(portName);
            posPortSettingController.setParams(params);
        } else if (kpc != null) {
            cbClass.getSelectionModel().select(new SelectorItem<>("", CLASS_KKM));
            // Same order as for POS: portName first, then the type, so onChangeKkmType can select
            // it.
            portName = kpc.getPort().getName();
            cbKkmType.getSelectionModel().select(new SelectorItem<>(null, kpc.getDescription()));
            kkmPortSettingController.setPortName(portName);
            params = kpc.getPort().getParams();
            kkmPortSettingController.setParams(params);
        }
    }

    @FXML
    private void onChangeClass() {
    }

    @FXML
    private void onChangePosType() {
        // The port name is cleared on every type change; callers that want a specific port set it
        // afterwards.
        posPortSettingController.setPortName(null);
        // The placeholder's null data leads to the else branch, which offers no port kinds and
        // zeroes the numeric fields.
        DeviceDescription dd = cbPosType.getSelectionModel().getSelectedItem().getData();
        log.info("Selected pos type: " + dd);
        if (dd != null) {
            // Saved options apply only when a saved POS part exists and its type equals the chosen
            // type. For example, switching away from the saved model and back restores its
            // margins, while any other model gets the descriptor's defaults.
            PosPrtConfiguration c = pc != null ? pc.getPosPrtConfiguration() : null;
            PosPrtOptions opt = pc != null && c != null ? c.getOptions() : null;
            PosPrinterDescriptor ppd;
            try {
                ppd = PrinterFactory.createPosDescriptor(dd.getType());
                log.info("Descriptor: " + ppd);
                List<PortType> ptList = new ArrayList<>(3);
                // feature flags: 1 - serial, 4 - parallel, 2 - usb
                if (ppd.isFeatureSupport(1)) {
                    ptList.add(PortType.SerialPort);
                }
                if (ppd.isFeatureSupport(4)) {
                    ptList.add(PortType.ParallelPort);
                }
                if (ppd.isFeatureSupport(2)) {
                    ptList.add(PortType.UsbPort);
                }
                // The custom font option is usable only when the descriptor defines both font A
                // and font B.
                cbPosUseCustomFont.setDisable(ppd.getFontA()==null || ppd.getFontB()==null);
                // Only the port kinds the descriptor declares are offered; a serial-only
                // descriptor shows just serial ports.
                posPortSettingController.showingPorts(ptList.toArray(new PortType[ptList.size()]));

                if (opt != null && pc.getPosPrtConfiguration().getType().equals(dd.getType())) {
                    posLeftController.setValue(opt.getLeftMargin());
                    posWidthController.setValue(opt.getWidth());
                    posScrollController.setValue(opt.getScroll());
                    cbPosUseCustomFont.setSelected(opt.isUseCustomFont());
                } else {
                    posLeftController.setValue(ppd.getDefLeftMargin());
                    posWidthController.setValue(ppd.getDefWidth());
                    posScrollController.setValue(ppd.getDefScroll());
                }
            } catch (CreatingException ex) {
                log.error("Error on read descriptor", ex);
            }
            // A port from the saved POS configuration wins, even when the saved type differs; the
            // scanned portName is used only when there is none.
            if (c != null && c.getPort() != null) {
                update(posPortSettingController.getComboBox(), c.getPort().getName());
            } else if (portName != null) {
                update(posPortSettingController.getComboBox(), portName);
            }
        } else {
            posPortSettingController.showingPorts();
            posLeftController.setValue(0);
            posWidthController.setValue(0);
            posScrollController.setValue(0);
        }
    }

    @FXML
    private void onChangeKkmType() {
        kkmPortSettingController.setPortName(null);
        DeviceDescription dd = cbKkmType.getSelectionModel().getSelectedItem().getData();
        log.info("Selected kkm type: " + dd);
        if (dd != null) {
            KkmPrtConfiguration c = pc != null ? pc.getKkmPrtConfiguration() : null;
            KkmPrtOptions opt = pc != null && c != null ? c.getOptions() : null;

            // Every KKM type is offered all three port kinds; no descriptor is consulted.
            List<PortType> ptList = new ArrayList<>(3);
            ptList.add(PortType.SerialPort);
            ptList.add(PortType.ParallelPort);
            ptList.add(PortType.UsbPort);
            kkmPortSettingController.showingPorts(ptList.toArray(new PortType[ptList.size()]));

            // Width, scroll and passwords come back only for the same KKM type; for another type
            // the fields keep whatever they held, since there are no per-type defaults here.
            if (opt != null && pc.getKkmPrtConfiguration().getType().equals(dd.getType())) {
                kkmWidthController.setValue(opt.getWidth());
                kkmScrollController.setValue(opt.getScroll());
                kkmPwd1Controller.setValue(opt.getPassword1());
                kkmPwd2Controller.setValue(opt.getPassword2());
            }
            // As for POS, a saved port takes precedence over the scanned portName.
            if (c != null && c.getPort() != null) {
                update(kkmPortSettingController.getComboBox(), c.getPort().getName());
            } else if (portName != null) {
                update(kkmPortSettingController.getComboBox(), portName);
            }
        } else {
            // The placeholder clears the port list, zeroes the numbers and empties both passwords.
            kkmPortSettingController.showingPorts();
            kkmWidthController.setValue(0);
            kkmScrollController.setValue(0);
            kkmPwd1Controller.setValue(null);
            kkmPwd2Controller.setValue(null);
        }
    }

    private PrtConfiguration getConfiguration() {
        // The case is the class combo index, so it relies on the item order from initialize (0
        // POS, 1 IPP, 2 KKM); no selection (-1) falls to the default and yields null.
        switch (cbClass.getSelectionModel().getSelectedIndex()) {
            case 0: {
                // All fields are read before the type check; the values are discarded when no type
                // is chosen.
                int leftMargin = posLeftController.getValue();
                int width = posWidthController.getValue();
                int scroll = posScrollController.getValue();
                int font = cbPosFont.getSelectionModel().getSelectedItem().getData();
                int spacing = cbPosSpan.getSelectionModel().getSelectedItem().getData();
                // Eject is always written as 0; no control on this screen sets it.
                int eject = 0;
                boolean usePne = cbPosPneSensor.isSelected();
                // The "default" label at index 0 is replaced by the library's default encoding
                // name, so a real encoding name is stored.
                String encode = cbPosEncode.getSelectionModel().getSelectedIndex() == 0
                        ? PosPrinterUtils.getDefaultEncoding()
                        : cbPosEncode.getSelectionModel().getSelectedItem();
                boolean useCustomFont = cbPosUseCustomFont.isSelected();
                
                DeviceDescription data = cbPosType.getSelectionModel().getSelectedItem().getData();
                if (data == null) {
                    return null;
                }
                Port port = posPortSettingController.getPort();
                PrtConfiguration cnf = new PrtConfiguration();
                cnf.setPrtClass(cbClass.getSelectionModel().getSelectedItem().getData());
                cnf.setPosPrtConfiguration(new PosPrtConfiguration(data.getType(), port,
                        new PosPrtOptions(leftMargin, width, scroll, font, spacing, eject, usePne, encode, useCustomFont)));
                return cnf;
            }
            case 1: {
                // Index 0 means the default font and is stored as null.
                String fontName = cbIppFontName.getSelectionModel().getSelectedIndex() == 0
                        ? null
                        : cbIppFontName.getSelectionModel().getSelectedItem();
                // Integer.parseInt throws NumberFormatException if the combo text is not an
                // integer, and the exception propagates to apply or runTest.
                int fontSize = Integer.parseInt(cbIppFontSize.getSelectionModel().getSelectedItem());
                int scroll = Integer.parseInt(cbIppScroll.getSelectionModel().getSelectedItem());
                IppPrtOptions opt = new IppPrtOptions(fontSize, fontName, scroll);
                PrtConfiguration cnf = new PrtConfiguration();
                cnf.setPrtClass(cbClass.getSelectionModel().getSelectedItem().getData());
                cnf.setIppPrtConfiguration(new IppPrtConfiguration(cbIppName.getSelectionModel().getSelectedItem(), opt));
                return cnf;
            }
            case 2: {
                SerialPort port = kkmPortSettingController.getSerialPort();
                PrtConfiguration cnf = new PrtConfiguration();

                DeviceDescription data = cbKkmType.getSelectionModel().getSelectedItem().getData();
                if (data == null) {
                    return null;
                }
                boolean prnMode = cbKkmPosMode.isSelected();
                int width = kkmWidthController.getValue();
                int scroll = kkmScrollController.getValue();
                String pwd1 = kkmPwd1Controller.getValue();
                String pwd2 = kkmPwd2Controller.getValue();
                // pres is the presenter code held in the item's data: 0, 1 or 2.
                int pres = cbKkmPresenter.getSelectionModel().getSelectedItem().getData();

                cnf.setPrtClass(cbClass.getSelectionModel().getSelectedItem().getData());
                cnf.setKkmPrtConfiguration(new KkmPrtConfiguration(cbKkmType.getSelectionModel().getSelectedItem().getData().getType(),
                        port, new KkmPrtOptions(prnMode, width, scroll, pwd1, pwd2, pres)));
                return cnf;
            }
            default:
                return null;
        }
    }

    @FXML
    private void runTest() {
        log.info("Run printer test");
        app.getTaskExecutor().add(new PrinterTestTask(app, getConfiguration()));
    }
}

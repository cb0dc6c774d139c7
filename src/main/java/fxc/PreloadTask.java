/*
 * Runs the startup preload as a GuiTask, and the order of steps in process() matters. First it
 * scans serial, parallel and USB ports, looks up device driver descriptions and lists network
 * connections, storing each result in the static Environment. Then it builds the screens and the
 * BaseApplication, and reads conf.xml from the home directory into that application. Later steps
 * read what earlier ones stored: createGui creates the app that loadConfig and _onResult use, and
 * addConnectedDevice resolves descriptions from Environment. Progress text goes to the load screen
 * through Platform.runLater, and _onResult finally starts the app and shows its stack pane.
 */
package fxc;

import fxc.app.BaseApplication;
import fxc.app.Configurator;
import fxc.app.DescByNameComparator;
import fxc.app.gui.Gui;
import fxc.app.gui.common.BarcodeScreen;
import fxc.app.gui.common.BillAccScreen;
import fxc.app.gui.common.BillDispScreen;
import fxc.app.gui.common.CardDispScreen;
import fxc.app.gui.common.CardReaderScreen;
import fxc.app.gui.common.CoinAccScreen;
import fxc.app.gui.common.CoinDispScreen;
import fxc.app.gui.common.GuiScreen;
import fxc.app.gui.common.HomeScreen;
import fxc.app.gui.common.IocScreen;
import fxc.app.gui.common.LoadScreen;
import fxc.app.gui.common.ModemScreen;
import fxc.app.gui.common.PrnScreen;
import fxc.app.gui.common.Screen;
import fxc.app.gui.common.SensorScreen;
import fxc.app.gui.common.SrvScreen;
import fxc.app.gui.common.WatchDogScreen;
import fxc.app.gui.ctrl.digital.DgtKeyboardScreen;
import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterKeyboardOptions;
import fxc.app.gui.ctrl.letter.LetterKeyboardScreen;
import fxc.app.gui.ctrl.ports.PortSettingController;
import fxc.app.gui.ctrl.ports.PortSettingScreen;
import fxc.app.gui.oth.CheckConnectionScreen;
import fxc.app.gui.oth.DialogScreen;
import fxc.app.gui.oth.GenerateKeyDialog;
import fxc.app.gui.oth.KeySelectScreen;
import fxc.app.gui.oth.ScanScreen;
import fxc.app.gui.oth.ServerSelectScreen;
import fxc.app.model.Environment;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.GuiTask;
import fxc.app.task.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

import ru.softlogic.config.ConfigurationIO;
import ru.softlogic.config.Section;
import ru.softlogic.config.add.ConSection;
import ru.softlogic.config.add.GuiConfiguration;
import ru.softlogic.config.add.GuiSection;
import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hardware.search.SearchResult;
import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.hdw.dev.barcode.BarConfiguration;
import ru.softlogic.hdw.dev.barcode.BarSection;
import ru.softlogic.hdw.dev.cashacc.BvrConfiguration;
import ru.softlogic.hdw.dev.cashacc.BvrSection;
import ru.softlogic.hdw.dev.cashacc.CvrConfiguration;
import ru.softlogic.hdw.dev.cashacc.CvrSection;
import ru.softlogic.hdw.dev.cashdisp.BdmSection;
import ru.softlogic.hdw.dev.cashdisp.CdmConfiguration;
import ru.softlogic.hdw.dev.cashdisp.CdmSection;
import ru.softlogic.hdw.dev.crd.CrdConfiguration;
import ru.softlogic.hdw.dev.crd.CrdSection;
import ru.softlogic.hdw.dev.cvd.CvdConfiguration;
import ru.softlogic.hdw.dev.cvd.CvdSection;
import ru.softlogic.hdw.dev.ioc.IocConfiguration;
import ru.softlogic.hdw.dev.ioc.IocSection;
import ru.softlogic.hdw.dev.modem.ModConfiguration;
import ru.softlogic.hdw.dev.modem.ModSection;
import ru.softlogic.hdw.dev.printer.PrtConfiguration;
import ru.softlogic.hdw.dev.printer.PrtSection;
import ru.softlogic.hdw.dev.printer.pos.PosPrtConfiguration;
import ru.softlogic.hdw.dev.sensors.SnrConfiguration;
import ru.softlogic.hdw.dev.sensors.SnrSection;
import ru.softlogic.hdw.dev.watchdog.WdtConfiguration;
import ru.softlogic.hdw.dev.watchdog.WdtSection;
import ru.softlogic.hdw.dev.webcam.WcmConfiguration;
import ru.softlogic.hdw.dev.webcam.WcmSection;
import ru.softlogic.io.Port;
import ru.softlogic.io.PortScanner;
import ru.softlogic.io.PortType;
import ru.softlogic.io.serial.SerialPort;
import ru.softlogic.ppp.ConnectionManager;
import ru.softlogic.ppp.ManagerFactory;

/**
 * Подготовка, сканирование устройств и средств связи
 */
class PreloadTask extends GuiTask {

    private final Logger log;
    private final TaskExecutor executor;
    private final LoadScreen ls;
    private final Stage stage;
    private final File home;
    /**
     * Null until createGui runs; loadConfig and _onResult dereference it, so both depend on
     * createGui having run first.
     */
    private BaseApplication app;
    /**
     * Root node shared with Gui, which places screens into it; _onResult later makes it the root
     * of the stage's new Scene.
     */
    private StackPane stackPane;
    /**
     * Stays null when ManagerFactory.create throws in searchConnections, and BaseApplication is
     * then constructed with null.
     */
    private ConnectionManager connectionManager;

    /**
     * The home directory is where loadConfig looks for conf.xml, and it is also passed to
     * BaseApplication.
     */
    public PreloadTask(TaskExecutor executor, LoadScreen ls, Stage stage, File home) {
        this.executor = executor;
        this.ls = ls;
        this.stage = stage;
        this.home = home;
        this.log = LoggerId.LOG;
    }

    @Override
    protected void _onPreExecute() {
    }

    @Override
    protected void _onResult(Object o) {
        log.info("Start app");        
        // The close listener and Commander receive the app before it starts, and the scene is
        // replaced only after start returns.
        stage.setOnCloseRequest(new CloseListener(app));
        Commander.setApplication(app);
        app.start();
        stage.setScene(new Scene(stackPane));
    }

    /**
     * Drivers must be found before loadConfig, because addConnectedDevice looks descriptions up
     * through Environment.getById. The GUI must be built before it, because createGui creates the
     * app that loadConfig fills. The null result is ignored by _onResult.
     */
    @Override
    public Object process() {
        log.info("Begin preload");
        log.info("Class path: " + System.getProperty("java.class.path"));
        searchPorts();
        searchDrivers();
        searchConnections();
        createGui();
        loadConfig();
        log.info("Preload done");
        return null;
    }

    /**
     * Each port kind is scanned, logged, filtered and then stored in Environment. One try covers
     * all three kinds, so a throw during the serial scan skips the parallel and USB scans and
     * their setters.
     */
    private void searchPorts() {
        log.info("---- Search ports");
        // The system property is a single string; filter checks each port name against it by
        // substring. It may be absent, which leaves the ports unfiltered.
        String forb = System.getProperty("port.forbidden");
        log.info("Forbidden ports: " + forb);
        try {
            setProgress("load.prog.serial_ports");
            List<String> portList = new ArrayList<>();
            String[] ports = PortScanner.scanSerial();
            log.info("Serial ports: " + Arrays.toString(ports));
            ports = filter(ports, forb);
            Environment.setSerialPorts(ports);
            portList.addAll(Arrays.asList(ports));            
            
            setProgress("load.prog.lpt_ports");
            ports = PortScanner.scanParallel();
            log.info("Parallel ports: " + Arrays.toString(ports));
            ports = filter(ports, forb);
            portList.addAll(Arrays.asList(ports));
            Environment.setParallelPorts(ports);

            setProgress("load.prog.usb_ports");
            ports = PortScanner.scanUsb();
            log.info("USB->LP ports: " + Arrays.toString(ports));
            ports = filter(ports, forb);
            portList.addAll(Arrays.asList(ports));
            Environment.setUsbPorts(ports);
        } catch (Throwable ex) {
            log.error("Error on load ports", ex);
        }
    }

    /**
     * Unlike the other search steps this has no catch, so an exception from HardwareLookup leaves
     * process. The descriptions are sorted with DescByNameComparator before Environment stores
     * them.
     */
    private void searchDrivers() {
        log.info("---- Search drivers");
        setProgress("load.prog.drivers");
        Collection<DeviceDescription> dds = HardwareLookup.lookup();
        log.info("Found device descriptions: ");
        for (DeviceDescription dd : dds) {
            log.info("    " + dd);
        }
        // The collection is copied into an array so that Arrays.sort can order it in place.
        DeviceDescription[] ddsa = dds.toArray(new DeviceDescription[dds.size()]);
        Arrays.sort(ddsa, new DescByNameComparator());
        Environment.setDescriptions(ddsa);
    }

    /**
     * On failure Environment gets no connection list, but preload continues with a null
     * connectionManager.
     */
    private void searchConnections() {
        log.info("---- Search connections");
        setProgress("load.prog.connections");
        try {
            connectionManager = ManagerFactory.create();
            String[] names = connectionManager.getConnectionsList();
            log.info("Found: " + Arrays.toString(names));
            Environment.setConnections(names);
        } catch (Throwable ex) {
            log.error("Error on search connection", ex);
        }
    }

    /**
     * Gui receives the screens map while it is still empty; createScreens fills it afterwards with
     * the device screens, each keyed by its FXML path. The remaining screens are not put into the
     * map. They are loaded one by one and handed to Gui through setters or to the static listeners
     * of the field controllers.
     */
    private void createGui() {
        log.info("---- Load gui");
        setProgress("load.prog.gui");
        Map<String, Screen> screens = new HashMap<>();
        stackPane = new StackPane();
        Gui gui = new Gui(stackPane, screens);

        // The app is built from the Gui and connection manager prepared just above, and it is
        // passed as the Configurator to every device screen.
        app = new BaseApplication(executor, connectionManager, gui, home);

        createScreens(screens, app);

        ScanScreen scanScreen = new ScanScreen();
        createScreen(ResourceId.SCREEN_SCAN, scanScreen);
        gui.setScanScreen(scanScreen);

        DialogScreen dialogScreen = new DialogScreen();
        createScreen(ResourceId.SCREEN_DIALOG1x, dialogScreen);
        gui.setDialog1x(dialogScreen);

        // A second DialogScreen instance is needed because each FXML load binds its own
        // controller, so the 1x and 2x layouts cannot share one.
        dialogScreen = new DialogScreen();
        createScreen(ResourceId.SCREEN_DIALOG2x, dialogScreen);
        gui.setDialog2x(dialogScreen);

        KeySelectScreen kss = new KeySelectScreen();
        createScreen(ResourceId.SCREEN_KEY_SELECT, kss);
        gui.setKeySelectScreen(kss);

        ServerSelectScreen sss = new ServerSelectScreen();
        createScreen(ResourceId.SCREEN_SRV_SELECT, sss);
        gui.setServerSelectScreen(sss);

        GenerateKeyDialog gkd = new GenerateKeyDialog();
        createScreen(ResourceId.SCREEN_DIALOG_GEN_KEY, gkd);
        gui.setGenerateKeyDialog(gkd);

        CheckConnectionScreen ccs = new CheckConnectionScreen(app);
        createScreen(ResourceId.SCREEN_CHECK_CONN, ccs);
        gui.setCheckConnectionScreen(ccs);

        DgtKeyboardScreen dgtKeyboardScreen = new DgtKeyboardScreen(gui);
        createScreen(ResourceId.SCREEN_KEYB_DIGITAL, dgtKeyboardScreen);
        // The digital keyboard is reached only through this static listener on
        // DigitalFieldController, not through Gui.
        DigitalFieldController.setListener(
                new DigitalFieldListenerImpl(dgtKeyboardScreen));

        // Keyed by keyboard type: USSD for the ussdkeyb layout, common for lkeyb.
        // LetterFieldListenerImpl receives both.
        Map<Integer, LetterKeyboardScreen> keyboards = new HashMap<>();
        LetterKeyboardScreen ussdKbd = new LetterKeyboardScreen(gui);
        createScreen(ResourceId.SCREEN_KEYB_USSD, ussdKbd);
        keyboards.put(LetterKeyboardOptions.KEYB_TYPE_USSD, ussdKbd);

        LetterKeyboardScreen letKbd = new LetterKeyboardScreen(gui);
        createScreen(ResourceId.SCREEN_KEYB_LETTER, letKbd);
        keyboards.put(LetterKeyboardOptions.KEYB_TYPE_COMMON, letKbd);

        LetterFieldController.setListener(new LetterFieldListenerImpl(keyboards));
        
        PortSettingScreen portSettingScreen = new PortSettingScreen(gui);
        createScreen(ResourceId.SCREEN_PORT_SETTING, portSettingScreen);
        // The port setting screen is likewise reached only through the static listener on
        // PortSettingController.
        PortSettingController.setListener(new PortSettingListenerImpl(portSettingScreen));
    }

    /**
     * Each screen class is instantiated reflectively with conf as its only constructor argument.
     * The map key is the FXML resource path, so Gui looks screens up by the same ResourceId
     * strings.
     */
    private void createScreens(Map<String, Screen> scs, Configurator conf) {
        createScreen(ResourceId.SCREEN_HOME, HomeScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_CONN, SrvScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_BILLACC, BillAccScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_COINACC, CoinAccScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_BILLDISP, BillDispScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_COINDISP, CoinDispScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_CARDDISP, CardDispScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_MODEM, ModemScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_WATCHDOG, WatchDogScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_GUI, GuiScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_BARCODE, BarcodeScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_PRN, PrnScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_SNR, SensorScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_IOC, IocScreen.class, scs, conf);
        createScreen(ResourceId.SCREEN_CARDREADER, CardReaderScreen.class, scs, conf);
    }

    /**
     * The screen class must have a public constructor taking a Configurator, or getConstructor
     * throws and the failure is only logged. The controller is set before load so that FXMLLoader
     * injects fields into it rather than creating its own. The screen enters the map only after
     * load succeeds, so a failed screen leaves its path missing from the map.
     */
    private void createScreen(String url, Class cl, Map<String, Screen> scs, Configurator configurator) {
        try {
            FXMLLoader l = new FXMLLoader(PreloadTask.class.getResource(url), ResourceId.BUNDLE);
            Screen sc = (Screen) cl.getConstructor(Configurator.class).newInstance(configurator);
            l.setController(sc);
            l.load();
            scs.put(url, sc);
        } catch (IOException | NoSuchMethodException | InstantiationException
                | InvocationTargetException | IllegalAccessException ex) {
            log.error("Erron on create screen", ex);
        }
    }

    /**
     * Errors are only logged, and createGui still hands the controller to Gui or a listener even
     * if its FXML did not load.
     */
    private void createScreen(String url, Object controller) {
        try {
            FXMLLoader l = new FXMLLoader(PreloadTask.class.getResource(url), ResourceId.BUNDLE);
            l.setController(controller);
            l.load();
        } catch (IOException ex) {
            log.error("Erron on create screen", ex);
        }
    }

    /**
     * Without a readable conf.xml only a default GuiConfiguration is set and every device setter
     * is skipped. Otherwise the sections are filled in one load, and each non-null device
     * configuration is given to the app. Devices that name a usable serial port are also collected
     * into a SearchResult. An exception anywhere in the try stops all later setters, including
     * setGuiConfig and setSearchResult.
     */
    private void loadConfig() {
        log.info("---- Load config");
        setProgress("load.prog.config");
        File file = new File(home, "conf.xml");
        if (file.canRead()) {
            ConSection cs = new ConSection();
            BvrSection bvr = new BvrSection();
            CvrSection cvr = new CvrSection();
            BdmSection bdm = new BdmSection();
            CdmSection cdm = new CdmSection();
            CvdSection cvd = new CvdSection();
            GuiSection gui = new GuiSection();
            BarSection bar = new BarSection();
            ModSection mod = new ModSection();
            WdtSection wdt = new WdtSection();
            PrtSection prt = new PrtSection();
            SnrSection snr = new SnrSection();
            IocSection ioc = new IocSection();
            WcmSection wcm = new WcmSection();
            CrdSection crd = new CrdSection();
            
            // All sections go into one list so that a single ConfigurationIO.load fills each from
            // the same file.
            List<Section> secs = new LinkedList<>();
            secs.add(cs);
            secs.add(bvr);
            secs.add(cvr);
            secs.add(bdm);
            secs.add(cdm);
            secs.add(cvd);
            secs.add(gui);
            secs.add(bar);
            secs.add(mod);
            secs.add(wdt);
            secs.add(prt);
            secs.add(snr);
            secs.add(ioc);
            secs.add(wcm);
            secs.add(crd);

            try {
                ConfigurationIO io = new ConfigurationIO(file, log);
                io.load(secs);
                // The connection configuration is set without a null check, unlike the device
                // sections below.
                app.setConn(cs.getConfiguration());
                List<ConnectedDevice> cds = new LinkedList<>();
                if (bvr.getConfiguration() != null) {
                    BvrConfiguration c = bvr.getConfiguration();
                    app.setBillAcc(c);
                    addConnectedDevice(cds, "bvr", c);
                }
                if (cvr.getConfiguration() != null) {
                    CvrConfiguration c = cvr.getConfiguration();
                    app.setCoinAcc(c);
                    addConnectedDevice(cds, "cvr", c);
                }
                if (bdm.getConfiguration() != null) {
                    // The bill dispenser section yields the same CdmConfiguration type as the coin
                    // dispenser; only the category string differs.
                    CdmConfiguration c = bdm.getConfiguration();
                    app.setBillDisp(c);
                    addConnectedDevice(cds, "bdm", c);
                }
                if (cdm.getConfiguration() != null) {
                    CdmConfiguration c = cdm.getConfiguration();
                    app.setCoinDisp(c);
                    addConnectedDevice(cds, "cdm", c);
                }
                if (cvd.getConfiguration() != null) {
                    CvdConfiguration c = cvd.getConfiguration();
                    app.setCardDisp(c);
                    addConnectedDevice(cds, "cvd", c);
                }
                if (bar.getConfiguration() != null) {
                    BarConfiguration c = bar.getConfiguration();
                    app.setBarcode(c);
                    addConnectedDevice(cds, "bar", c);
                }
                if (mod.getConfiguration() != null) {
                    ModConfiguration c = mod.getConfiguration();
                    app.setModem(c);
                    addConnectedDevice(cds, "mod", c);
                }
                if (wdt.getConfiguration() != null) {
                    WdtConfiguration c = wdt.getConfiguration();
                    app.setWatchdog(c);
                    addConnectedDevice(cds, "wdt", c);
                }
                if (prt.getConfiguration() != null) {
                    PrtConfiguration c = prt.getConfiguration();
                    app.setPrinter(c);
                    // The printer is recorded under category pos, and its static type selects the
                    // PrtConfiguration overload of addConnectedDevice.
                    addConnectedDevice(cds, "pos", c);
                }
                if (snr.getConfiguration() != null) {
                    SnrConfiguration c = snr.getConfiguration();
                    app.setSensor(c);
                    // SnrConfiguration selects the sensor overload, which looks the description up
                    // by driver rather than by type.
                    addConnectedDevice(cds, "snr", c);
                }
                if (ioc.getConfiguration() != null) {
                    IocConfiguration c = ioc.getConfiguration();
                    app.setIoc(c);
                    addConnectedDevice(cds, "ioc", c);
                }
                if (wcm.getConfiguration() != null) {
                    WcmConfiguration c = wcm.getConfiguration();
                    app.setWebcam(c);
                    addConnectedDevice(cds, "wcm", c);
                }
                if (crd.getConfiguration() != null) {
                    CrdConfiguration c = crd.getConfiguration();
                    app.setCardReader(c);
                    addConnectedDevice(cds, "crd", c);
                }
                // The GUI configuration is set whether or not the file contained a GUI section.
                app.setGuiConfig(gui.getConfiguration());
                // The result lists the devices configured in conf.xml, not the output of a
                // hardware scan.
                SearchResult sr = new SearchResult();
                sr.getDevices().addAll(cds);
                app.setSearchResult(sr);

            } catch (Exception ex) {
                log.error("Error on load conf.xml", ex);
            }
        } else {
            app.setGuiConfig(new GuiConfiguration());
            log.info("Config not exist");
        }
    }

    /**
     * A device without a port is skipped silently. Otherwise its description is looked up by
     * category and configured type among those stored by searchDrivers. When none matches, the
     * error is logged and the device is left out of the list.
     */
    private void addConnectedDevice(List<ConnectedDevice> cds, String cat, SerialDevConfiguration sdc) {
        if (sdc.getPort() != null) {
            DeviceDescription dd = Environment.getById(cat, sdc.getType());
            if (dd != null) {
                cds.add(new ConnectedDevice(sdc.getPort(), dd));
            } else {
                log.error("Device description is not founs for cat=" + cat + ", type=" + sdc.getType());
            }
        }
    }

    /**
     * Only printers of class pos whose POS configuration has a port of type SerialPort are
     * recorded. The SerialPort cast relies on that type check.
     */
    private void addConnectedDevice(List<ConnectedDevice> cds, String cat, PrtConfiguration c) {
        if (c != null
                && "pos".equals(c.getPrtClass())
                && c.getPosPrtConfiguration() != null
                && c.getPosPrtConfiguration().getPort() != null
                && c.getPosPrtConfiguration().getPort().getType() == PortType.SerialPort) {
            PosPrtConfiguration ppc = c.getPosPrtConfiguration();
            DeviceDescription dd = Environment.getById(cat, ppc.getType());
            if (dd != null) {
                cds.add(new ConnectedDevice((SerialPort)ppc.getPort(), dd));
            } else {
                log.error("Device description is not founs for cat=" + cat + ", type=" + ppc.getType());
            }
        }
    }

    /**
     * Only sensors on a SerialPort are recorded, and the cast relies on that type check. A null
     * configuration or port adds nothing.
     */
    private void addConnectedDevice(List<ConnectedDevice> cds, String cat, SnrConfiguration c) {
        if (c == null)
            return;
        
        Port port = c.getPort();
        if (port != null && port.getType() == PortType.SerialPort) {
            DeviceDescription dd = Environment.getById(cat, c.getDriver());
            if (dd != null) {
                cds.add(new ConnectedDevice((SerialPort)port, dd));
            } else {
                log.error("Device description is not founs for cat=" + cat + ", type=" + port.getType());
            }
        }
    }

    /**
     * A null or empty property, or an empty scan, returns the input array unchanged. Otherwise a
     * name is kept only if it does not occur anywhere in the property string. For example, with
     * port.forbidden set to /dev/ttyS10, the name /dev/ttyS1 is also dropped, because it is a
     * substring of that value.
     */
    private static String[] filter(String[] found, String forbidden) {
        if (forbidden == null || forbidden.isEmpty() || found == null || found.length == 0) {
            return found;
        }
        List<String> res = new LinkedList<>();
        for (String f : found) {
            if (!forbidden.contains(f)) {
                res.add(f);
            }
        }
        return res.toArray(new String[res.size()]);
    }

    /**
     * The key is resolved from the bundle inside the runLater lambda, so a missing key throws
     * MissingResourceException on the JavaFX thread rather than in the caller.
     */
    private void setProgress(final String msgId) {
        Platform.runLater(() -> ls.setProgress(ResourceId.BUNDLE.getString(msgId)));
    }
}

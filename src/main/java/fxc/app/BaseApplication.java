/*
 * Backs the configurator by holding one settings object per terminal device, the latest
 * device-search results, and the shared GUI, task executor and thread pool that screens reach
 * through Configurator. Screens store settings through the setters. updateConfiguration then turns
 * every non-null one, plus the GUI settings, into sections and writes them with a ConfigurationIO
 * bound to conf.xml in the home folder. start must run before anything uses the device searcher,
 * because start creates it and stop shuts it down. Results and prompts reach the user through
 * showDialog, and the answer to the close prompt chooses the process exit code in onSelect.
 */
package fxc.app;

import fxc.app.gui.Gui;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.DialogCloseListener;
import fxc.app.gui.oth.DialogListener;
import fxc.app.gui.oth.DialogScreen;
import fxc.app.key.TerminalKey;
import fxc.app.key.TerminalKeyUtils;
import fxc.app.model.Environment;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.TaskExecutor;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.application.Platform;

import org.apache.log4j.Logger;

import ru.softlogic.config.ConfigurationIO;
import ru.softlogic.config.Section;
import ru.softlogic.config.add.ConConfiguration;
import ru.softlogic.config.add.ConSection;
import ru.softlogic.config.add.GuiConfiguration;
import ru.softlogic.config.add.GuiSection;
import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hardware.search.DeviceSearcher;
import ru.softlogic.hardware.search.SearchResult;
import ru.softlogic.hardware.search.UsbConnectedDevice;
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
import ru.softlogic.hdw.dev.sensors.SnrConfiguration;
import ru.softlogic.hdw.dev.sensors.SnrSection;
import ru.softlogic.hdw.dev.watchdog.WdtConfiguration;
import ru.softlogic.hdw.dev.watchdog.WdtSection;
import ru.softlogic.hdw.dev.webcam.WcmConfiguration;
import ru.softlogic.hdw.dev.webcam.WcmSection;
import ru.softlogic.ppp.ConnectionManager;

public class BaseApplication implements Configurator, Application, DialogListener {
    
    private final TaskExecutor executor;
    private final Gui gui;    
    private final Logger log = LoggerId.LOG;
    private DeviceSearcher searcher; 
    private final ConnectionManager connectionManager;        

    /**
     * Serial devices from the search results, keyed by device category. Only one device per
     * category is kept, and iteration runs in sorted category order.
     */
    private final Map<String, ConnectedDevice> cds = new TreeMap<>();
    /**
     * USB counterpart of cds, filled the same way and also keyed by category.
     */
    private final Map<String, UsbConnectedDevice> ucds = new TreeMap<>();

    /**
     * Per-device settings. Each stays null until its setter runs, and updateConfiguration skips
     * the null ones.
     */
    private BvrConfiguration bvr;
    private CvrConfiguration cvr;
    private CdmConfiguration billDisp;
    private CdmConfiguration coinDisp;
    private CvdConfiguration cardDisp;
    private GuiConfiguration guiConfig;
    private BarConfiguration bar;
    private ModConfiguration mod;
    private WdtConfiguration wdt;
    private ConConfiguration conn;
    private PrtConfiguration prt;
    private SnrConfiguration snr;
    private IocConfiguration ioc;
    private WcmConfiguration wcm;
    private CrdConfiguration crd;
    /**
     * Reads and writes conf.xml inside home; built once in the constructor.
     */
    private final ConfigurationIO io;
    private final File home;
    private ServerProfile profile;
    /**
     * Shared pool handed out by getThreadPool and shut down in stop.
     */
    private final ExecutorService threadPool;
    
    public BaseApplication(TaskExecutor executor, ConnectionManager connectionManager, Gui gui, File home) {
        this.executor = executor;    
        this.connectionManager = connectionManager;        
        this.gui = gui;
        this.home = home;
        io = new ConfigurationIO(new File(home, "conf.xml"), log);
        // The pool has five threads, and stop shuts it down without waiting for queued work to
        // finish.
        threadPool = Executors.newFixedThreadPool(5);
    }

    @Override
    public Gui getGui() {
        return gui;
    }    

    @Override
    public TaskExecutor getTaskExecutor() {
        return executor;
    }     
    
    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public DeviceSearcher getDeviceSearcher() {
        // Null until start has run.
        return searcher;
    }

    @Override
    public void start() {       
        log.info("Start configurator application");
        
        String[] sp = Environment.getSerialPorts();
        String[] up = Environment.getUsbPorts();
        
        // Searcher size is the serial port count, or 5 when that list is null, plus the USB port
        // count, or 0 when that list is null. For example, 3 serial and 2 USB ports give 5, and no
        // serial list with 2 USB ports gives 7.
        searcher = new DeviceSearcher((sp == null ? 5 : sp.length) + (up == null ? 0 : up.length), 5, true);
                
        gui.open(ResourceId.SCREEN_HOME);
    } 
    
    @Override
    public void stop(int code) {
        log.info("Stop configurator application with code: " + code);
        // The pool and searcher are shut down before the JavaFX platform exits. System.exit then
        // ends the process with code as its exit status, so nothing after this method runs.
        threadPool.shutdown();
        searcher.shutdown();
        Platform.exit();
        System.exit(code);
    }
    
    @Override
    public void setSearchResult(SearchResult searchResult) {        
        // Merges rather than replaces. A device whose category is already stored overwrites the
        // old entry, while categories absent from this result keep their earlier devices.
        for (ConnectedDevice cd : searchResult.getDevices()) {
            cds.put(cd.getDescription().getCategory(), cd);
        }
        
        for (UsbConnectedDevice cd : searchResult.getUsbDevices()) {
            ucds.put(cd.getDescription().getCategory(), cd);
        }                
        
        log.info("Connected serial devices: ");
        for(ConnectedDevice cd: cds.values()) {
            log.info("    " + cd.getPort().asStr() + "->" + cd.getDescription());
        }        
        log.info("Connected usb devices: ");
        for(UsbConnectedDevice cd: ucds.values()) {
            log.info("    " + cd.getPort().asStr() + "->" + cd.getDescription());
        }                
        log.info("--");
        
    }
      
    @Override
    public List<ConnectedDevice> getConnectedDevices() {
        // Returns a copy in category order, so callers can change the list without touching cds.
        return new ArrayList<>(cds.values());
    }

    @Override
    public ConnectedDevice getConnectedDevice(String type) {
        // Keys equal each device's category, so at most one device matches. The result is null
        // when no device of that category was found.
        for(ConnectedDevice cd: cds.values()) {
            if(cd.getDescription().getCategory().equals(type)) {
                return cd;
            }
        }
        return null;
    }
    
    @Override
    public void removeConnectedDevice(String type) {
        // Only the serial map is changed; USB entries stay as they are.
        cds.remove(type);
    }

    @Override
    public UsbConnectedDevice getUsbConnectedDevice(String type) {
        for(UsbConnectedDevice cd: ucds.values()) {
            if(cd.getDescription().getCategory().equals(type)) {
                return cd;
            }
        }
        return null;
    }    
    
        
    @Override
    public void setBillAcc(BvrConfiguration bvr) {
        log.info("Update bill acceptor: " + bvr);
        this.bvr = bvr;
    }

    @Override
    public BvrConfiguration getBillAcc() {
        return bvr;
    }

    @Override
    public void setCoinAcc(CvrConfiguration cvr) {
        log.info("Update coin acceptor: " + cvr);
        this.cvr = cvr;
    }

    @Override
    public CvrConfiguration getCoinAcc() {
        return cvr;
    }

    @Override
    public void setBillDisp(CdmConfiguration cdm) {
        log.info("Update bill dispenser: " + cdm);
        this.billDisp = cdm;
    }

    @Override
    public CdmConfiguration getBillDisp() {
        return billDisp;
    }
    
    @Override
    public void setCardDisp(CvdConfiguration cvd) {
        log.info("Update card dispenser: " + cvd);
        this.cardDisp = cvd;
    }

    @Override
    public void setGuiConfig(GuiConfiguration guiConfig) {
        log.info("Update gui: " + guiConfig);
        this.guiConfig = guiConfig;        
    }

    @Override
    public GuiConfiguration getGuiConfig() {
        return guiConfig;
    }    

    @Override
    public CvdConfiguration getCardDisp() {
        return cardDisp;
    }
    
    @Override
    public File getPath(String file) {
        // Resolves file against the home folder; whether the file exists is not checked.
        return new File(home, file);
    }

    @Override
    public void showDialog(Dialog dialog, DialogListener listener) {
        DialogScreen ds;
        // Exactly one button selects the single-button dialog screen. Every other count, zero
        // included, selects the two-button screen.
        if(dialog.getButtons().length == 1) {
            ds = gui.getDialog1x();
        } else {
            ds = gui.getDialog2x();
        }
        // The caller's listener is wrapped together with the dialog's root node. Callers in this
        // class pass null when the answer needs no action.
        ds.init(dialog, new DialogCloseListener(gui, ds.getRoot(), listener));
        gui.openPopup(ds.getRoot());
    }

    @Override
    public void setBarcode(BarConfiguration bar) {
        log.info("Update barcode: " + bar);
        this.bar = bar;
    }

    @Override
    public BarConfiguration getBarcode() {
        return bar;
    }

    @Override
    public void setModem(ModConfiguration mod) {
        log.info("Update modem: " + mod);
        this.mod = mod;
    }

    @Override
    public ModConfiguration getModem() {
        return mod;
    }    

    @Override
    public void setConn(ConConfiguration conn) {
        log.info("Update conn: " + conn);
        this.conn = conn;
    }

    @Override
    public ConConfiguration getConn() {
        return conn;
    }
    
    @Override
    public void updateConfiguration() {
        // Sections are added in a fixed order, one per device whose settings are non-null.
        List<Section> secs = new LinkedList<>();
        
        
        if(conn != null) {
            secs.add(new ConSection(conn));
        }
        
        if(bvr != null) {
            secs.add(new BvrSection(bvr));
        }
        
        if(cvr != null) {
            secs.add(new CvrSection(cvr));
        }        
        
        if(billDisp != null) {
            // Both dispensers hold a CdmConfiguration, but the bill dispenser is written as a
            // BdmSection and the coin dispenser as a CdmSection.
            secs.add(new BdmSection(billDisp));
        }
        
        if(coinDisp != null) {
            secs.add(new CdmSection(coinDisp));
        }        
        
        if(cardDisp != null) {
            secs.add(new CvdSection(cardDisp));
        }
        
        if(bar != null) {
            secs.add(new BarSection(bar));
        }
        
        if(mod != null) {
            secs.add(new ModSection(mod));
        }
        
        if(wdt != null) {
            secs.add(new WdtSection(wdt));
        }
                
        if(prt != null) {
            secs.add(new PrtSection(prt));
        }
        
        if(snr != null) {
            secs.add(new SnrSection(snr));
        }                                
        
        if(ioc != null) {
            secs.add(new IocSection(ioc));
        }                        
        
        if(wcm != null) {
            secs.add(new WcmSection(wcm));
        }
                
        if(crd != null) {
            secs.add(new CrdSection(crd));
        }
                
        // Added unconditionally, even while guiConfig is still null.
        secs.add(new GuiSection(guiConfig));
        
        // Any exception from the write is caught and logged, then shown with its message inserted
        // into the update_conf.error text. Success shows an info dialog, so callers never receive
        // an exception.
        try {
            io.update(secs);
            showDialog(new Dialog(      
                    ResourceId.BUNDLE.getString("dialog.title.info"), 
                    ResourceId.BUNDLE.getString("update_conf.success"),
                            ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
        }catch(Exception ex) {
            log.error(ex);
            showDialog(new Dialog(      
                    ResourceId.BUNDLE.getString("dialog.title.error"),
                    MessageFormat.format(ResourceId.BUNDLE.getString("update_conf.error"), ex.getMessage()),
                    ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
        }
    }

    @Override
    public void setWatchdog(WdtConfiguration wdt) {
        log.info("Update wdt: " + wdt);
        this.wdt = wdt;
    }

    @Override
    public WdtConfiguration getWatchDog() {
        return wdt;
    }
    
    @Override
    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    @Override
    public void closeConfiguration() {
        log.info("Ask about run payment software");
        // Passes this as the listener, so the user's choice arrives in onSelect.
        showDialog(new Dialog(      
                    ResourceId.BUNDLE.getString("dialog.title.warning"), 
                    ResourceId.BUNDLE.getString("app.close.msg"),
                            ResourceId.BUNDLE.getString("app.close.start"),
                            ResourceId.BUNDLE.getString("app.close.close")), this);
    }

    @Override
    public void setPrinter(PrtConfiguration prt) {
        log.info("Update prt: " + prt);
        this.prt = prt;
    }

    @Override
    public PrtConfiguration getPrinter() {
        return prt;
    }

    @Override
    public void setServerProfile(ServerProfile profile) {
        this.profile = profile;
    }

    @Override
    public ServerProfile getServerProfile() {
        return profile;
    }

    @Override
    public void setSensor(SnrConfiguration snr) {
        this.snr = snr;
    }

    @Override
    public SnrConfiguration getSensor() {
        return snr;
    }
    
    @Override
    public void setIoc(IocConfiguration ioc) {
        this.ioc = ioc;
    }

    @Override
    public IocConfiguration getIoc() {
        return ioc;
    }

    @Override
    public WcmConfiguration getWebcam() {
        return wcm;
    }

    @Override
    public void setWebcam(WcmConfiguration wcm) {
        this.wcm = wcm;
    }

    @Override
    public void onSelect(int buttonId) {
        log.info("User make choice: " + buttonId);
        // Button 0 exits with CODE_RUN_PAYMENT_SOFTWARE, and any other id exits with CODE_CLOSE.
        // Both paths end the process through stop.
        if(buttonId == 0) {
            stop(Application.CODE_RUN_PAYMENT_SOFTWARE);
        } else {
            stop(Application.CODE_CLOSE);
        }
    }

    @Override
    public void loadTerminalKey(TerminalKey key) {
        log.info("load key: " + key);
        try {
            // Success is silent. Only a failure is reported, first to the log and then as an error
            // dialog.
            TerminalKeyUtils.save(key);
        }catch(Exception ex) {
            log.error(ex);
            showDialog(new Dialog(      
                    ResourceId.BUNDLE.getString("dialog.title.error"),
                    ResourceId.BUNDLE.getString("genkey.result.error"),
                    ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
        }
    }

    @Override
    public void setCoinDisp(CdmConfiguration cdm) {
        log.info("Update coin dispenser: " + cdm);
        this.coinDisp = cdm;
    }

    @Override
    public CdmConfiguration getCoinDisp() {
        return coinDisp;
    }  
    
    @Override
    public void setCardReader(CrdConfiguration crd) {
        log.info("Update card reader: " + crd);
        this.crd = crd;
    }
    
    @Override
    public CrdConfiguration getCardReader() {
        return crd;
    }
    

                
}

/*
 * Sets the contract between the configuration screens and the application object. It hands out the
 * GUI, task executor, thread pool and device searcher, and it keeps the device-search results. It
 * also holds one settings object per device kind behind paired setters and getters. Screens fill
 * these settings, call updateConfiguration to persist them, use showDialog to talk to the user and
 * call closeConfiguration to end the session.
 */
package fxc.app;

import fxc.app.gui.Gui;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.DialogListener;
import fxc.app.key.TerminalKey;
import fxc.app.task.TaskExecutor;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ru.softlogic.config.add.ConConfiguration;
import ru.softlogic.config.add.GuiConfiguration;
import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hardware.search.DeviceSearcher;
import ru.softlogic.hardware.search.SearchResult;
import ru.softlogic.hardware.search.UsbConnectedDevice;
import ru.softlogic.hdw.dev.barcode.BarConfiguration;
import ru.softlogic.hdw.dev.cashacc.BvrConfiguration;
import ru.softlogic.hdw.dev.cashacc.CvrConfiguration;
import ru.softlogic.hdw.dev.cashdisp.CdmConfiguration;
import ru.softlogic.hdw.dev.crd.CrdConfiguration;
import ru.softlogic.hdw.dev.cvd.CvdConfiguration;
import ru.softlogic.hdw.dev.ioc.IocConfiguration;
import ru.softlogic.hdw.dev.modem.ModConfiguration;
import ru.softlogic.hdw.dev.printer.PrtConfiguration;
import ru.softlogic.hdw.dev.sensors.SnrConfiguration;
import ru.softlogic.hdw.dev.watchdog.WdtConfiguration;
import ru.softlogic.hdw.dev.webcam.WcmConfiguration;
import ru.softlogic.ppp.ConnectionManager;

public interface Configurator {
    
    /**
     * Resource-path prefixes, each ending with a slash.
     */
    public static final String BILL_DISP_PROFILES = "/res/dev/disp/bill/";
    public static final String BILL_ACC_PAYOUT_PROFILES = "/res/dev/payout/";

    public Gui getGui();
    
    public ExecutorService getThreadPool();
    
    public TaskExecutor getTaskExecutor();
    
    /**
     * BaseApplication returns null here until start has run.
     */
    public DeviceSearcher getDeviceSearcher();
    
    /**
     * BaseApplication merges the result into stored devices keyed by category and keeps categories
     * absent from the new result.
     */
    public void setSearchResult(SearchResult searchResult);
    
    public List<ConnectedDevice> getConnectedDevices();
    
    /**
     * Looks up a serial device by its category; null when none is stored.
     */
    public ConnectedDevice getConnectedDevice(String type);    
    
    /**
     * Removes the stored serial device of that category.
     */
    public void removeConnectedDevice(String type);

    public UsbConnectedDevice getUsbConnectedDevice(String type);    
        
    public ConnectionManager getConnectionManager();        
    
    public void setBillAcc(BvrConfiguration bvr);
    
    public BvrConfiguration getBillAcc();
    
    public void setCoinAcc(CvrConfiguration cvr);
    
    public CvrConfiguration getCoinAcc();
    
    public void setBillDisp(CdmConfiguration cdm);
    
    public CdmConfiguration getBillDisp();

    public void setCoinDisp(CdmConfiguration cdm);
    
    public CdmConfiguration getCoinDisp();
    
    public void setCardDisp(CvdConfiguration cvd);
    
    public CvdConfiguration getCardDisp();
    
    public void setGuiConfig(GuiConfiguration guiConfig);
    
    public GuiConfiguration getGuiConfig();

    public void setBarcode(BarConfiguration bar);
    
    public BarConfiguration getBarcode();

    public void setModem(ModConfiguration mod);
    
    public ModConfiguration getModem();
    
    public void setConn(ConConfiguration conn);
    
    public ConConfiguration getConn();
    
    public void setWatchdog(WdtConfiguration wdt);
    
    public WdtConfiguration getWatchDog();

    public void setPrinter(PrtConfiguration prt);
    
    public PrtConfiguration getPrinter();

    public void setServerProfile(ServerProfile profile);
    
    public ServerProfile getServerProfile();
    
    public void setSensor(SnrConfiguration snr);
    
    public SnrConfiguration getSensor();
    
    public void setIoc(IocConfiguration ioc);
    
    public IocConfiguration getIoc();
    
    public void setWebcam(WcmConfiguration wcm);
    
    public WcmConfiguration getWebcam();

    public void setCardReader(CrdConfiguration crd);
    
    public CrdConfiguration getCardReader();    
            
    /**
     * Resolves a file name against the application's home folder.
     */
    public File getPath(String file);
    
    /**
     * listener may be null, which BaseApplication itself passes when the answer needs no reaction.
     */
    public void showDialog(Dialog dialog, DialogListener listener);
    
    /**
     * BaseApplication reports success or failure through a dialog rather than by throwing.
     */
    public void updateConfiguration();
    
    /**
     * BaseApplication asks the user first and then exits the process with the chosen code.
     */
    public void closeConfiguration();
    
    /**
     * In BaseApplication a failure is shown as an error dialog and success is silent.
     */
    public void loadTerminalKey(TerminalKey key);
}

/*
 * Runs a device search over the machine's serial ports, and over its USB ports when asked, while a
 * popup scan screen shows progress per port. process passes every port name and the given
 * descriptions to the Configurator's device searcher. GuiUpdater receives per-port events, changes
 * the shared ScanRecord map and posts screen refreshes with Platform.runLater. _onPreExecute opens
 * the popup, and _onResult stores the result in the Configurator and notifies the calling screen.
 * The popup is removed only after both a cancel and a finished result.
 */
package fxc.app;

import fxc.app.gui.common.Screen;
import fxc.app.gui.oth.ScanRecord;
import fxc.app.gui.oth.ScanScreen;
import fxc.app.gui.oth.ScanScreenListener;
import fxc.app.model.Environment;
import fxc.app.res.LoggerId;
import fxc.app.task.GuiTask;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hardware.search.ExcludeSearchFilter;
import ru.softlogic.hardware.search.SearchListener;
import ru.softlogic.hardware.search.SearchResult;
import ru.softlogic.hardware.search.UsbConnectedDevice;

public class ScanTask extends GuiTask implements ScanScreenListener {
    
    private final Configurator conf;
    private final List<DeviceDescription> dds;
    private final Screen screen;
    private final ScanScreen ss;    
    /**
     * One record per port name in insertion order, serial ports first and then USB ports. The
     * screen lists them in this order.
     */
    private final Map<String, ScanRecord> ports;
    /**
     * canceled and finished together decide when checkClose removes the popup.
     */
    private boolean canceled;
    private boolean finished;    
    private final Logger log = LoggerId.LOG;
    
    public ScanTask(Configurator conf, List<DeviceDescription> dds, Screen screen, boolean scanOnUsb) {
        this.conf = conf;
        this.dds = dds;
        this.screen = screen;        
        ss = conf.getGui().getScanScreen();
        ports = new LinkedHashMap<>();
        // Duplicate port names share one record, and the later put replaces the earlier one.
        for(String port: Environment.getSerialPorts()) {
            ports.put(port, new ScanRecord(port, "-", "-", "", ""));
        }
        if(scanOnUsb) {
            for(String port: Environment.getUsbPorts()) {
                ports.put(port, new ScanRecord(port, "-", "-", "", ""));
            }            
        }
    }

    @Override
    protected void _onPreExecute() {
        log.info("onPreExecute");
        ss.setListener(this);
        updateScreen();
        ss.setInterval("-");
        conf.getGui().openPopup(ss.geRoot());        
    }

    @Override
    protected void _onResult(Object object) {
        // Any object other than a SearchResult throws ClassCastException here.
        SearchResult sr = (SearchResult)object;
        log.info("Result: " + sr);
        // Divides the timeout by 1000 and shows two decimals in the default locale, so 1500
        // becomes 1.50.
        ss.setInterval(String.format("%.2f",sr.getTimeout() * 1.0 / 1000.0
        ));
        finished = true;
        conf.setSearchResult(sr);
        // screen may be null, and then no screen is notified.
        if(screen != null) {
            screen.afrerSearch();
        }
        checkClose();
    }

    @Override
    public Object process() {
        // The previous devices are only logged and are not passed to the search.
        List<ConnectedDevice> prev = conf.getConnectedDevices();
        log.info("Prev result: " + prev);
        return conf.getDeviceSearcher().search(ports.keySet().toArray(new String[ports.size()]), dds, Collections.emptyList(), new ExcludeSearchFilter(), new GuiUpdater());         
    }

    @Override
    public void onCancel() {
        canceled = true;
        // checkClose removes the popup now only if the result has already arrived. Otherwise
        // _onResult removes it when the result comes.
        conf.getDeviceSearcher().cancel();
        checkClose();
    }
    
    private void checkClose() {
        // Without a cancel, the popup stays open after the search finishes.
        if(canceled && finished) {
            conf.getGui().clearPopup(ss.geRoot());
        }
    }
    
    /**
     * Receives per-port search events. Records are looked up by port name, so each reported port
     * must be a key of ports.
     */
    private class GuiUpdater implements SearchListener {

        @Override
        public void onBegin(String port) {
            log.info("Begin: " + port);
        }

        @Override
        public synchronized void onProgress(String port, DeviceDescription dd, String params) {
            log.info("progress: " + port + ", dd=" + dd + ", params=" + params);
            ScanRecord sr = ports.get(port);
            sr.setType(dd.getName());
            sr.setParams(params);
            // The screen refresh is posted to the JavaFX application thread instead of running
            // inside the callback.
            Platform.runLater(() -> updateScreen());
           
        }

        @Override
        public synchronized void onResult(String port, ConnectedDevice cd) {
            log.info("Result: " + port + ", cd=" + cd);
            ScanRecord sr = ports.get(port);
            sr.setFinish("+");
            // When no device was found, type and parameters are reset to "-" so earlier progress
            // text is cleared.
            if(cd == null) {
                sr.setParams("-");
                sr.setType("-");
            }
            sr.setFound(cd != null? "+" : "-");
            Platform.runLater(() -> updateScreen());
        }

        @Override
        public void onResult(String port, UsbConnectedDevice cd) {
            log.info("Result: " + port + ", cd=" + cd);
            ScanRecord sr = ports.get(port);
            sr.setFinish("+");
            if(cd == null) {
                sr.setParams("-");
                sr.setType("-");
            }
            sr.setFound(cd != null? "+" : "-");
            Platform.runLater(() -> updateScreen());            
        }
    }
    
    private void updateScreen() {
        // Copies the current records so the screen receives a separate list in port order.
        List<ScanRecord> records = new LinkedList<>();
        records.addAll(ports.values());
        ss.update(records);
    }

}

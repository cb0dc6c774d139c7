/*
 * Home menu of the configurator, with one CatButton per device category; each button opens that
 * category's settings screen through the Configurator's GUI. initialize runs once and enables each
 * button only if Environment reports its category as supported, except the printer button, which
 * is always enabled. beforeOpen recolours the buttons on every opening from the current
 * configurations, so they reflect edits saved on other screens. The remaining handlers open the
 * connection, GUI, sensor and IOC screens, or update and close the configuration.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.gui.ctrl.CatButton;
import fxc.app.model.Environment;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

import org.apache.log4j.Logger;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.hdw.dev.printer.PrtConfiguration;

public class HomeScreen extends BaseScreen {

    private final Configurator conf;
    private final Logger log;

    @FXML
    private Button ioc;
    @FXML
    private CatButton cashAccController;
    @FXML
    private CatButton coinAccController;
    @FXML
    private CatButton mdmController;
    @FXML
    private CatButton wdtController;
    @FXML
    private CatButton billDispController;
    @FXML
    private CatButton coinDispController;
    @FXML
    private CatButton barController;
    @FXML
    private CatButton crdController;
    @FXML
    private CatButton eppController;
    @FXML
    private CatButton cardDispController;
    @FXML
    private CatButton prnController;

    public HomeScreen(Configurator conf) {
        this.conf = conf;
        this.log = LoggerId.LOG;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Each call sets the localized title, the click action and the enabled state. The category
        // codes must match those Environment knows; for example, the bill acceptor button stays
        // disabled unless bvr is supported.
        initButton(cashAccController, "func.acc.bill", event -> openBillAcc(), Environment.isSupportCategory("bvr"));
        initButton(coinAccController, "func.acc.coin", event -> openCoinAcc(), Environment.isSupportCategory("cvr"));
        initButton(mdmController, "func.modem", event -> openModem(), Environment.isSupportCategory("mod"));
        initButton(wdtController, "func.wdt", event -> openWatchDog(), Environment.isSupportCategory("wdt"));
        initButton(billDispController, "func.disp.bill", event -> openBillDisp(), Environment.isSupportCategory("bdm"));
        initButton(coinDispController, "func.disp.coin", event -> openCoinDisp(), Environment.isSupportCategory("cdm"));
        initButton(barController, "func.bar", event -> openBarcode(), Environment.isSupportCategory("bar"));
        initButton(crdController, "func.cardreader", event -> openCardReader(), Environment.isSupportCategory("crd"));
        initButton(eppController, "func.epp", event -> openPinPad(), Environment.isSupportCategory("epp"));
        initButton(cardDispController, "func.disp.card", event -> openCardDisp(), Environment.isSupportCategory("cvd"));
        // The printer button is enabled regardless of Environment.
        initButton(prnController, "func.printer", event -> openPrn(), true);
        // The IOC entry is a plain Button, not a CatButton, so it gets no title or state here,
        // only its enabled flag.
        ioc.setDisable(!Environment.isSupportCategory("ioc"));
    }

    @Override
    public void beforeOpen() {
        // State is recomputed on each opening from what the Configurator holds now. Nine device
        // configs go through the serial overload, and the printer goes through its own.
        initState(cashAccController, conf.getBillAcc());
        initState(coinAccController, conf.getCoinAcc());
        initState(mdmController, conf.getModem());
        initState(wdtController, conf.getWatchDog());
        initState(billDispController, conf.getBillDisp());
        initState(coinDispController, conf.getCoinDisp());
        initState(barController, conf.getBarcode());
        initState(cardDispController, conf.getCardDisp());
        initState(prnController, conf.getPrinter());
        initState(crdController, conf.getCardReader());
    }

    @FXML
    private void openBillAcc() {
        log.info("Open bill acceptor panel");
        openPane(ResourceId.SCREEN_BILLACC);
    }

    @FXML
    private void openCoinAcc() {
        log.info("Open coin acceptor panel");
        openPane(ResourceId.SCREEN_COINACC);
    }

    @FXML
    private void openBillDisp() {
        log.info("Open bill disp panel");
        openPane(ResourceId.SCREEN_BILLDISP);
    }

    @FXML
    private void openCoinDisp() {
        log.info("Open coin disp panel");
        openPane(ResourceId.SCREEN_COINDISP);
    }

    @FXML
    private void openCardReader() {
        log.info("Open card reader");
        openPane(ResourceId.SCREEN_CARDREADER);
    }

    @FXML
    private void openPinPad() {
        log.info("Open card reader");
    }

    @FXML
    private void openCardDisp() {
        log.info("Open coin disp panel");
        openPane(ResourceId.SCREEN_CARDDISP);
    }

    @FXML
    private void openSensor() {
        log.info("Open sensor panel");
        openPane(ResourceId.SCREEN_SNR);
    }

    @FXML
    private void openWatchDog() {
        log.info("Open watchdog panel");
        openPane(ResourceId.SCREEN_WATCHDOG);
    }

    @FXML
    private void openModem() {
        log.info("Open modem panel");
        openPane(ResourceId.SCREEN_MODEM);
    }

    @FXML
    private void openConnection() {
        log.info("Open conn panel");
        openPane(ResourceId.SCREEN_CONN);
    }

    @FXML
    private void openGui() {
        log.info("Open gui panel");
        openPane(ResourceId.SCREEN_GUI);
    }

    @FXML
    private void openBarcode() {
        log.info("Open barcode panel");
        openPane(ResourceId.SCREEN_BARCODE);
    }

    /**
     * Delegates the update to the Configurator; this screen keeps no configuration of its own.
     */
    @FXML
    private void updateConf() {
        log.info("Update configuration");
        conf.updateConfiguration();
    }

    @FXML
    private void openPrn() {
        log.info("Open printer panel");
        openPane(ResourceId.SCREEN_PRN);
    }

    @FXML
    private void openIoc() {
        log.info("Open ioc panel");
        openPane(ResourceId.SCREEN_IOC);
    }

    @FXML
    private void closeConf() {
        conf.closeConfiguration();
    }

    /**
     * url is a screen resource id from ResourceId, and the Configurator's GUI does the navigation.
     */
    private void openPane(String url) {
        conf.getGui().open(url);
    }
    
	@Override
	public void afrerSearch() {}
	
	/**
	 * msgId is a key in ResourceId.BUNDLE; a missing key makes getString throw, which aborts
	 * initialize.
	 */
	private void initButton(CatButton cb, String msgId, EventHandler eh, boolean active){
		cb.setTitle(ResourceId.BUNDLE.getString(msgId));        
		cb.setOnAction(eh);
		cb.setDisable(!active);
	}	
	
	/**
	 * Maps a serial device config to a button state. No config means not configured, and a config
	 * missing its port or type is partly configured. A complete config shows enabled or disabled
	 * from its enable flag; for example, a modem with port and type but enable off shows
	 * STATE_CONFIGURE_DISABLE.
	 */
	private void initState(CatButton cb, SerialDevConfiguration conf){
		if (conf == null) { 
			cb.setState(CatButton.STATE_NOT_CONFIGURE);
		} else {
			if (conf.getPort() == null || conf.getType() == null) {
				cb.setState(CatButton.STATE_PART_CONFIGURE);
			} else {
				if (conf.isEnable()) {
					cb.setState(CatButton.STATE_CONFIGURE_ENABLE);
				} else {
					cb.setState(CatButton.STATE_CONFIGURE_DISABLE);
				}
			}
		}
	}
	
	/**
	 * Printer configs get no enable check. One with a printer class and at least one of the Ipp,
	 * Kkm or Pos sub-configs always shows as configured and enabled. No class, or a class without
	 * any sub-config, shows as partly configured.
	 */
	private void initState(CatButton cb, PrtConfiguration conf){
		if (conf == null) { 
			cb.setState(CatButton.STATE_NOT_CONFIGURE);
		} else {
			if (conf.getPrtClass()== null
					|| (conf.getIppPrtConfiguration() == null 
					&& conf.getKkmPrtConfiguration()==null 
					&& conf.getPosPrtConfiguration() == null)) {
				cb.setState(CatButton.STATE_PART_CONFIGURE); 
			} else {
				cb.setState(CatButton.STATE_CONFIGURE_ENABLE);
			}
		}
	}
}

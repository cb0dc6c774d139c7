/*
 * Central names of the message bundle and the FXML layouts that screens and popups load. The paths
 * are absolute, so Class.getResource resolves them from the classpath root, as WaitTask does with
 * SCREEN_WAIT together with BUNDLE.
 */
package fxc.app.res;

import java.util.ResourceBundle;

public class ResourceId {
  /**
   * Loaded during class initialization for the default locale; if no bundle with this base name
   * exists, getBundle throws MissingResourceException and the first access to BUNDLE fails with an
   * initialization error.
   */
  public static final ResourceBundle BUNDLE = ResourceBundle.getBundle("fxc.pane.messages");
  /**
   * Main configuration screens sit directly under /fxc/pane/.
   */
  public static final String SCREEN_HOME = "/fxc/pane/home.fxml";
  public static final String SCREEN_LOAD = "/fxc/pane/load.fxml";

  public static final String SCREEN_BILLACC = "/fxc/pane/billacc.fxml";
  public static final String SCREEN_COINACC = "/fxc/pane/coinacc.fxml";
  public static final String SCREEN_BILLDISP = "/fxc/pane/billdisp.fxml";
  public static final String SCREEN_COINDISP = "/fxc/pane/coindisp.fxml";
  public static final String SCREEN_CARDDISP = "/fxc/pane/carddisp.fxml";
  
  public static final String SCREEN_MODEM = "/fxc/pane/modem.fxml";

  public static final String SCREEN_WATCHDOG = "/fxc/pane/wdt.fxml";
  public static final String SCREEN_CONN = "/fxc/pane/srv.fxml";
  public static final String SCREEN_GUI = "/fxc/pane/gui.fxml";
  public static final String SCREEN_BARCODE = "/fxc/pane/barcode.fxml";
  public static final String SCREEN_PRN = "/fxc/pane/printer.fxml";
  public static final String SCREEN_SNR = "/fxc/pane/sensor.fxml";
  public static final String SCREEN_IOC = "/fxc/pane/ioc.fxml";  
  public static final String SCREEN_CARDREADER = "/fxc/pane/cardreader.fxml";


  /**
   * Popup layouts sit under /fxc/pane/popup/; renaming a file means changing its path here, since
   * getResource returns null for a path that does not exist.
   */
  public static final String SCREEN_SCAN = "/fxc/pane/popup/scan.fxml";
  public static final String SCREEN_ERROR_DIALOG = "/fxc/pane/popup/error_dialog1x.fxml";
  public static final String SCREEN_DIALOG1x = "/fxc/pane/popup/dialog1x.fxml";
  public static final String SCREEN_DIALOG2x = "/fxc/pane/popup/dialog2x.fxml";
  public static final String SCREEN_DIALOG_DEVTEST = "/fxc/pane/popup/device_test.fxml";
  public static final String SCREEN_DIALOG_GEN_KEY = "/fxc/pane/popup/generate_key.fxml";
  public static final String SCREEN_KEYB_DIGITAL = "/fxc/pane/popup/dkeyb.fxml";
  public static final String SCREEN_KEYB_USSD = "/fxc/pane/popup/ussdkeyb.fxml";
  public static final String SCREEN_KEYB_LETTER = "/fxc/pane/popup/lkeyb.fxml";
  public static final String SCREEN_PORT_SETTING = "/fxc/pane/popup/portsetting.fxml";
  public static final String SCREEN_WAIT = "/fxc/pane/popup/wait.fxml";
  public static final String SCREEN_KEY_SELECT = "/fxc/pane/popup/scankey.fxml";
  public static final String SCREEN_CHECK_CONN = "/fxc/pane/popup/connection.fxml";
  public static final String SCREEN_SRV_SELECT = "/fxc/pane/popup/scansrv.fxml";



  private ResourceId() {
  }
}

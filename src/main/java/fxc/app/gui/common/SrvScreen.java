/*
 * Edits the server connection settings and writes them back to the Configurator as a
 * ConConfiguration. The settings are the dial-up connection, the proxy parameters and a set of
 * server profiles. beforeOpen loads the stored configuration into the controls. Profiles live in a
 * TreeSet ordered by LocalConnComparator and are mirrored into the profile combo box, with a "not
 * selected" item at index 0. New profiles come from loading a key file or from generating a key
 * after a server search, and both paths rebuild the combo through updateProfiles. Connect,
 * disconnect, connection check, time sync and scan are queued as tasks on the application's task
 * executor, and apply saves and closes.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.ScanTask;
import fxc.app.connect.ConnectionCheckTask;
import fxc.app.connect.SyncTimeTask;
import fxc.app.gui.SelectorItem;
import fxc.app.gui.ctrl.digital.DigitalFieldCloseListener;
import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalKeyboardOptions;
import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterKeyboardOptions;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.GenerateKeyDialog;
import fxc.app.key.GenerateKeyTask;
import fxc.app.key.KeySelectListener;
import fxc.app.key.SearchKeyTask;
import fxc.app.key.SearchServersUrl;
import fxc.app.key.SrvUrlLocation;
import fxc.app.key.TerminalKey;
import fxc.app.key.TerminalKeyUtils;
import fxc.app.model.Environment;
import fxc.app.res.DataId;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

import ru.softlogic.config.add.ConConfiguration;
import ru.softlogic.config.add.Proxy;
import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.ppp.DialupException;
import ru.softlogic.ppp.RPCException;
import ru.softlogic.srv.utils.NetworkUtils;

public class SrvScreen extends ClosableScreen implements KeySelectListener, DigitalFieldCloseListener {

    private final Configurator app;
    private final Logger log;
    /**
     * Configuration read in beforeOpen; when it is null the controls get default values instead.
     */
    private ConConfiguration conf;
    /**
     * A TreeSet ordered by the comparator, so a profile that compares equal to one already present
     * is not added and the existing entry is kept.
     */
    private final Set<ServerProfile> profiles;
    /**
     * Profile last chosen in the combo that carries data; choosing the placeholder does not reset
     * it, and afterClose writes the edited timeout into it.
     */
    private ServerProfile selectedProfile;
    @FXML
    private ComboBox<String> cbConnection;
    @FXML
    private ComboBox<SelectorItem<ServerProfile>> cbProfile;
    @FXML
    private TextField tfPoint, tfHost, tfHttpPort, tfHttpsPort;
    @FXML
    private Button bProxyHost;
    @FXML
    private Button bConnect;
    @FXML
    private Button bDisconnect;
    @FXML
    private Button bCheckConnection;
    @FXML
    private Button bSyncTime;
    @FXML
    private CheckBox cbUseProxy;
    @FXML
    private CheckBox cbProxyAuth;
    @FXML
    private Pane proxyParams;
    @FXML
    private Pane proxyAuth;
    @FXML
    private DigitalFieldController proxyPortController;
    @FXML
    private DigitalFieldController connTimeoutController;
    @FXML
    private LetterFieldController proxyHostController;
    @FXML
    private LetterFieldController proxyLoginController;
    @FXML
    private LetterFieldController proxyPasswordController;

    public SrvScreen(Configurator conf) {
        super(conf);
        this.app = conf;
        profiles = new TreeSet<>(new LocalConnComparator());
        this.log = LoggerId.LOG;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        cbConnection.getItems().clear();
        cbConnection.getItems().add(resources.getString(DataId.VALUE_NOT_SELECTED));
        if (Environment.getConnections() != null) {
            cbConnection.getItems().addAll(Arrays.asList(Environment.getConnections()));
        }
        // Index 0 is the "not selected" placeholder, so connect and disconnect stay disabled until
        // a real dial-up entry is chosen; the check and sync buttons below need a real profile in
        // the same way.
        bConnect.disableProperty().bind(cbConnection.getSelectionModel().selectedIndexProperty().isEqualTo(0));
        bDisconnect.disableProperty().bind(cbConnection.getSelectionModel().selectedIndexProperty().isEqualTo(0));
        bCheckConnection.disableProperty().bind(cbProfile.getSelectionModel().selectedIndexProperty().isEqualTo(0));
        bSyncTime.disableProperty().bind(cbProfile.getSelectionModel().selectedIndexProperty().isEqualTo(0));

        // Fires on every value change, including the clear and refill done by updateProfiles, so
        // the detail fields always follow the current combo selection.
        cbProfile.valueProperty().addListener((observable, oldValue, newValue) -> onProfileChange());

        // Proxy port accepts 0 to 65535 with up to 5 digits.
        proxyPortController.setOptions(new DigitalKeyboardOptions(0, 65535, 5, DigitalKeyboardOptions.FLAG_SHOW_STEPS,
                ResourceId.BUNDLE.getString("srv.proxy.port")));
        proxyHostController.setOptions(new LetterKeyboardOptions(30));
        proxyLoginController.setOptions(new LetterKeyboardOptions(30));
        proxyPasswordController.setOptions(new LetterKeyboardOptions(30));

        // Timeout accepts 15 to 180 with up to 3 digits; registering this screen as close listener
        // lets the edited value reach the selected profile.
        connTimeoutController.setOptions(new DigitalKeyboardOptions(15, 180, 3,
                ResourceId.BUNDLE.getString("srv.timeout.title")));
        connTimeoutController.setCloseListener(this);
    }

    @Override
    public void beforeOpen() {
        // Runs on every opening, and every proxy control and the profile set are overwritten, so
        // edits left from an earlier visit without apply do not survive.
        this.conf = app.getConn();
        profiles.clear();
        String sp = null;
        if (conf != null) {
            processProxy(conf.getProxy());
            update(cbConnection, conf.getDialup());
            if (conf.getProfiles() != null) {
                profiles.addAll(Arrays.asList(conf.getProfiles()));
            }
            sp = conf.getSelected();

        } else {
            processProxy(null);
            cbConnection.getSelectionModel().select(0);
        }
        // The panes' disabled state follows the check boxes only through this handler, so it runs
        // after processProxy has set them.
        onProxyParamsChange();
        updateProfiles(sp);

    }

    @FXML
    private void loadKey() {
        app.getTaskExecutor().add(new SearchKeyTask(app, this));
    }

    @FXML
    private void generateKey() {
        // A key is generated in three steps: the server URLs are searched first, the listener then
        // opens the point and password dialog, and that dialog queues GenerateKeyTask.
        app.getTaskExecutor().add(new SearchServersUrl(app, new LocalSearchServerslListener()));
    }

    @FXML
    private void apply() {
        // Saves the current controls into the Configurator before the screen closes.
        updateConn();
        close();
    }

    @FXML
    private void checkConnection() {
        app.getTaskExecutor().add(new ConnectionCheckTask(app));
    }

    @FXML
    public void search() {
        app.getTaskExecutor().add(new ScanTask(app, Arrays.asList(Environment.getDescriptions()), null, true));
    }

    @FXML
    public void syncTime() {
        app.getTaskExecutor().add(new SyncTimeTask(app));
    }

    @Override
    public void afrerSearch() {
    }

    @FXML
    private void onProxyParamsChange() {
        proxyParams.setDisable(!cbUseProxy.isSelected());
        proxyAuth.setDisable(!cbProxyAuth.isSelected());

    }

    /**
     * A null proxy resets the controls to defaults: proxy and authentication off, empty host,
     * login and password, and port 3128.
     */
    private void processProxy(Proxy proxy) {
        if (proxy != null) {
            cbUseProxy.setSelected(proxy.isUse());
            proxyHostController.setValue(proxy.getHost());
            proxyPortController.setValue(proxy.getPort());
            cbProxyAuth.setSelected(proxy.isAuth());
            proxyLoginController.setValue(proxy.getUsername());
            proxyPasswordController.setValue(proxy.getPassword());
        } else {
            cbUseProxy.setSelected(false);
            proxyHostController.setValue("");
            proxyPortController.setValue(3128);
            cbProxyAuth.setSelected(false);
            proxyLoginController.setValue("");
            proxyPasswordController.setValue("");
        }
    }

    @Override
    public void onSelect(File file) {
        // Loads the chosen key file and builds a profile id from the key's host, HTTPS port and
        // point. It adds a profile with a timeout of 45 and writes the private and public key text
        // to "<id>_private.key" and "<id>_public.key" in the key directory. It then selects the
        // new profile and saves the configuration at once. Any failure is only logged, and the
        // profile may already be in the set when a file write fails.
        log.info("Select file: " + file);
        try {
            TerminalKey tk = TerminalKeyUtils.load(file, true);
            log.info("Key: " + tk);
            String profileId = NetworkUtils.buildTerminalKeyName(tk.getHost(), tk.getHttpsPort(), tk.getPoint());
            ServerProfile sp = new ServerProfile(profileId, tk.getHost(), tk.getHttpPort(),
                    tk.getHttpsPort(), tk.getPoint(), 45);
            profiles.add(sp);

            File keys = app.getPath("/key/");
            if (!keys.isDirectory()) {
                // Should the directory not be created, the FileWriter in write throws and the
                // catch below logs it.
                keys.mkdir();
            }

            write(new File(keys, profileId + "_private.key"), tk.getPrivateTerminalKey());
            write(new File(keys, profileId + "_public.key"), tk.getPublicServerKey());
            updateProfiles(profileId);
            updateConn();

        } catch (Exception ex) {
            log.info("Error on loading key", ex);
        }
    }

    /**
     * Builds a fresh ConConfiguration from the controls. The dial-up name is null when the
     * placeholder is at index 0, and the selected profile id is null when the placeholder profile,
     * whose data is null, is chosen.
     */
    private void updateConn() {
        Proxy proxy = new Proxy(cbUseProxy.isSelected(), proxyHostController.getValue(), proxyPortController.getValue(),
                cbProxyAuth.isSelected(), proxyLoginController.getValue(), proxyPasswordController.getValue());
        String dialup = cbConnection.getSelectionModel().getSelectedIndex() == 0 ? null
                : cbConnection.getSelectionModel().getSelectedItem();
        ServerProfile sp = cbProfile.getSelectionModel().getSelectedItem().getData();
        ConConfiguration cc = new ConConfiguration(profiles.toArray(new ServerProfile[profiles.size()]),
                sp == null ? null : sp.getId(), proxy, dialup);
        app.setConn(cc);
    }

    @FXML
    private void onConnect() {
        app.getTaskExecutor().add(new LocalConnTask(app));
    }

    @FXML
    private void onDisconnect() {
        app.getTaskExecutor().add(new LocalDisconnTask(app));
    }

    /**
     * Try-with-resources closes the writer even when writing fails; FileWriter without an append
     * flag replaces any existing file.
     */
    private void write(File f, String str) throws IOException {
        try (FileWriter fw = new FileWriter(f)) {
            fw.write(str);
            fw.flush();
        }
    }

    /**
     * Rebuilds the combo with the placeholder first (null data), then each profile in comparator
     * order. update then receives an item whose profile carries only the wanted id and zero or
     * empty values for everything else.
     */
    private void updateProfiles(String selected) {
        cbProfile.getItems().clear();
        cbProfile.getItems().add(new SelectorItem<>(ResourceId.BUNDLE.getString(DataId.VALUE_NOT_SELECTED), null));
        for (ServerProfile sp : profiles) {
            cbProfile.getItems().add(new SelectorItem<>(sp.getId(), sp));
        }
        update(cbProfile, new SelectorItem<>(null, new ServerProfile(selected, "", 0, 0, 0, 0)));
    }

    /**
     * The fields are cleared and the timeout disabled first, so choosing the placeholder leaves
     * them blank. A real profile refills them and becomes the Configurator's current server
     * profile.
     */
    private void onProfileChange() {
        tfPoint.setText("");
        tfHost.setText("");
        tfHttpPort.setText("");
        tfHttpsPort.setText("");
        connTimeoutController.setValue(0);
        connTimeoutController.setDisable(true);
        SelectorItem<ServerProfile> it = cbProfile.getSelectionModel().getSelectedItem();
        if (it != null && it.getData() != null) {
            selectedProfile = it.getData();
            tfPoint.setText(Integer.toString(selectedProfile.getPointId()));
            tfHost.setText(selectedProfile.getHost());
            tfHttpPort.setText(Integer.toString(selectedProfile.getHttpPort()));
            tfHttpsPort.setText(Integer.toString(selectedProfile.getHttpsPort()));

            connTimeoutController.setValue(selectedProfile.getTimeout());
            connTimeoutController.setDisable(false);
            app.setServerProfile(selectedProfile);
        }
    }

    @Override
    public void afterClose() {
        // selectedProfile is the same object held in the profile set, taken from the combo item's
        // data, so the next updateConn saves the new timeout.
        selectedProfile.setTimeout(connTimeoutController.getValue());
    }

    /**
     * Hands the generated key to the Configurator and adds and selects a profile with a timeout of
     * 45. Unlike onSelect it does not call updateConn, so the configuration is stored only when
     * apply runs.
     */
    private class LoadKeyListenerImpl implements GenerateKeyTask.LoadKeyListener {

        @Override
        public void onLoad(TerminalKey tk) {
            app.loadTerminalKey(tk);
            String profileId = NetworkUtils.buildTerminalKeyName(tk.getHost(), tk.getHttpsPort(), tk.getPoint());

            ServerProfile sp = new ServerProfile(profileId, tk.getHost(), tk.getHttpPort(),
                    tk.getHttpsPort(), tk.getPoint(), 45);

            profiles.add(sp);
            updateProfiles(profileId);
        }
    }

    private class LocalSearchServerslListener implements SearchServersUrl.SearchServerslListener {

        @Override
        public void onSelect(SrvUrlLocation location) {
            final GenerateKeyDialog gkDialog = app.getGui().getGenerateKeyDialog();
            // Both outcomes remove the dialog popup; a confirmed point and password also queue key
            // generation against the server of the chosen location.
            gkDialog.init(new GenerateKeyDialog.GenerateDialogListener() {

                @Override
                public void onClose() {
                    app.getGui().clearPopup(gkDialog.getRoot());
                }

                @Override
                public void onSelect(String pointId, String password) {
                    app.getGui().clearPopup(gkDialog.getRoot());
                    app.getTaskExecutor().add(new GenerateKeyTask(app, new LoadKeyListenerImpl(),
                            location.getServer(), pointId, password));
                }

            });
            app.getGui().openPopup(gkDialog.getRoot());
        }
    }

    /**
     * process returns a dial-up or RPC failure as its result instead of throwing it, so _onResult
     * can show its message; a null result means success.
     */
    class LocalDisconnTask extends WaitTask {

        public LocalDisconnTask(Configurator conf) {
            super(conf);
        }

        @Override
        public Object process() throws InterruptedException {
            try {
                app.getConnectionManager().disconnectAll();
            } catch (DialupException | RPCException ex) {
                log.error("Error on disconnect", ex);
                return ex;
            }
            return null;
        }

        @Override
        protected void _onResult(Object object) {
            super._onResult(object);
            if (object != null && object instanceof Exception) {
                showDialog(((Exception) object).getMessage());
            }
        }
    }

    class LocalConnTask extends WaitTask {

        public LocalConnTask(Configurator conf) {
            super(conf);
        }

        @Override
        public Object process() throws InterruptedException {
            try {
                // Reads the combo selection inside the task; the connect button is disabled at
                // index 0, so a real connection name is expected here.
                app.getConnectionManager().connect(cbConnection.getSelectionModel().getSelectedItem());
            } catch (DialupException | RPCException ex) {
                log.error("Error on connect", ex);
                return ex;
            }
            return null;
        }

        @Override
        protected void _onResult(Object object) {
            super._onResult(object);
            if (object != null && object instanceof Exception) {
                showDialog(((Exception) object).getMessage());
            }
        }
    }

    /**
     * Shows an error dialog with the localized title and OK button and the given message as its
     * text.
     */
    private void showDialog(String msg) {
        app.showDialog(new Dialog(ResourceId.BUNDLE.getString("dialog.title.error"),
                msg, ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
    }
}

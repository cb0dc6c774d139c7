/*
 * Shared controller for the device setup screens: it lists the device descriptions of one
 * category, tracks the chosen type and port, and writes or removes that device's entry in the
 * Configurator. Subclasses call processConnection from beforeOpen to load stored values, and react
 * to type changes through onChangeDeviceDescription, which the combo listener calls on every
 * change. They also supply updateConf, removeConf and hasConf for their own Configurator field.
 * Index 0 of the type combo is a placeholder whose data is null, so a null description means "no
 * device" throughout. search queues a ScanTask over the same filtered list.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.ScanTask;
import fxc.app.gui.SelectorItem;
import fxc.app.gui.ctrl.ports.PortSettingController;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.DialogListener;
import fxc.app.model.Environment;
import fxc.app.res.DataId;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.PortType;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.SerialPort;

/**
 * Базовый класс для настройки конфигурации устройств
 */
public abstract class BaseHardwareScreen extends ClosableScreen  {
    /**
     * Category key, such as "bar" or "cvd", used to filter descriptions and to look up or remove
     * the connected device.
     */
    private final String devClass;
    private final Configurator conf;
    /**
     * Same descriptions as the combo in the same order, without the placeholder; filled in
     * initialize and handed to ScanTask.
     */
    private List<DeviceDescription> dds;
    private final Logger log;

    @FXML protected ComboBox<SelectorItem<DeviceDescription>> cbType;
    @FXML protected Button bSearch;
    @FXML protected Button bTypeProp;
    @FXML protected Button bExit;
    @FXML protected Button bSave;
    @FXML protected Button bTest;
    @FXML protected CheckBox cbEnable;
    
    @FXML protected PortSettingController portSettingController;

    public BaseHardwareScreen(Configurator conf, String devClass) {
        super(conf);
        this.conf = conf;
        this.devClass = devClass;
        log = LoggerId.LOG;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Загрузка типов устройств
        cbType.getItems().clear();
        // The placeholder must stay at index 0: the test button binding, afrerSearch and
        // BaseScreen.update all select or compare index 0 as the empty choice.
        cbType.getItems().add(new SelectorItem<>(resources.getString(DataId.VALUE_NOT_SELECTED), null));
        dds = new LinkedList<>();
        // Only visible descriptions whose category equals devClass are listed; with no
        // descriptions loaded the combo holds just the placeholder.
        if (Environment.getDescriptions()!=null) {
            for (DeviceDescription dd : Environment.getDescriptions()) {
                if (devClass.equals(dd.getCategory()) && !dd.isHidden()) {
                    cbType.getItems().add(new SelectorItem<>(dd.getName(), dd));
                    dds.add(dd);
                }
            }
        }
        // Обработчик выбора в списке
        cbType.valueProperty().addListener((observable, oldValue, newValue) -> onChangeDeviceDescription(getSelectedDescription()));

        // Триггеры
        if (bTest!=null) {
            // The test button is enabled only while a real type is selected and the port
            // controller reports a selection; screens whose layout has no bTest skip the binding.
            bTest.disableProperty().bind( cbType.getSelectionModel().selectedIndexProperty().isEqualTo(0).or(portSettingController.getSelectedProperty().not()) );
        }
    }
    

    /**
     * Получить выбранное дескрипшн
     * 
     * @return Дескриптшн
     */
    protected DeviceDescription getSelectedDescription() {
        // Reads the selection model rather than the listener's newValue; returns null for the
        // placeholder, which apply and onChangeDeviceDescription treat as no device.
        return cbType.getSelectionModel().getSelectedItem().getData();
    }
    
    /**
     * Получить выбранный порт
     * 
     * @return COM порт
     */
    protected SerialPort getSelectedPort() {
        return portSettingController.getSerialPort();
    }
    
    /**
     * Запустить поиск устройств
     */
    @FXML final protected void search() {
        // Запустить сканирование
        conf.getTaskExecutor().add(new ScanTask(
            conf, 
            dds, 
            this, 
            false
        ));
    }
    
    /**
     * Сохранить конфигурацию 
     */
    @FXML protected void apply() {
        // A null description means the placeholder is chosen, which turns the save into a possible
        // removal instead of an update.
        DeviceDescription dd = getSelectedDescription();
        SerialPort port = getSelectedPort();
        
        log.info("Apply: "+dd+", port="+port);
        if (dd!=null) {
            log.info("Update conf");
            try {
                // The screen closes only after updateConf returns; on an exception its message is
                // shown in an error dialog and the screen stays open with its values.
                updateConf(dd, port);
                log.info("Done, close panel");
                close();
            } catch (Exception ex) {
                log.error("Error on update conf", ex);
                String msg = ex.getMessage();
                conf.showDialog(new Dialog(
                    ResourceId.BUNDLE.getString("dialog.title.error"), 
                    msg,
                    ResourceId.BUNDLE.getString("dialog.btn.ok")
                ), null);
            }
            
        } else {
            // With the placeholder chosen and nothing stored there is nothing to delete, so the
            // screen just closes; otherwise the user confirms first.
            if (hasConf()) {
                log.info("Ask about remove configuration");
                conf.showDialog(new Dialog(
                    ResourceId.BUNDLE.getString("dialog.title.warning"), 
                    ResourceId.BUNDLE.getString("dialog.msg.delete_device"),
                    ResourceId.BUNDLE.getString("dialog.btn.delete"),
                    ResourceId.BUNDLE.getString("dialog.btn.cancel")
                ), new DialogListener() {
                    @Override
                    public void onSelect(int buttonId) {
                        // Button id 0 is taken as the delete choice: the Configurator entry and
                        // the connected device for devClass are both dropped before closing, while
                        // any other id leaves everything as is.
                        if (buttonId==0) {
                            log.info("Remove configuration");
                            removeConf();
                            log.info("Remove connected device");
                            conf.removeConnectedDevice(devClass);
                            close();
                        } else {
                            log.info("Nothing to do");
                        }
                    }
                });
            } else {
                log.info("Skip modification");
                close();
            }
        }
    }
    
    @Override
    public void afrerSearch() {
        log.info("After search");
        // Reads the device stored for devClass by a search; with none, the type resets to the
        // placeholder and the port to no name with SerialParams(9600).
        ConnectedDevice cd = conf.getConnectedDevice(devClass);
        
        log.info("Connected device for "+devClass+": "+cd);
        if (cd==null) {
            cbType.getSelectionModel().select(0);
            // The null checks let this method run on layouts without a port controller.
            if (portSettingController!=null) {
                portSettingController.setPortName(null);
                portSettingController.setParams(new SerialParams(9600));
            }
        } else {
            // The entry is found through SelectorItem equality with a label-less item wrapping the
            // found description.
            cbType.getSelectionModel().select(new SelectorItem<>(null, cd.getDescription()));
            if (portSettingController!=null) {
                portSettingController.setPortName(cd.getPort().getName());
                portSettingController.setParams(cd.getPort().getParams());
            }
        }
    }

    @Override
    public void beforeOpen() {
    }


    protected void processConnection(SerialDevConfiguration configuration) {
        portSettingController.showingPorts(PortType.SerialPort);
        
        // Without a stored configuration the screen is filled from the last search result through
        // afrerSearch, with the enable box cleared.
        if (configuration==null) {
            cbEnable.setSelected(false);
            afrerSearch();
        } else {
            // Признак включения устройства
            cbEnable.setSelected(configuration.isEnable());
            
            // Порт
            if (configuration.getPort()!=null) {
                portSettingController.setParams(configuration.getPort().getParams());
                portSettingController.setPortName(configuration.getPort().getName());
            } else {
                portSettingController.setPortName(null);
                portSettingController.setParams(new SerialParams(9600));
            }
            
            // BaseScreen.update selects the listed entry for the stored type, or the placeholder
            // when it is not listed. A selection change here runs onChangeDeviceDescription, so
            // subclasses must set any state it reads before calling processConnection.
            update(cbType, new SelectorItem<>(null, Environment.getById(devClass, configuration.getType())));
        }
    }
    
    /**
     * Обработчик выбора в списке
     * 
     * @param description Выбор
     */
    protected void onChangeDeviceDescription(DeviceDescription description) {
        // The base handler only logs; overrides call it first and then adjust their own controls.
        log.info("Change device type: "+description);
    }

    /**
     * Обновить конфигурацию через Configurator.
     * 
     * @param desc Дескриптшн
     * @param port COM порт
     * @throws java.lang.Exception ошибка
     */
    protected abstract void updateConf(DeviceDescription desc, SerialPort port) throws Exception;
    
    /**
     * Удалить конфигурацию через Configurator
     */
    protected abstract void removeConf();
    
    /**
     * Проверка наличия конфигурации через Configurator
     * @return Флаг наличия конфигурации
     */
    protected abstract boolean hasConf();

}

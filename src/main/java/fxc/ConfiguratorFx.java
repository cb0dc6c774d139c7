/*
 * JavaFX entry point of the configurator: it sets up logging, guards against a second running
 * instance, then hands startup to a background task queue. start first binds the command port. On
 * success it shows the load screen and starts a daemon task executor. It then queues a preload
 * task that receives the executor, the load-screen controller, the stage and the home directory.
 * If the port is taken, it instead shows an error dialog whose button exits the process. afterLoad
 * swaps the stage to a fresh, empty scene.
 */
package fxc;

import fxc.app.gui.common.LoadScreen;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.DialogScreen;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.BaseTaskExecutor;

import java.io.File;
import java.net.MalformedURLException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ConfiguratorFx extends javafx.application.Application {
    private static final String LOAD_SCREEN = "/gui/configurator/load.css";

    private final Logger log;

    private Stage stage;

    public ConfiguratorFx() {
        // Logging is configured before the logger is fetched, so the logger picks up the bundled
        // properties.
        PropertyConfigurator.configure(ConfiguratorFx.class.getResource("/fxc/log4j.properties"));
        log = LoggerId.LOG;
    }

    @Override
    public void start(Stage stage) throws Exception {
        this.stage = stage;

        log.info("Start app");
        log.info("   Java version          : " + System.getProperty("java.version"));
        log.info("   JavaFx version        : " + System.getProperty("javafx.runtime.version"));

        if (checkDuplicationInstance()) {
            FXMLLoader l = new FXMLLoader(ConfiguratorFx.class.getResource(ResourceId.SCREEN_LOAD), ResourceId.BUNDLE);
            Parent root = l.load();
            // apply application style

            File f = new File(".", LOAD_SCREEN);
            // An optional stylesheet at gui/configurator/load.css under the working directory is
            // layered over the load screen; when it is absent, the bundled look stays.
            if (f.canRead()) {
                log.info("Load style from: " + f.getAbsolutePath());
                try {
                    root.getStylesheets().add(f.toURI().toURL().toExternalForm());
                } catch (MalformedURLException ex) {
                    log.error("Error on load style", ex);
                }
            } else {
                log.info("External style " + f.getAbsolutePath() + " is not found");
            }

            LoadScreen ls = l.getController();
            Scene scene = new Scene(root);

            stage.setScene(scene);
            stage.show();


            BaseTaskExecutor te = new BaseTaskExecutor();
            Thread th = new Thread(te, "TaskExecutor");
            th.setDaemon(true);
            th.start();

            File home = new File(".");
            // The home system property overrides the working directory as the home passed to the
            // preload task.
            if (System.getProperty("home") != null) {
                home = new File(System.getProperty("home"));
            }

            te.add(new PreloadTask(te, ls, stage, home));

        } else {
            showErrorScreen();
        }
    }

    public void afterLoad() {
        log.info("Show main window: ");

        StackPane sp = new StackPane();
        Scene scene = new Scene(sp);

        stage.setScene(scene);
    }

    public static void main(String[] args) {
        // Installed before launch so that errors escaping any thread, including the task executor,
        // reach the log.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> LoggerId.LOG.error("Uncaught error in thread " + t.getName(), e));
        launch(args);
    }


    /**
     * Returns true when the command server bound its port, meaning no other instance holds it;
     * that server then keeps running for the life of the process.
     */
    private boolean checkDuplicationInstance() {
        try {
            Commander cmd = new Commander();
            cmd.startServer();
        } catch (ApplicationException ex) {
            return false;
        }
        return true;
    }

    private void showErrorScreen() throws Exception {
        FXMLLoader l = new FXMLLoader(ConfiguratorFx.class.getResource(ResourceId.SCREEN_ERROR_DIALOG),
                ResourceId.BUNDLE);
        DialogScreen dialogScreen = new DialogScreen();
        l.setController(dialogScreen);
        Parent root = l.load();
        Scene scene = new Scene(root);
        stage.setScene(scene);
        // initStyle must come before show, since JavaFX rejects a style change on a stage that has
        // already been shown.
        stage.initStyle(StageStyle.UNDECORATED);
        stage.show();
        log.error("Duplicate application's instance");

        dialogScreen.init(new Dialog(
                        ResourceId.BUNDLE.getString("dialog.title.error"),
                        ResourceId.BUNDLE.getString("dialog.msg.duplicate"),
                        ResourceId.BUNDLE.getString("dialog.btn.ok")),
                buttonId -> System.exit(0));
    }
}

package fxc;

import fxc.app.res.ResourceId;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * Starts the configurator headless (Monocle) on a home folder of the test's own, as ConfiguratorFx
 * does, and works its screens. Run as a program it starts the configurator in a process of its own:
 * {@code TestApp <home> run|close0|close1|dup}.
 */
public final class TestApp {
    public static Stage stage;

    private TestApp() {
    }

    /** A new home: serial ports ttyS0..2, a parallel lp0, a USB printer usb/lp0, two PPP peers. */
    public static File home(String devices, String conf) throws IOException {
        File home = Files.createTempDirectory("fxc-home").toFile();
        new File(home, "dev/usb").mkdirs();
        new File(home, "peers").mkdirs();
        for (String port : new String[]{"ttyS0", "ttyS1", "ttyS2", "lp0", "usb/lp0"}) {
            new File(home, "dev/" + port).createNewFile();
        }
        write(new File(home, "peers/main"), "connect main\n");
        write(new File(home, "peers/backup"), "connect backup\n");
        write(new File(home, "devices.properties"), devices == null ? "" : devices);
        if (conf != null) {
            write(new File(home, "conf.xml"), conf);
        }
        return home;
    }

    public static void write(File f, String text) throws IOException {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the configurator on the home and waits for the home screen. */
    public static void start(File home) throws Exception {
        launch(home);
        waitFor(() -> button("Save") != null);
    }

    private static void launch(File home) throws Exception {
        System.setProperty("home", home.getPath());
        System.setProperty("port.root", new File(home, "dev").getPath());
        System.setProperty("ppp.peers", new File(home, "peers").getPath());
        CompletableFuture<Void> started = new CompletableFuture<>();
        Platform.startup(() -> started.complete(null));
        started.get(30, TimeUnit.SECONDS);
        fx(() -> {
            stage = new Stage();
            new ConfiguratorFx().start(stage);
            return null;
        });
    }

    /** Runs the call on the FX thread and returns its result. */
    public static <T> T fx(Callable<T> call) throws Exception {
        CompletableFuture<T> res = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                res.complete(call.call());
            } catch (Throwable ex) {
                res.completeExceptionally(ex);
            }
        });
        return res.get(30, TimeUnit.SECONDS);
    }

    /** Waits up to 30 s for the condition, checked on the FX thread. */
    public static void waitFor(BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!fx(cond::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** The visible nodes of the window that match, popups last. Call on the FX thread. */
    public static List<Node> all(Predicate<Node> p) {
        List<Node> res = new ArrayList<>();
        collect(stage.getScene().getRoot(), p, res);
        return res;
    }

    private static void collect(Node n, Predicate<Node> p, List<Node> res) {
        if (!n.isVisible()) {
            return;
        }
        if (p.test(n)) {
            res.add(n);
        }
        if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                collect(c, p, res);
            }
        }
    }

    /** The top-most visible button with that text, or null. Call on the FX thread. */
    public static ButtonBase button(String text) {
        List<Node> l = all(n -> n instanceof ButtonBase && text.equals(((Labeled) n).getText()));
        return l.isEmpty() ? null : (ButtonBase) l.get(l.size() - 1);
    }

    /** The top-most visible node with that fx:id, or null. Call on the FX thread. */
    public static Node byId(String id) {
        List<Node> l = all(n -> id.equals(n.getId()));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The texts of the items of the top-most visible combo box with that fx:id. */
    public static List<String> items(String id) throws Exception {
        return fx(() -> {
            List<String> l = new ArrayList<>();
            ((ComboBox<?>) byId(id)).getItems().forEach(i -> l.add(String.valueOf(i)));
            return l;
        });
    }

    /** Selects the item that reads as the text, which must be there. */
    public static void pick(String id, String text) throws Exception {
        int i = items(id).indexOf(text);
        if (i < 0) {
            throw new AssertionError(text + " not in " + id);
        }
        fx(() -> {
            ((ComboBox<?>) byId(id)).getSelectionModel().select(i);
            return null;
        });
    }

    /** The text of the selected item of the combo box. */
    public static String selected(String id) throws Exception {
        return fx(() -> String.valueOf(((ComboBox<?>) byId(id)).getValue()));
    }

    /** The text box of the field control in the grid row of the top-most visible label with that text. Call on the FX thread. */
    public static TextField labelledField(String label) {
        List<Node> l = all(n -> n instanceof Label && label.equals(((Label) n).getText()));
        Node lb = l.get(l.size() - 1);
        for (Node n : lb.getParent().getChildrenUnmodifiable()) {
            if (n != lb && GridPane.getRowIndex(n).equals(GridPane.getRowIndex(lb)) && n.lookup("#field") != null) {
                return (TextField) n.lookup("#field");
            }
        }
        return null;
    }

    /** The home tile titled by the text of that message key. */
    public static Node tile(String key) throws Exception {
        String title = ResourceId.BUNDLE.getString(key);
        return fx(() -> all(n -> n instanceof Labeled && title.equals(((Labeled) n).getText())).get(0).getParent());
    }

    /** The state class of that home tile, e.g. cat-button-state-conf2. */
    public static String tileState(String key) throws Exception {
        Node tile = tile(key);
        return fx(() -> String.join(" ", tile.lookup("#logo").getStyleClass()));
    }

    /** Clicks the top-most visible button with that text. */
    public static void click(String text) throws Exception {
        waitFor(() -> button(text) != null && !button(text).isDisabled());
        fx(() -> {
            button(text).fire();
            return null;
        });
    }

    /** Clicks a node the way a mouse does (tiles listen to mouse clicks). */
    public static void mouseClick(Node n) throws Exception {
        fx(() -> {
            n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
    }

    /** The text of the top-most visible dialog message, or null. */
    public static String dialogMessage() throws Exception {
        return fx(() -> byId("lMessage") == null ? null : ((Labeled) byId("lMessage")).getText());
    }

    /** Waits until the wait popup of a task is gone. */
    public static void idle() throws Exception {
        waitFor(() -> all(n -> n instanceof Label && "Please wait...".equals(((Label) n).getText())).isEmpty());
    }

    /** Waits for the message dialog, closes it with OK and returns its message. */
    public static String dialog() throws Exception {
        idle();
        waitFor(() -> byId("lMessage") != null);
        String msg = dialogMessage();
        click("OK");
        return msg;
    }

    /** Starts the configurator in a process of its own with the action. */
    public static Process spawn(File home, String action) throws IOException {
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "-Dglass.platform=Monocle", "-Dmonocle.platform=Headless", "-Dprism.order=sw",
                TestApp.class.getName(), home.getPath(), action)
                .redirectErrorStream(true).redirectOutput(new File(home, "process.log")).start();
    }

    public static void main(String[] args) throws Exception {
        try {
            run(new File(args[0]), args[1]);
            Thread.sleep(120_000);
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            System.exit(9); // a failed step must not leave the FX thread running
        }
    }

    private static void run(File home, String action) throws Exception {
        if (action.equals("dup")) {
            launch(home);
            waitFor(() -> byId("lMessage") != null);
            System.out.println("DIALOG: " + dialogMessage());
            fx(() -> {
                ((ButtonBase) byId("bLeft")).fire();
                return null;
            });
        } else {
            start(home);
            System.out.println("HOME");
            if (action.startsWith("close")) {
                click("Close");
                waitFor(() -> byId("bRight") != null);
                String b = action.equals("close0") ? "bLeft" : "bRight";
                fx(() -> {
                    ((ButtonBase) byId(b)).fire();
                    return null;
                });
            }
        }
    }
}

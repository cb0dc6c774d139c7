/*
 * Drives the printer screen of one configurator run whose conf.xml starts with only an ipp printer
 * section. The ordered tests share the app and the saved conf.xml, so each test begins with the
 * printer the one before saved. Each test opens the screen from its home tile, changes combo
 * boxes, fields and check boxes, saves, and reopens to compare. The static helpers wrap the
 * TestApp lookups by fx:id or by label key and read values on the FX thread.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.res.ResourceId;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javafx.print.Printer;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.softlogic.hdw.dev.printer.pos.PosPrinterUtils;

/** The printer screen: each printer class saved and reopened, the search, the test print. */
@TestMethodOrder(OrderAnnotation.class)
class PrinterScreenTest {
    static File home;

    @BeforeAll
    static void startApp() throws Exception {
        home = home("", "<configuration><prt><prtClass>ipp</prtClass><ippPrtConfiguration><options>"
                + "<fontSize>14</fontSize><scroll>1</scroll></options></ippPrtConfiguration></prt></configuration>");
        start(home);
    }

    /**
     * Gives the absolute path of a port file under the home, the same text the port combo box
     * shows, because the test sets port.root to home/dev.
     */
    static String dev(String port) {
        return new File(home, "dev/" + port).getPath();
    }

    static void open() throws Exception {
        mouseClick(tile("func.printer"));
        waitFor(() -> byId("cbClass") != null);
    }

    /** Save, back home: the state class of the printer tile. */
    static String save() throws Exception {
        // The screen counts as closed once cbClass is gone, and the printer tile's class is then
        // read on the home screen.
        click("Save");
        waitFor(() -> byId("cbClass") == null);
        return tileState("func.printer");
    }

    /** The visible text field in the row of the label with that key. */
    static TextField field(String key) throws Exception {
        // The bundle text is looked up on the test thread, and only the scene search runs on the
        // FX thread.
        String text = ResourceId.BUNDLE.getString(key);
        return fx(() -> labelledField(text));
    }

    static String get(String key) throws Exception {
        TextField f = field(key);
        return fx(f::getText);
    }

    static void set(String key, String text) throws Exception {
        TextField f = field(key);
        fx(() -> {
            f.setText(text);
            return null;
        });
    }

    static CheckBox check(String id) throws Exception {
        return fx(() -> (CheckBox) byId(id));
    }

    static boolean checked(String id) throws Exception {
        CheckBox c = check(id);
        return fx(c::isSelected);
    }

    @Test
    @Order(1)
    void ippStoredOptionsShowAndNewOnesComeBack() throws Exception {
        // The stored font size 14 and scroll 1 show as stored, and the font name, which conf.xml
        // lacks, shows as the default.
        open();
        assertEquals(List.of("System printer (IPP)", "Default font", "14", "1"),
                List.of(selected("cbClass"), selected("cbIppFontName"), selected("cbIppFontSize"), selected("cbIppScroll")));
        // The name list holds the JavaFX printers in the order Printer.getAllPrinters gives them.
        List<String> printers = new ArrayList<>();
        Printer.getAllPrinters().forEach(p -> printers.add(p.getName()));
        assertEquals(printers, items("cbIppName"));
        List<String> fonts = items("cbIppFontName");
        assertTrue(fonts.size() > 1);
        assertEquals(List.of("8", "9", "10", "11", "12", "13", "14", "15", "16"), items("cbIppFontSize"));
        assertEquals("0", items("cbIppScroll").get(0));
        pick("cbIppFontName", fonts.get(1));
        pick("cbIppFontSize", "12");
        pick("cbIppScroll", "3");
        assertEquals("cat-button-state-conf2", save());

        open();
        assertEquals("System printer (IPP)", selected("cbClass"));
        assertEquals(List.of(fonts.get(1), "12", "3"), List.of(selected("cbIppFontName"), selected("cbIppFontSize"), selected("cbIppScroll")));
        // Close returns home, so the next test can open the screen from its tile again.
        click("Close");
    }

    @Test
    @Order(2)
    void posTypeOffersItsPortsFontsAndDefaultsAndItsOptionsComeBack() throws Exception {
        open();
        // The screen opens on the ipp class saved by the first test and is switched to POS below.
        assertEquals(List.of("POS printer", "System printer (IPP)", "Fiscal printer (KKM)"), items("cbClass"));
        pick("cbClass", "POS printer");
        assertEquals("Not selected", selected("cbPosType"));
        assertEquals(List.of("Not selected", "Receipt printer 58 mm", "Receipt printer 80 mm"), items("cbPosType"));
        List<String> enc = new ArrayList<>(List.of("Default encoding"));
        enc.addAll(PosPrinterUtils.getEncodings());
        assertEquals(enc, items("cbPosEncode"));
        pick("cbPosType", "Receipt printer 58 mm");
        // Each POS type narrows the ports. 58 mm offers lp0 but not usb/lp0, 80 mm offers the
        // reverse, and both offer the three serial ports. Each type also loads its own width, left
        // margin and scroll: 54, 2, 3 for 58 mm and 72, 0, 5 for 80 mm.
        assertEquals(List.of("Not selected", dev("ttyS0"), dev("ttyS1"), dev("ttyS2"), dev("lp0")), items("cbPort"));
        // check runs first on the test thread, and only the bound isDisabled runs on the FX
        // thread. The custom font box is off for 58 mm and on for 80 mm.
        assertTrue(fx(check("cbPosUseCustomFont")::isDisabled));
        assertEquals(List.of("54", "2", "3"), List.of(get("prn.opt.pos.width"), get("prn.opt.pos.left"), get("prn.opt.pos.scroll")));
        pick("cbPosType", "Receipt printer 80 mm");
        assertEquals(List.of("Not selected", dev("ttyS0"), dev("ttyS1"), dev("ttyS2"), dev("usb/lp0")), items("cbPort"));
        assertFalse(fx(check("cbPosUseCustomFont")::isDisabled));
        assertEquals(List.of("72", "0", "5"), List.of(get("prn.opt.pos.width"), get("prn.opt.pos.left"), get("prn.opt.pos.scroll")));

        pick("cbPort", dev("ttyS1"));
        pick("cbPosFont", "Font B");
        pick("cbPosSpan", "Big");
        pick("cbPosEncode", "cp1251");
        set("prn.opt.pos.width", "60");
        fx(() -> {
            ((CheckBox) byId("cbPosUseCustomFont")).setSelected(true);
            ((CheckBox) byId("cbPosPneSensor")).setSelected(false);
            return null;
        });
        assertEquals("cat-button-state-conf2", save());

        open();
        assertEquals("Receipt printer 80 mm", selected("cbPosType"));
        assertEquals(List.of(dev("ttyS1"), "Font B", "Big", "cp1251"),
                List.of(selected("cbPort"), selected("cbPosFont"), selected("cbPosSpan"), selected("cbPosEncode")));
        assertTrue(checked("cbPosUseCustomFont"));
        assertFalse(checked("cbPosPneSensor"));
        // On the reopened screen, 58 mm gives its default width 54, while 80 mm brings back the
        // saved 60, so the typed width stays with the type it was saved under.
        pick("cbPosType", "Receipt printer 58 mm");
        assertEquals("54", get("prn.opt.pos.width"));
        pick("cbPosType", "Receipt printer 80 mm");
        assertEquals(List.of("60", "0", "5"), List.of(get("prn.opt.pos.width"), get("prn.opt.pos.left"), get("prn.opt.pos.scroll")));
        click("Close");
    }

    @Test
    @Order(3)
    void kkmOnAnyPortWithPasswordsComesBackAndWithoutTypeStoresNothing() throws Exception {
        open();
        // KKM starts with no type, and once the fiscal register is chosen all five port files are
        // offered, lp0 and usb/lp0 included.
        pick("cbClass", "Fiscal printer (KKM)");
        assertEquals("Not selected", selected("cbKkmType"));
        pick("cbKkmType", "Fiscal register");
        assertEquals(List.of("Not selected", dev("ttyS0"), dev("ttyS1"), dev("ttyS2"), dev("lp0"), dev("usb/lp0")), items("cbPort"));
        pick("cbPort", dev("ttyS2"));
        TextField pwd1 = field("prn.opt.kkm.pwd1");
        fx(() -> {
            ((ButtonBase) pwd1.getParent().lookup("#button")).fire();
            return null;
        });
        click("a");
        click("b");
        click("Apply");
        set("prn.opt.kkm.pwd2", "xyz");
        set("prn.opt.kkm.width", "40");
        set("prn.opt.kkm.scroll", "2");
        pick("cbKkmPresenter", "Retract the receipt");
        fx(() -> {
            ((CheckBox) byId("cbKkmPosMode")).setSelected(true);
            return null;
        });
        assertEquals("cat-button-state-conf2", save());

        open();
        // After reopening, class, type, port, presenter, both passwords, width, scroll and the POS
        // mode box all come back as saved.
        assertEquals(List.of("Fiscal printer (KKM)", "Fiscal register", dev("ttyS2"), "Retract the receipt"),
                List.of(selected("cbClass"), selected("cbKkmType"), selected("cbPort"), selected("cbKkmPresenter")));
        assertEquals(List.of("ab", "xyz", "40", "2"), List.of(get("prn.opt.kkm.pwd1"), get("prn.opt.kkm.pwd2"),
                get("prn.opt.kkm.width"), get("prn.opt.kkm.scroll")));
        assertTrue(checked("cbKkmPosMode"));

        // saved without a port, it opens again with its type
        pick("cbPort", "Not selected");
        // The tile class is not checked here; the point is that a KKM saved without a port reopens
        // with its type kept and no port.
        save();
        open();
        assertEquals(List.of("Fiscal register", "Not selected"), List.of(selected("cbKkmType"), selected("cbPort")));
        // With no type selected, the save leaves the tile in conf0, the class HomeTest sees for a
        // tile with no section.
        pick("cbKkmType", "Not selected");
        assertEquals("cat-button-state-conf0", save());
    }

    static void search() throws Exception {
        click("Search");
        // A search counts as done once the interval label no longer reads "-". Close then shuts
        // the result table and leaves the printer screen open.
        waitFor(() -> byId("interval") != null && !"-".equals(((Label) byId("interval")).getText()));
        click("Close");
        waitFor(() -> byId("table") == null);
    }

    @Test
    @Order(4)
    void searchPrefersUsbPosThenSerialPosThenKkm() throws Exception {
        open();
        // devices.properties is rewritten while the screen stays open, and each search picks up
        // the change. A lone KKM on ttyS2 is found first, a 58 mm POS on ttyS1 wins over it, and
        // an 80 mm POS on usb/lp0 wins over both.
        write(new File(home, "devices.properties"), "ttyS2=kkm-fiscal\n");
        search();
        assertEquals(List.of("Fiscal printer (KKM)", "Fiscal register", dev("ttyS2")),
                List.of(selected("cbClass"), selected("cbKkmType"), selected("cbPort")));
        write(new File(home, "devices.properties"), "ttyS2=kkm-fiscal\nttyS1=pos-58\n");
        search();
        assertEquals(List.of("POS printer", "Receipt printer 58 mm", dev("ttyS1")),
                List.of(selected("cbClass"), selected("cbPosType"), selected("cbPort")));
        write(new File(home, "devices.properties"), "ttyS2=kkm-fiscal\nttyS1=pos-58\nusb/lp0=pos-80\n");
        search();
        assertEquals(List.of("POS printer", "Receipt printer 80 mm", dev("usb/lp0")),
                List.of(selected("cbClass"), selected("cbPosType"), selected("cbPort")));
        click("Close");
    }

    @Test
    @Order(5)
    void testPrintShowsTheTemplateOfThePrinterClass() throws Exception {
        // The port picked below, ttyS0, is declared as an 80 mm POS device before the screen
        // opens.
        write(new File(home, "devices.properties"), "ttyS0=pos-80\n");
        String tpl;
        try (InputStream in = getClass().getResourceAsStream("/i18n/docs/pos/test.txt")) {
            tpl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        open();
        pick("cbClass", "POS printer");
        pick("cbPosType", "Receipt printer 80 mm");
        pick("cbPort", dev("ttyS0"));
        click("Test");
        click("Run");
        waitFor(() -> ((TextArea) byId("textArea")).getText().contains("Printed"));
        String log = fx(() -> ((TextArea) byId("textArea")).getText());
        // The log must hold a header with type and port, then the template verbatim right after
        // the colon and newline, then Printed with nothing between.
        assertTrue(log.contains("Print on Receipt printer 80 mm (" + dev("ttyS0") + "):\n" + tpl + "Printed"), log);
        click("Close");
        // Closing the test window returns to the printer screen, which is still open.
        waitFor(() -> byId("textArea") == null);
        assertNotNull(fx(() -> byId("cbClass")));
    }
}

package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.res.ResourceId;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.Label;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start reaching home with tile states from conf.xml, and Save on home. */
class HomeTest {
    static File home;

    @BeforeAll
    static void startApp() throws Exception {
        home = home("", null);
        String port = "<port><name>" + new File(home, "dev/ttyS0").getPath() + "</name><params><speed>9600</speed>"
                + "<dataBits>Eight</dataBits><stopBits>One</stopBits><parity>None</parity></params></port>";
        write(new File(home, "conf.xml"), "<configuration><foreign keep=\"yes\"/>"
                + "<bvr><enable>true</enable><type>bv-serial</type>" + port + "</bvr>"
                + "<bdm><enable>true</enable><type>bd-two</type></bdm>"
                + "<cvd><enable>false</enable><type>card-reject</type>" + port + "</cvd>"
                + "</configuration>");
        start(home);
    }

    /** The tile whose title is the text of that key. */
    private static Node tile(String key) throws Exception {
        String title = ResourceId.BUNDLE.getString(key);
        return fx(() -> all(n -> n instanceof Label && title.equals(((Label) n).getText())).get(0).getParent());
    }

    private static String tileState(String key) throws Exception {
        Node tile = tile(key);
        return fx(() -> String.join(" ", tile.lookup("#logo").getStyleClass()));
    }

    @Test
    void homeShowsEachTileStateFromConf() throws Exception {
        assertEquals("cat-button-state-conf2", tileState("func.acc.bill"));
        assertEquals("cat-button-state-conf1", tileState("func.disp.bill"));
        assertEquals("cat-button-state-conf3", tileState("func.disp.card"));
        assertEquals("cat-button-state-conf0", tileState("func.acc.coin"));
        Node pinPad = tile("func.epp");
        assertTrue(fx(pinPad::isDisabled));
        Node printer = tile("func.printer");
        assertFalse(fx(printer::isDisabled));
    }
}

// Stand-in for the maker's library (ru.softlogic): reads and writes conf.xml, one element per section kind
// under the root element, each holding its configuration as mapped by XStream.
package ru.softlogic.config;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.DomReader;
import com.thoughtworks.xstream.io.xml.DomWriter;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import ru.softlogic.config.add.ConConfiguration;
import ru.softlogic.config.add.GuiConfiguration;
import ru.softlogic.config.add.ServerProfile;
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
import ru.softlogic.io.parallel.ParallelPort;
import ru.softlogic.io.serial.SerialPort;
import ru.softlogic.io.usb.UsbPort;

public class ConfigurationIO {

    /** Element names of the section kinds; update replaces all of them. */
    private static final List<String> KINDS = Arrays.asList(
            "con", "bvr", "cvr", "bdm", "cdm", "cvd", "gui", "bar", "mod", "wdt", "prt", "snr", "ioc", "wcm", "crd");
    private static final Class<?>[] TYPES = {
        ConConfiguration.class, BvrConfiguration.class, CvrConfiguration.class, CdmConfiguration.class,
        CdmConfiguration.class, CvdConfiguration.class, GuiConfiguration.class, BarConfiguration.class,
        ModConfiguration.class, WdtConfiguration.class, PrtConfiguration.class, SnrConfiguration.class,
        IocConfiguration.class, WcmConfiguration.class, CrdConfiguration.class};

    private final File file;
    private final Logger log;
    private final XStream xstream;

    public ConfigurationIO(File file, Logger log) {
        this.file = file;
        this.log = log;
        xstream = new XStream(new DomDriver());
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypes(new Class<?>[] {String.class});
        xstream.allowTypesByWildcard(new String[] {"ru.softlogic.**"});
        for (int i = 0; i < TYPES.length; i++) {
            xstream.alias(KINDS.get(i), TYPES[i]);
        }
        xstream.alias("profile", ServerProfile.class);
        xstream.alias("serial", SerialPort.class);
        xstream.alias("parallel", ParallelPort.class);
        xstream.alias("usb", UsbPort.class);
    }

    /** Fills each section from its element; a section with no element gets a null configuration. */
    public void load(List<Section> sections) throws Exception {
        log.info("Load configuration: " + file);
        Element root = read().getDocumentElement();
        for (Section s : sections) {
            s.setConfiguration(null);
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(s.getName())) {
                    s.setConfiguration(xstream.unmarshal(new DomReader((Element) n)));
                }
            }
            log.info("    " + s.getName() + ": " + s.getConfiguration());
        }
    }

    /**
     * Drops every element of the known kinds, writes the given sections that have a configuration and
     * keeps all other elements.
     */
    public void update(List<Section> sections) throws Exception {
        log.info("Update configuration: " + file);
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc;
        if (file.exists()) {
            doc = read();
        } else {
            doc = builder.newDocument();
            doc.appendChild(doc.createElement("configuration"));
        }
        Element root = doc.getDocumentElement();
        strip(root);
        for (Node n = root.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (n.getNodeType() == Node.ELEMENT_NODE && KINDS.contains(n.getNodeName())) {
                root.removeChild(n);
            }
            n = next;
        }
        for (Section s : sections) {
            if (s.getConfiguration() != null) {
                Document one = builder.newDocument();
                xstream.marshal(s.getConfiguration(), new DomWriter(one));
                Node e = doc.importNode(one.getDocumentElement(), true);
                root.appendChild(doc.renameNode(e, null, s.getName()));
                log.info("    " + s.getName() + ": " + s.getConfiguration());
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        try (OutputStream out = new FileOutputStream(file)) {
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (IOException ex) {
            throw new IOException("Cannot write " + file.getName() + ": " + ex.getMessage(), ex);
        }
    }

    private Document read() throws Exception {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(file);
        } catch (Exception ex) {
            throw new IOException("Cannot read " + file.getName() + ": " + ex.getMessage(), ex);
        }
    }

    /** Removes the blank text between elements, so the file is indented afresh on each write. */
    private static void strip(Node node) {
        boolean mixed = false;
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            mixed |= n.getNodeType() == Node.ELEMENT_NODE;
        }
        for (Node n = node.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (mixed && n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty()) {
                node.removeChild(n);
            } else {
                strip(n);
            }
            n = next;
        }
    }
}

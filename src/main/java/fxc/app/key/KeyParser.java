/*
 * SAX handler that reads a key file's XML into a TerminalKey. startElement records the attributes
 * of point (id, name) and server (ip, http_port, port) and sets a flag for the open element.
 * characters appends key text to the point key or the server key depending on which parent is
 * open, and endElement clears the flags. getKey is called after parsing to build the result, and
 * any element other than point, server, key and auth stops parsing with an error.
 */
package fxc.app.key;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class KeyParser extends DefaultHandler
{

    /**
     * When false, key text is skipped and getKey returns empty key strings, so only the host,
     * ports, id and name are read.
     */
    private final boolean extractValues;

    private int pointId;
    private String name;
    private String host;
    /**
     * Starts as an empty string so that appending works and trim in getKey never meets null.
     */
    private String pointKey = "";
    private String serverKey = "";
    private int httpPort;
    private int httpsPort;

    private boolean inPoint;
    private boolean inServer;
    private boolean inKey;

    public KeyParser(boolean extractValues) {
        this.extractValues = extractValues;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        try {
            if ("point".equals(qName)) {
                // A missing or non-numeric id, http_port or port throws NumberFormatException,
                // which is rethrown below as a SAXException so that the parser reports it.
                pointId = Integer.parseInt(attributes.getValue("id"));
                name = attributes.getValue("name");
                inPoint = true;
            } else if ("server".equals(qName)) {
                host = attributes.getValue("ip");
                httpPort = Integer.parseInt(attributes.getValue("http_port"));
                // The "port" attribute is taken as the HTTPS port.
                httpsPort = Integer.parseInt(attributes.getValue("port"));
                inServer = true;
            } else if ("key".equals(qName)) {
                inKey = true;
            } else if (!"auth".equals(qName)) {
                throw new SAXException("Wrong xml file, unknown "+qName);
            }
        } catch (NumberFormatException ex) {
            throw new SAXException(ex);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one text node in several chunks, so each chunk is appended rather than
        // assigned.
        if (extractValues && inKey) {
            // Key text inside point becomes the point key and key text inside server the server
            // key; point wins if both flags are set.
            if (inPoint) {
                pointKey += new String(ch, start, length);
            } else if (inServer) {
                serverKey += new String(ch, start, length);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            if (null != qName)
                switch (qName) {
                    case "point":
                        inPoint = false;
                        break;
                    case "server":
                        inServer = false;
                        break;
                    case "key":
                        inKey = false;
                        break;
                }

        } catch (NumberFormatException ex) {
            throw new SAXException(ex);
        }
    }

    public TerminalKey getKey() {
        // The public key is always null here. The point key text takes the position where
        // GenerateKeyTask passes the private key, and trim removes the whitespace around the XML
        // text.
        return new TerminalKey(pointKey.trim(), null,
                serverKey.trim(), host, httpPort, httpsPort, pointId, name);
    }

}

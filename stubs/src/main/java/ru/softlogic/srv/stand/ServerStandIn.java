// Stand-in for the maker's key server and payment server: one small HTTP server on 127.0.0.1.
// POST /key (form: point, password, key, config) registers the point's public key when the password
// matches the accounts file ("point=password" lines) and answers "key=value" lines: error=0, key (this
// server's public key), host, http_port, https_port; else error=1 (unknown point), 2 (wrong password),
// 3 (point, password or key missing). Any other request is answered with "time=<epoch ms>".
// Start: java -cp <classes> ru.softlogic.srv.stand.ServerStandIn <port> <accounts file>
// (a relative accounts path is taken from the home folder, system property "home", else the working
// directory; system property "server.https.port" is the HTTPS port it reports, default <port>).
package ru.softlogic.srv.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import ru.softlogic.keyclient.GenerateException;
import ru.softlogic.keyclient.X509Generator;

public class ServerStandIn {

    private final File accounts;
    private final int httpsPort;
    private final String publicKey;
    private final Map<String, String> keys = new ConcurrentHashMap<>();

    public ServerStandIn(File accounts, int httpsPort) throws GenerateException {
        this.accounts = accounts;
        this.httpsPort = httpsPort;
        this.publicKey = X509Generator.generatePrivateKey().getPublicKey();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: ServerStandIn <port> <accounts file>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        File accounts = new File(args[1]);
        if (!accounts.isAbsolute()) {
            accounts = new File(System.getProperty("home", "."), args[1]);
        }
        ServerStandIn stand = new ServerStandIn(accounts, Integer.getInteger("server.https.port", port));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stand::handle);
        server.start();
        System.out.println("Server stand-in on 127.0.0.1:" + port + ", accounts " + accounts);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String answer;
            if ("POST".equals(ex.getRequestMethod()) && "/key".equals(ex.getRequestURI().getPath())) {
                answer = register(ex);
            } else {
                System.out.println(new Date() + " " + ex.getRequestMethod() + " " + ex.getRequestURI());
                answer = "time=" + System.currentTimeMillis() + "\n";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private String register(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream is = ex.getRequestBody()) {
            for (String pair : new String(is.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String point = form.get("point");
        String password = form.get("password");
        String key = form.get("key");
        int error;
        if (point == null || point.isEmpty() || password == null || key == null || key.isEmpty()) {
            error = 3;
        } else {
            // Read on each request, so edits to the accounts file count at once.
            Properties pp = new Properties();
            try (InputStream is = new FileInputStream(accounts)) {
                pp.load(is);
            }
            String expected = pp.getProperty(point);
            error = expected == null ? 1 : expected.equals(password) ? 0 : 2;
        }
        System.out.println(new Date() + " key of point " + point + " (config " + form.get("config") + "): "
                + (error == 0 ? "registered" : "error " + error));
        if (error != 0) {
            return "error=" + error + "\n";
        }
        keys.put(point, key);
        InetSocketAddress local = ex.getLocalAddress();
        return "error=0\n"
                + "key=" + publicKey + "\n"
                + "host=" + local.getAddress().getHostAddress() + "\n"
                + "http_port=" + local.getPort() + "\n"
                + "https_port=" + httpsPort + "\n";
    }
}

// Stand-in for the maker's library (ru.softlogic): registers a point's public key with the key server
// stand-in over HTTP. Request: POST to the url, form-encoded point, password, key, config. Answer:
// "key=value" lines: error (0 = registered) and, when registered, key (server public key), host,
// http_port, https_port.
package ru.softlogic.keyclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class KeyClient {

    private static final int TIMEOUT = 30_000;

    private final URL url;
    private final String configurationId;

    /**
     * A malformed url is an IOException, reported by the caller as a configuration error.
     */
    public KeyClient(String url, String configurationId) throws MalformedURLException {
        this.url = new URL(url);
        this.configurationId = configurationId;
    }

    public PointKeyResult sendPointKey(String point, String password, String publicKey) throws KeyClientException {
        String form = "point=" + encode(point) + "&password=" + encode(password)
                + "&key=" + encode(publicKey) + "&config=" + encode(configurationId);
        Properties answer = new Properties();
        try {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = con.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new KeyClientException("Key server answered " + con.getResponseCode());
            }
            try (InputStream is = con.getInputStream()) {
                answer.load(is);
            }
        } catch (IOException ex) {
            throw new KeyClientException("No answer from " + url + ": " + ex.getMessage(), ex);
        }
        try {
            int error = Integer.parseInt(answer.getProperty("error"));
            if (error != 0) {
                return new PointKeyResult(error, null, null, 0, 0);
            }
            return new PointKeyResult(0, answer.getProperty("key"), answer.getProperty("host"),
                    Integer.parseInt(answer.getProperty("http_port")),
                    Integer.parseInt(answer.getProperty("https_port")));
        } catch (NumberFormatException ex) {
            throw new KeyClientException("Wrong answer from " + url, ex);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}

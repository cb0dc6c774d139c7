/*
 * Immutable holder for one terminal's key material and server endpoint: a private and a public
 * terminal key, the server's public key, host, HTTP and HTTPS ports, a point number and a name.
 * Every value is set once in the constructor and only read through getters; TerminalKeyUtils.load
 * returns one, and TerminalKeyUtils.save writes its private terminal key and public server key to
 * disk.
 */
package fxc.app.key;

public class TerminalKey {
  private final String privateTerminalKey;
  private final String publicTerminalKey;
  private final String publicServerKey;
  private final String host;
  private final int httpPort;
  private final int httpsPort;
  private final int point;
  private final String name;
  
  public TerminalKey(String privateTerminalKey,
      String publicTerminalKey, String publicServerKey,
      String host, int httpPort, int  httpsPort, int point, String name) {
    this.privateTerminalKey = privateTerminalKey;
    this.publicTerminalKey = publicTerminalKey;
    this.publicServerKey = publicServerKey;
    this.host = host;
    this.httpPort = httpPort;
    this.httpsPort = httpsPort;
    this.point = point;
    this.name = name;
  }

  public String getPrivateTerminalKey() {
    return privateTerminalKey;
  }

  public String getPublicServerKey() {
    return publicServerKey;
  }

  public String getPublicTerminalKey() {
    return publicTerminalKey;
  }

  public int getHttpPort() {
    return httpPort;
  }

  public int getHttpsPort() {
    return httpsPort;
  }

  public String getHost() {
    return host;
  }

  public int getPoint() {
    return point;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    // Lists every field except name.
    return "TerminalKey{" + "privateTerminalKey=" + privateTerminalKey + ", publicTerminalKey=" + publicTerminalKey + ", publicServerKey=" + publicServerKey + ", host=" + host + ", httpPort=" + httpPort + ", httpsPort=" + httpsPort + ", point=" + point + '}';
  }


  
}

/*
 * Gives every class the one log4j logger named conf.
 */
package fxc.app.res;

import org.apache.log4j.Logger;

public class LoggerId {
  public static final Logger LOG = Logger.getLogger("conf");
  
  private LoggerId() {    
  }
}

/*
 * Static store of detected hardware: port names, connection names and device descriptions, filled
 * through setters and read from anywhere. Setting descriptions also rebuilds the set of supported
 * categories that isSupportCategory checks.
 */
package fxc.app.model;

import java.util.HashSet;
import java.util.Set;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class Environment {
  private static String [] serialPorts;
  private static String [] parallelPorts;
  private static String [] usbPorts;
  private static String [] connections;
  private static DeviceDescription [] descriptions;
  /**
   * Categories of non-hidden descriptions only, kept in step with the last array passed to
   * setDescriptions.
   */
  private static final Set<String> desc = new HashSet<>();

  private Environment() {
  }
  
  public static String[] getSerialPorts() {
    return serialPorts;
  }

  public static void setSerialPorts(String[] serialPorts) {
    Environment.serialPorts = serialPorts;
  }

  public static String[] getParallelPorts() {
    return parallelPorts;
  }

  public static void setParallelPorts(String[] parallelPorts) {
    Environment.parallelPorts = parallelPorts;
  }

  public static String[] getUsbPorts() {
    return usbPorts;
  }

  public static void setUsbPorts(String[] usbPorts) {
    Environment.usbPorts = usbPorts;
  }

  public static String[] getConnections() {
    return connections;
  }

  public static void setConnections(String[] connections) {
    Environment.connections = connections;
  }

  public static DeviceDescription[] getDescriptions() {
    return descriptions;
  }

  public static void setDescriptions(DeviceDescription[] descriptions) {
    Environment.descriptions = descriptions;
    // Cleared first, so a null or empty array leaves no category supported.
    desc.clear();
    if (descriptions != null && descriptions.length > 0) {
      for (DeviceDescription dd : descriptions) {
        if (!dd.isHidden()) {
          desc.add(dd.getCategory());
        }        
      }
    }
  }
  
  public static boolean isSupportCategory(String cat) {
    return desc.contains(cat);
  }
  
  /**
   * Linear search for the first description matching both category and type; hidden ones are found
   * too, unlike in isSupportCategory. Returns null when nothing matches or descriptions were never
   * set.
   */
  public static DeviceDescription getById(String cat, String type) {
    if (descriptions == null) {
      return null;
    }
    for (DeviceDescription dd: descriptions) {
      if (dd.getCategory().equals(cat) && dd.getType().equals(type)) {
        return dd;
      }
    }
    return null;
  }
}

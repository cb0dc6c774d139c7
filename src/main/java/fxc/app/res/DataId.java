/*
 * Shared string constants kept in a non-instantiable holder.
 */
package fxc.app.res;

public class DataId {
 public static final String VALUE_NOT_SELECTED = "value.notselected";
 public static final String SORTER_NOT_USE = "cvr.nosorter";

  private DataId() {
  }
  
}

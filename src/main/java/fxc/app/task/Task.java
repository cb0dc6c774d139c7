/*
 * Steps an executor calls in order: onPreExecute, process, then onResult.
 */
package fxc.app.task;

public interface Task {

  public void onPreExecute();

  public Object process() throws InterruptedException;

  public void onResult(Object object);
}

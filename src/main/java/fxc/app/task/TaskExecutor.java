/*
 * Accepts tasks to run later; BaseTaskExecutor queues them for its loop.
 */
package fxc.app.task;

public interface TaskExecutor {

  public void add(Task task);
}

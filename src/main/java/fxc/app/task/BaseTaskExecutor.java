/*
 * Runs queued tasks one at a time, in the order added, on whichever thread calls run.
 */
package fxc.app.task;

import fxc.app.res.LoggerId;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

public class BaseTaskExecutor implements TaskExecutor, Runnable {
  private final BlockingQueue<Task> tasks = new LinkedBlockingQueue<>();
  private final Logger log = LoggerId.LOG;

  @Override
  public void add(Task task) {
    tasks.add(task);
  }

  @Override
  public void run() {
    try {
      while (!Thread.currentThread().isInterrupted()) {
        // Blocks until a task arrives; an interrupt here ends the loop and restores the flag.
        Task t = tasks.take();
        try {
          t.onPreExecute();
          t.onResult(t.process());
        } catch (Throwable ex) {
          log.error("Error on process task", ex);
        }
      }
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
    }
  }

}

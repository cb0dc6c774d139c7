/*
 * Sets the local OS clock from the server's time and reports the outcome in a dialog. process
 * submits a RequestServerTask to the Configurator's thread pool and waits for its Date. _onResult
 * then branches on what came back: a Date sets the time and shows success, a returned exception
 * shows its message, and anything else shows a generic error.
 */
package fxc.app.connect;

import fxc.app.Configurator;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.softlogic.system.util.os.OsApi;

public class SyncTimeTask extends WaitTask {

    private final Configurator conf;

    public SyncTimeTask(Configurator conf) {
        super(conf);
        this.conf = conf;
    }

    @Override
    protected void _onResult(Object object) {
        super._onResult(object);

        if (object instanceof Date) {
            OsApi.getInstance().setLocalTime((Date) object);

            showInfoDialog(ResourceId.BUNDLE.getString("dialog.msg.time.success"));

        } else if (object instanceof Exception) {
            // This is the ExecutionException or TimeoutException that process returned as its
            // result.
            showErrorDialog(((Exception) object).getMessage());

        } else {
            // Reached on null, which RequestServerTask returns when the ping fails or an error is
            // swallowed.
            showErrorDialog(ResourceId.BUNDLE.getString("dialog.msg.time.error"));
        }

    }

    @Override
    public Object process() throws InterruptedException {
        try {

            ExecutorService threadPool = conf.getThreadPool();
            // No listener is passed, because the outcome comes back as the Future's value.
            Future<Date> future = threadPool.submit(new RequestServerTask(conf, null));

            // Waits at most 30 seconds. On timeout the Future is not cancelled, so the request may
            // keep running in the pool.
            return future.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException ex) {

            // These exceptions are returned instead of thrown so that _onResult can show their
            // message. An InterruptedException still propagates.
            return ex;
        }
    }

    private void showErrorDialog(String msg) {
        showDialog(ResourceId.BUNDLE.getString("dialog.title.error"), msg);
    }

    private void showInfoDialog(String msg) {
        // Informational messages reuse the warning title key.
        showDialog(ResourceId.BUNDLE.getString("dialog.title.warning"), msg);
    }

    private void showDialog(String title, String msg) {
        conf.showDialog(new Dialog(title, msg,
                ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
    }

}

/*
 * Runnable that checks general network reachability through Ping and reports the outcome to the
 * listener as success or error.
 */
package fxc.app.connect;

import ru.softlogic.system.util.network.Ping;

public class PingExternalTask implements Runnable {

    private final PingTaskListener listener;

    public PingExternalTask(PingTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (Ping.isNetworkAlive()) {
            listener.onSeccess();
        } else {
            listener.onError();
        }
    }

}

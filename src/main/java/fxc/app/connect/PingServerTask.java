/*
 * Runnable that pings the host of the given server profile and reports success or error to the
 * listener.
 */
package fxc.app.connect;

import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.system.util.network.Ping;

public class PingServerTask implements Runnable {

    private final ServerProfile sp;
    private final PingTaskListener listener;

    public PingServerTask(ServerProfile sp, PingTaskListener listener) {
        this.sp = sp;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null profile skips the ping and counts as failure.
        if (sp != null && Ping.isAlive(sp.getHost())) {
            listener.onSeccess();
        } else {
            listener.onError();
        }
    }

}

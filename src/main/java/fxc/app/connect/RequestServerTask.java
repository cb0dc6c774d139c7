/*
 * Pings the server as a Callable and returns the server's date, or null on any failure. call
 * builds proxy and connection settings from the Configurator's server profile and the key
 * directory, then creates a WS connector that carries the configuration id, point id and a version
 * string. It then pings through that connector. An optional listener receives success or error,
 * and the same outcome is also expressed by the returned value.
 */
package fxc.app.connect;

import fxc.app.Configurator;
import fxc.app.res.LoggerId;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

import ru.softlogic.config.add.ServerProfile;
import ru.softlogic.srv.connector.ConnConfiguration;
import ru.softlogic.srv.connector.ConnectorFactory;
import ru.softlogic.srv.connector.ConnectorType;
import ru.softlogic.srv.connector.ProxyConfiguration;
import ru.softlogic.srv.connector.ServerInterface;
import ru.softlogic.srv.utils.NetworkUtils;
import ru.softlogic.system.util.DaemonUtil;
import ru.softlogic.system.util.PathUtils;
import ru.softlogic.system.util.hwd.SerialExtractorApi;

public class RequestServerTask implements Callable<Date> {

    private final Configurator conf;
    private final PingTaskListener taskListener;

    private final Logger log = LoggerId.LOG;

    public RequestServerTask(Configurator conf, PingTaskListener taskListener) {
        this.conf = conf;
        this.taskListener = taskListener;
    }

    @Override
    public Date call() throws Exception {
        try {
            ServerProfile sp = conf.getServerProfile();
            // The key directory feeds the connection configuration built below.
            File keyDir = PathUtils.getFilePath("/key/");

            log.info("Configuration: " + conf.getConn());

            ProxyConfiguration proxy = NetworkUtils.convertProxy(conf.getConn().getProxy());
            ConnConfiguration conn = NetworkUtils.getConnConfiguration(sp, keyDir);

            String version = getTerminalVersion();

            // The last two arguments are lambdas for the connector to evaluate: one always yields
            // 0, and the other joins the version read once above with the update build, as version
            // + "/" + build.
            ServerInterface serverInterface = ConnectorFactory.createConnector(
                    ConnectorType.WS, conn, proxy,
                    SerialExtractorApi.getInstance().getConfigurationId(),
                    sp.getPointId(), () -> 0, () -> version + "/" + DaemonUtil.getUpdateBuild()
            );

            Date pingResult = serverInterface.ping();
            
            // A null date counts as not ready. The listener may be null, as when SyncTimeTask runs
            // this task, and is then skipped.
            boolean psReady = pingResult != null;
            if (taskListener != null) {
                if (psReady) {
                    taskListener.onSeccess();
                } else {
                    taskListener.onError();
                }
            }
            
            return pingResult;
        } catch (Throwable ex) {
            log.error("Error on server request", ex);
            if (taskListener != null) {
                taskListener.onError();
            }
        }

        return null;
    }

    /**
     * Reads the public field "version" of DaemonVersion by reflection. If the class or field is
     * absent, or the value is not a String, the fallback "7.0.0" is used.
     */
    private String getTerminalVersion() {
        try {
            Field field = Class.forName("ru.softlogic.app.DaemonVersion").getField("version");
            field.setAccessible(true);
            
            return (String) field.get("");
        } catch (Throwable ex) {
            return "7.0.0";
        }
    }

}

/*
 * Runs a local TCP command channel on a fixed port so that another process can ask this one to
 * stop. Binding the port in startServer also fails when a second instance already holds it, so its
 * exception doubles as a duplicate-instance signal. shutdown is the client side: it writes the
 * stop line to that port. A daemon listener thread accepts one connection at a time and reads a
 * single line. For the stop command it stops the application given through setApplication, so that
 * must be set before a stop arrives.
 */
package fxc;

import fxc.app.Application;
import fxc.app.res.LoggerId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

import ru.softlogic.system.util.ThreadUtil;

/**
 * Обрабатывает сетевые команды конфигуратора.
 */
public class Commander {
    private static final String HOST = "127.0.0.1";
    private static final int PORT = 10555;
    private static final String CMD_STOP = "stop";

    private static final Logger log = LoggerId.LOG;

    private ServerSocket serverSocket;

    /** The configurator that the stop command stops, handed on once it is built. */
    private static volatile Application application;

    static void setApplication(Application app) {
        application = app;
    }

    public void startServer() throws ApplicationException {
        try {
            // Binding happens here, on the caller's thread, so a port already in use surfaces as
            // ApplicationException before any listener thread exists.
            serverSocket = new ServerSocket(PORT);
            Thread th = new Thread(new SocketListener(), "NetworkCommandListener");
            // Daemon, so the blocked accept does not keep the JVM alive after the GUI exits.
            th.setDaemon(true);
            th.start();
        } catch (IOException ex) {
            throw new ApplicationException("Can't connect to port " + PORT + ", " + ex.getMessage());
        }
    }

    public static void shutdown() throws ApplicationException {
        try (Socket socket = new Socket(HOST, PORT)) {
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            bw.write(CMD_STOP + "\n");
            bw.flush();
        } catch (IOException ex) {
            throw new ApplicationException(ex.getMessage());
        }
    }

    private class SocketListener implements Runnable {
        @Override
        public void run() {
            log.info("Start commander thread");

            while (!Thread.currentThread().isInterrupted()) {
                log.info("Wait connection");
                try (Socket socket = serverSocket.accept()) {
                    log.info("Connection accepted");
                    // A client that connects and sends nothing is dropped after ten seconds
                    // instead of blocking the only listener thread.
                    socket.setSoTimeout(10_000);
                    BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                    final String cmd = br.readLine();
                    if (cmd != null) {
                        if (cmd.equals(CMD_STOP)) {
                            bw.write("Stoping application");
                            bw.flush();
                            log.info("Stoping application");
                            application.stop(Application.CODE_CLOSE);
                        } else {
                            log.error("Received uncnown command: " + cmd);
                        }
                    } else {
                        log.error("Error on reading data");
                    }
                } catch (IOException ex) {
                    log.error(ex);
                }
                // Pauses a second after every connection, whether it succeeded or failed, before
                // accepting the next one.
                ThreadUtil.sleep(1_000);
            }

            IOUtils.closeQuietly(serverSocket);

            log.info("Stop commander thread");
        }
    }
}

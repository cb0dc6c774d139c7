/*
 * Starts TestApp as a program in separate JVMs, each on its own home, and judges each run by its
 * exit code and the output in process.log.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** What ends or refuses a configurator process: the close dialog, the stop command, a second start. */
class ProcessTest {

    private static int exitCode(Process p) throws Exception {
        // Waits at most 60 s; a process still running after that is killed and the test fails.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            fail("process did not end");
        }
        return p.exitValue();
    }

    private static void waitForHome(File home) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        // The child prints HOME once its home screen is up, and the log is polled every 100 ms for
        // up to 60 s.
        while (!new File(home, "process.log").exists() || !read(new File(home, "process.log")).contains("HOME")) {
            assertTrue(System.currentTimeMillis() < end, "no home screen");
            Thread.sleep(100);
        }
    }

    @Test
    void closeDialogStartsPaymentSoftwareWithOneOrClosesWithZero() throws Exception {
        // TestApp's main exits with 9 if the app outlives its 120 s wait, so 1 and 0 can only come
        // from the app ending itself after the left or the right close button.
        assertEquals(1, exitCode(spawn(home("", null), "close0")));
        assertEquals(0, exitCode(spawn(home("", null), "close1")));
    }

    @Test
    void secondStartShowsDuplicateDialogAndStopCommandEndsTheFirst() throws Exception {
        File first = home("", null);
        Process running = spawn(first, "run");
        try {
            waitForHome(first);
            File second = home("", null);
            // The second run answers the duplicate dialog with its left button and ends with 0,
            // while the first keeps running until the stop command.
            assertEquals(0, exitCode(spawn(second, "dup")));
            assertTrue(read(new File(second, "process.log")).contains("DIALOG: The configurator is already running."));

            Commander.shutdown();
            assertEquals(0, exitCode(running));
        } finally {
            running.destroyForcibly();
        }
    }
}

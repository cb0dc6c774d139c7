// Stand-in for the maker's library (ru.softlogic): sleeps without throwing, keeping the interrupt flag.
package ru.softlogic.system.util;

public class ThreadUtil {

    private ThreadUtil() {
    }

    /**
     * An interrupt ends the sleep early and sets the flag again, so the caller's loop sees it.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}

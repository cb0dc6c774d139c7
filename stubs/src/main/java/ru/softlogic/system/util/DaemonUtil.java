// Stand-in for the maker's library (ru.softlogic): the update build of the terminal daemon, which is
// not installed here; taken from system property "update.build" (default 0).
package ru.softlogic.system.util;

public class DaemonUtil {

    private DaemonUtil() {
    }

    public static int getUpdateBuild() {
        return Integer.getInteger("update.build", 0);
    }
}

// Stand-in for the maker's library (ru.softlogic): resolves paths against the home folder
// (system property "home", else the working directory).
package ru.softlogic.system.util;

import java.io.File;

public class PathUtils {

    private PathUtils() {
    }

    /**
     * The path is taken relative to the home folder, so "/key/" gives "home/key".
     */
    public static File getFilePath(String path) {
        return new File(System.getProperty("home", "."), path);
    }

    public static String getPath(String path) {
        return getFilePath(path).getPath();
    }
}

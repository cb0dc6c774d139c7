/*
 * Immutable pair of a key-server.properties file path and the url value read from it, built by
 * SearchServersUrl and shown by ServerSelectScreen.
 */
package fxc.app.key;

import java.io.File;

public class SrvUrlLocation
{
    private final File   path    ;
    private final String server  ;

    public SrvUrlLocation( File path, String server )
    {
        this.path = path;
        this.server = server;
    }

    public File getPath() { return path; }

    /**
     * Holds the url text, which ServerSelectScreen shows in its host column.
     */
    public String getServer() { return server; }

    @Override
    public String toString()
    {
        return "KeyLocation{" +
               "path=" + path +
               ", server=" + server +
               '}';
    }
}

/*
 * Immutable value describing one key file found on disk: its path, the server text, the point id
 * and a name. SearchKeyTask builds these values and KeySelectScreen shows them.
 */
package fxc.app.key;

import java.io.File;

public class KeyLocation
{

    private final File   path    ;
    /**
     * SearchKeyTask fills this with the host and HTTPS port joined by a colon, for example
     * "keyhost:443".
     */
    private final String server  ;
    private final int    pointId ;
    private final String name    ;

    public KeyLocation( File path, String server, int pointId, String name )
    {
        this.path    = path;
        this.server  = server;
        this.pointId = pointId;
        this.name    = name;
    }

    public File getPath() { return path; }

    public String getServer() { return server; }

    public int getPointId() { return pointId; }

    public String getName() { return name; }

    @Override
    public String toString()
    {
        return "KeyLocation{" +
               "path=" + path +
               ", server=" + server +
               ", pointId=" + pointId +
               ", name=" + name +
               '}';
    }
}

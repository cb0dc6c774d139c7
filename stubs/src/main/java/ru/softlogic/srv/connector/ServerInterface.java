// Stand-in for the maker's library (ru.softlogic): the payment server as the connector sees it.
package ru.softlogic.srv.connector;

import java.io.IOException;
import java.util.Date;

public interface ServerInterface {

    /**
     * The server's current time, or null when its answer holds none.
     */
    Date ping() throws IOException;
}

/*
 * Callbacks through which a wrapped connection reports that it was closed or hit an error.
 */
package de.ixderex.tools.sql;

import java.sql.Connection;
import java.util.EventListener;

public interface ConnectionEventListener extends EventListener {
    public void connectionClosed (Connection c);
    public void connectionErrorOccurred (Connection c, Exception e);
}

/*
 * Callback invoked with a MessageEvent carrying a received monitoring message.
 */
package de.ixderex.service.monitoring.util;

public interface MessageEventListener {

    public void messageReceived(MessageEvent event);

}

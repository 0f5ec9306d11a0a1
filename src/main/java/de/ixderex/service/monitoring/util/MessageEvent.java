/*
 * Wraps a received MonitoringMessage and its source for MessageEventListener.messageReceived.
 */
package de.ixderex.service.monitoring.util;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;

import java.util.EventObject;

public class MessageEvent extends EventObject {

    private MonitoringMessageProto.MonitoringMessage message;

    public MessageEvent(Object source, MonitoringMessageProto.MonitoringMessage message) {
        super(source);
        this.message = message;
    }

    public MonitoringMessageProto.MonitoringMessage getMessage() {
        return this.message;
    }

}

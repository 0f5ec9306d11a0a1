/*
 * Carries a received configuration protocol message together with the object that raised it, for
 * delivery to ConfigurationListener implementations.
 */
package de.ixderex.service.monitoring.event;

import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;

import java.util.EventObject;

public class ConfigurationEvent extends EventObject {

    private ConfigurationMessageProto.ConfigurationMessage configurationMessage;

    public ConfigurationEvent(Object source, ConfigurationMessageProto.ConfigurationMessage configurationMessage) {
        super(source);
        this.configurationMessage = configurationMessage;
    }

    public ConfigurationMessageProto.ConfigurationMessage getConfigurationMessage() {
        return this.configurationMessage;
    }

}

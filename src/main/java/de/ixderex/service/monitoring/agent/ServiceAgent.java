/*
 * Acts as the monitoring agent inside a process run under the Java Service Wrapper. The
 * constructor reads the Windows service name, display name and description from the wrapper
 * properties, and sendRegisterMessage queues a register message carrying those names together with
 * the current configuration. processMessage dispatches the server's replies. A register response
 * is honoured only while status is STATE_REGISTERING; on success the agent loads the server's or
 * the last known configuration, saves it to conf/lastConf, queues a COMPARE configuration and a
 * RUNNING status, and moves to STATE_ONLINE. Later configuration messages reload, save and notify
 * the daemons, and control messages start or stop a named Windows service.
 */
package de.ixderex.service.monitoring.agent;

import com.googlecode.protobuf.format.JsonFormat;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.monitoring.protocol.message.ControlMessageProto;
import de.ixderex.monitoring.protocol.message.RegisterMessageProto;
import de.ixderex.monitoring.protocol.message.StatusMessageProto;
import de.ixderex.monitoring.protocol.message.register.ServiceRegisterProto;
import de.ixderex.service.configuration.exception.InvalidConfiguration;
import de.ixderex.service.daemon.MSMDaemon;
import de.ixderex.service.monitoring.BaseManager;
import de.ixderex.service.monitoring.util.WindowsServiceControl;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.joda.time.DateTime;
import org.tanukisoftware.wrapper.WrapperManager;

/**
 * Der Service agent repräsentiert die Monitoringkomponente innerhalb eines Dienstes.
 * 
 */
public class ServiceAgent extends BaseAgent {

    /** Name des NT-Dienstes */
    private String ntServiceName = "";
    
    /** Anzeigename des NT-Dienstes im Dienste Manager */
    private String ntDisplayName = "";
    
    /** Beschreibung des Dienstes im Dienste Manager */
    private String ntDescription = "";

    
    /**
     * Erzeugt ein neues Agent-Objekt mit den angegebenen Parametern.
     * @param agentName Bezeichnung des Monitoringagenten
     * @param agentUID Eindeutige Identifizierungs-ID (UUID)
     * @param manager BaseManager, der den Agenten steuert
     */
        public ServiceAgent(String agentName, String agentUID, BaseManager manager) {
        super(agentName, agentUID, manager);

        log.info("Initializing Service Agent...");
        log.info("Loading service properties");
        
        // The values come from the wrapper's Properties, so any key missing there yields null.
        ntServiceName = WrapperManager.getProperties().getProperty("wrapper.ntservice.name");
        ntDisplayName = WrapperManager.getProperties().getProperty("wrapper.ntservice.displayname");
        ntDescription = WrapperManager.getProperties().getProperty("wrapper.ntservice.description");
        
        // Only the description is tested. When it is null, all three names are replaced by
        // agentName even if a service name was found: a wrapper defining
        // wrapper.ntservice.name=abc but no description registers as agentName in all three
        // fields. When the description exists but another key is missing, that field stays null.
        if(ntDescription==null) {
            ntDisplayName = agentName;
            ntDescription = agentName;
            ntServiceName = agentName;
        }
        
        // A relative directory holding the last known configuration file lastConf; as a
        // java.io.File path it resolves against the process working directory.
        confPath = "conf";
        log.info("Init finished.");
        
        log.debug(agentName + "[" + agentUID + ";" + ntServiceName + ";" + ntDescription + ";" + ntServiceName + ";" + confPath + "]");
    }

    /**
     * Sendet eine Register-Message an den Server.
     */
    @Override
    protected void sendRegisterMessage() {
        // Builds one envelope that carries both the registration data and the full current
        // configuration. The message is only added to sendQueue here, not sent directly.
        log.warn("Sending Register Message");
        MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
        message.setAgentUID(agentUID);
        message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.REGISTERMESSAGE);
                
        RegisterMessageProto.RegisterMessage.Builder registerMsg = RegisterMessageProto.RegisterMessage.newBuilder();
        
        ServiceRegisterProto.ServiceRegister.Builder serviceRegister = ServiceRegisterProto.ServiceRegister.newBuilder();
        
        serviceRegister.setServicename(this.agentName);
        // A failed hostname lookup is logged but not rethrown; the hostname field is then left
        // unset and registration still goes ahead.
        try {
            serviceRegister.setHostname(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException ex) {
            log.error("Unknown Host exception while creating register message", ex);
        }
        serviceRegister.setNtdescription(this.ntDescription);
        serviceRegister.setNtdisplayname(this.ntDisplayName);
        serviceRegister.setNtservicename(this.ntServiceName);
        serviceRegister.setServiceversion(manager.getApplicationVersion());
        
        registerMsg.setType(RegisterMessageProto.RegisterMessage.RegisterType.SERVICE);
        registerMsg.setServiceregister(serviceRegister.build());
        
        
        ConfigurationMessageProto.ConfigurationMessage.Builder configMsg = this.configuration.createMonitoringMessage();

        /* Alte Message haben noch keinen Zeitstempel, deshalb jetzt Systemzeit
           für diese Messages setzen. */
        String configTimeStamp;
        // Example: if the configuration has no timestamp (getTimestamp() returns null), the
        // current time formatted with dtFormat is sent, so the server sees the registration moment
        // as the configuration's timestamp.
        if(this.configuration.getTimestamp() == null) configTimeStamp = (new DateTime()).toString(dtFormat);
        else configTimeStamp = this.configuration.getTimestamp().toString(dtFormat);

        configMsg.setTimestamp(configTimeStamp);
        // Every register message gets a fresh random UUID as configuration uid, so two
        // registrations with identical configuration still carry different uids.
        configMsg.setUid(UUID.randomUUID().toString());
        

        message.setRegisterMessage(registerMsg.build());
        message.setConfigurationMessage(configMsg.build());
        
        log.warn("RegisterData[" + this.agentName + "," + manager.getApplicationVersion() + "," + ntDisplayName + "," + ntServiceName + "]");
        
        sendQueue.addMessage(message.build());
    }

    /**
     * Bearbeitet empfangene Messages vom Server.
     * @param message 
     */
    @Override
    protected void processMessage(MonitoringMessageProto.MonitoringMessage message) {       
        // Message types other than these three fall through the switch without effect.
        switch (message.getType()) {
            case REGISTERRESPONSE:
                processRegisterResponse(message);
                break;
            case CONFIGURATIONMESSAGE:
                this.processConfigurationMessage(message);
                break;
            case CONTROLMESSAGE:
                this.processControlMessage(message);
                break;
        }
    }

    /**
     * Verarbeitet Configuration Messages.
     * @param message 
     */
    private synchronized void processConfigurationMessage(MonitoringMessageProto.MonitoringMessage message) {
        log.info("*******************************************");
        
        log.info("New configuration received.");
        try {
            // Setting the system property ixderex.configuration.load to anything but true (case is
            // ignored), for example -Dixderex.configuration.load=false, skips loading the server's
            // configuration. The existing configuration is still saved and the daemons are still
            // notified.
            String doLoadProp = System.getProperty("ixderex.configuration.load", "true");
            if(doLoadProp.equalsIgnoreCase("true")) {
                log.info("Loading Configuration...");
                this.configuration.load(message.getConfigurationMessage());
            }
            try {
                // Saving right after a successful load makes this configuration the one
                // loadLastKnownConfig returns later. A reflection error while saving is only
                // logged, and the update continues.
                this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
            } catch (InstantiationException ex) {
                Logger.getLogger(ServiceAgent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ServiceAgent.class.getName()).log(Level.SEVERE, null, ex);
            }
            log.info("New configuration loaded");
            
            log.info("Notify daemons");
            log.debug("Configuration: " + configuration.getRootOption().toString(""));
            List<MSMDaemon> daemons = manager.getDaemons();
            // Each daemon is told first, then the manager's own listeners through
            // fireConfigChanged. Both happen only when load did not throw.
            for(MSMDaemon daemon: daemons){
                log.debug("Notifying daemon " + daemon.getDaemonName());
                daemon.configChanged();
            }
            manager.fireConfigChanged();
            
        } catch (InvalidConfiguration ex) {
            log.error("Invalid Configuration received!", ex);

            // On an invalid configuration nothing is saved and no daemon is notified; instead
            // conf/lastConf is reloaded. If that file is invalid too, the configuration as it
            // stands after both failed loads is written over lastConf.
            log.info("Loading last known");
            try {
                configuration.loadLastKnownConfig(new File(confPath), "lastConf");
            } catch (InvalidConfiguration ex1) {
                log.error("Invalid Last Known Configuration!", ex1);
                
                log.info("Loading default configuration");
                try {
                    this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
                } catch (InstantiationException ex2) {
                    log.error(ex2, ex2);
                } catch (IllegalAccessException ex2) {
                    log.error(ex2, ex2);
                }
            }
        } catch (Exception ex) {
            // Any other exception, including a runtime failure inside a daemon's configChanged, is
            // logged and swallowed. The remaining daemons and fireConfigChanged are then skipped,
            // but the caller is not interrupted.
            log.error(ex, ex);
        }
        log.info("*******************************************");
    }

    /**
     * Verarbeitet Register Messages.
     * @param message 
     */
    private void processRegisterResponse(MonitoringMessageProto.MonitoringMessage message) {
        // Antwort wird nur ausgewertet, solange die Registrierung läuft (Status 1)
        if (this.status == STATE_REGISTERING) {
            // The result decides the next state: SUCCESS_SERVICE and SUCCESS_NEWSERVICE lead to
            // STATE_ONLINE, and FAIL leads to STATE_OFFLINE. Any other result leaves status at
            // STATE_REGISTERING and sends nothing.
            switch (message.getRegisterResponse().getResult()) {
                case SUCCESS_SERVICE:
                    log.info("Service " + this.agentName + " succesfully registered.");
                    this.msmID = message.getRegisterResponse().getServiceClientID();
                    // A known service may arrive with its stored configuration; without one the
                    // agent falls back to conf/lastConf.
                    if(message.getRegisterResponse().hasConfigurationmessage()) {
                        log.warn("processing configuration...");                    
                        log.debug("*************************************************");
                        log.debug("Configuration:");
                        log.info(JsonFormat.printToString(message.getRegisterResponse().getConfigurationmessage()));
                        
                        try {
                            // This is the same load switch as in processConfigurationMessage:
                            // unless the property is true, the server's configuration is logged
                            // but not applied.
                            String doLoadProp = System.getProperty("ixderex.configuration.load", "true");
                            if(doLoadProp.equalsIgnoreCase("true")) {
                                log.info("Loading Configuration...");
                                this.configuration.load(message.getRegisterResponse().getConfigurationmessage());
                                log.info("Configuration received from repository and succesfully loaded");
                                log.debug("*************************************************");
                            }
                        } catch (InvalidConfiguration ex) {
                            log.error("invalid configuration received!", ex);
                            log.warn("using last known configuration");
                            try {
                                this.configuration.loadLastKnownConfig(new File(confPath), "lastConf");
                                // After falling back, the last known configuration is sent for
                                // comparison here, and the shared path below sends another
                                // COMPARE, so this branch queues two.
                                sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE);
                            } catch (InvalidConfiguration ex1) {
                                log.error("Last known configuration is invalid!", ex1);
                                log.error("Using default configuration.");
                            }
                        }
                    } else  {
                        log.info("No configuration from repository received.");
                        log.warn("using last known configuration");
                        try {
                            this.configuration.loadLastKnownConfig(new File(confPath), "lastConf");
                        } catch (InvalidConfiguration ex) {
                            log.error("Last known configuration is invalid!", ex);
                            log.error("Using default configuration.");
                        }
                    }
                    // Whatever configuration is now in effect (from the server, from lastConf, or
                    // unchanged after both failed) is saved as lastConf before the agent goes
                    // online.
                    try {
                        log.info("Saving current Configuration to " + this.confPath + "/" + "lastConf");
                        this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
                    } catch (InstantiationException ex) {
                        log.error(ex, ex);
                    } catch (IllegalAccessException ex) {
                        log.error(ex, ex);
                    }
                    
                    log.info("Sending configuration for comparison."); 
                    
                    sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE);

                    log.info("Agent is now online!"); 
                    this.status = STATE_ONLINE;

                    break;
                case SUCCESS_NEWSERVICE:
                    log.info("New Service " + this.agentName + " succesfully registered.");
                    // A newly created service gets no configuration from the server. The agent's
                    // current configuration is stored as lastConf and sent so the server can
                    // compare against it.
                    this.msmID = message.getRegisterResponse().getServiceClientID();

                    try {
                        this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
                    } catch (InstantiationException ex) {
                        log.error(ex, ex);
                    } catch (IllegalAccessException ex) {
                        log.error(ex, ex);
                    }
                    
                    sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE);
                    
                    this.status = STATE_ONLINE;
                    break;
                case FAIL:
                    log.error("Service registration failed!"); 
                    log.error("Reason: " + message.getRegisterResponse().getResulttext());
                    this.status = STATE_OFFLINE;
                    break;
            }
            
            // Status 2: Agent ist online
            if (this.status == STATE_ONLINE) {
                log.info("Sending status message");
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
            }
        }
        // waiting is cleared for every register response, including ones ignored because status
        // was no longer STATE_REGISTERING.
        this.waiting = false;
    }

    private void processControlMessage(MonitoringMessageProto.MonitoringMessage message) {
        ControlMessageProto.ControlMessage controlMessage = message.getControlMessage();
        // The target is the service name carried in the message, not this agent's ntServiceName,
        // so whichever Windows service the server names is started or stopped.
        log.info("Received Control message for " + controlMessage.getNtServiceName());
        log.info("ControlType  " + controlMessage.getControlType().toString());
        // result is declared in the START case but, since the switch body is one block, is reused
        // in STOP; the returned code is only logged. Any other control type does nothing.
        switch (controlMessage.getControlType()) {
            case START:
                log.info("Starting service");
                int result = WindowsServiceControl.startService(controlMessage.getNtServiceName());
                log.info("Result: " + result);
                break;
            case STOP:
                log.info("Stopping service");
                result = WindowsServiceControl.stopService(controlMessage.getNtServiceName());
                log.info("Result: " + result);
                break;
            default:
                break;
        }
    }
}

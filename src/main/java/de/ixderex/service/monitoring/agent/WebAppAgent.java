/*
 * Acts as the monitoring agent for a web application. The constructor stores the app's host, port,
 * server type and context path, and sendRegisterMessage queues a WEBAPP register message carrying
 * them along with the current configuration. processMessage dispatches register responses and
 * configuration messages from the server. A register response counts only while status is
 * STATE_REGISTERING. SUCCESS_WEBAPP loads the server's or the last known configuration, while
 * SUCCESS_NEWWEBAPP keeps the current one; both save it to lastConf under confPath, queue a
 * COMPARE configuration and a RUNNING status, and set STATE_ONLINE. Later configuration messages
 * reload, save and notify the daemons and listeners.
 */
package de.ixderex.service.monitoring.agent;

import com.googlecode.protobuf.format.XmlFormat;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.monitoring.protocol.message.RegisterMessageProto;
import de.ixderex.monitoring.protocol.message.StatusMessageProto;
import de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto;
import de.ixderex.service.configuration.exception.InvalidConfiguration;
import de.ixderex.service.daemon.MSMDaemon;
import de.ixderex.service.monitoring.BaseManager;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.joda.time.DateTime;

/**
 * Dieser Agent is dafür vorgesehen an Webanwendungen angebunden zu werden und
 * diese speziell zu überwachen.
 *
 * 
 */
public class WebAppAgent extends BaseAgent {


    /** Hostname der Webapplikation (etwa "localhost") */
    private String webAppHostname;
    /** Port für HTTP-Kommunikation (etwa 8080 for Tomcat) */
    private int webAppPort;
    /** Typ des Anwendungsservers (etwa "Tomcat 6" o.ä. */
    private String webAppServer;
    /** Context Path der Webanwendung */
    private String webAppContext;

    
    /**
     * Erzeugt ein neues Agent-Objekt mit den angegebenen Parametern.
     * @param agentName Bezeichnung des Monitoringagenten
     * @param agentUID Eindeutige Identifizierungs-ID (UUID)
     * @param manager BaseManager, der den Agenten steuert
     */
        public WebAppAgent(String agentName, String agentUID, BaseManager manager, String webAppHostname, int webAppPort, String webAppServer, String webAppContext) {
        super(agentName, agentUID, manager);
        // The four values are stored without checks and reach the server unchanged in each
        // register message.
        this.webAppHostname = webAppHostname;
        this.webAppPort = webAppPort;
        this.webAppServer = webAppServer;
        this.webAppContext = webAppContext;
    }

    /**
     * Sendet eine Register-Message an den Server.
     */
    @Override
    protected void sendRegisterMessage() {
        // No hostname lookup happens here; the hostname sent is the one passed to the constructor.
        MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
        message.setAgentUID(this.agentUID);
        message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.REGISTERMESSAGE);

        RegisterMessageProto.RegisterMessage.Builder registerMessage = RegisterMessageProto.RegisterMessage.newBuilder();
        registerMessage.setType(RegisterMessageProto.RegisterMessage.RegisterType.WEBAPP);

        WebAppRegisterProto.WebAppRegister.Builder webAppRegisterMessage = WebAppRegisterProto.WebAppRegister.newBuilder();
        webAppRegisterMessage.setWebapphostname(this.webAppHostname);
        webAppRegisterMessage.setWebappname(this.agentName);
        webAppRegisterMessage.setWebappport(this.webAppPort);
        webAppRegisterMessage.setWebappversion(manager.getApplicationVersion());
        webAppRegisterMessage.setWebappserver(this.webAppServer);
        webAppRegisterMessage.setWebappcontext(this.webAppContext);

        // The builder is passed as it is; protobuf builds it when the enclosing message is built.
        registerMessage.setWebappregister(webAppRegisterMessage);


        ConfigurationMessageProto.ConfigurationMessage.Builder configMessage = this.configuration.createMonitoringMessage();

        /* Alte Message haben noch keinen Zeitstempel, deshalb jetzt Systemzeit
           für diese Messages setzen. */
        String configTimeStamp;
        // Example: a configuration without a timestamp is sent with the current time formatted by
        // dtFormat.
        if(this.configuration.getTimestamp() == null) configTimeStamp = (new DateTime()).toString(dtFormat);
        else configTimeStamp = this.configuration.getTimestamp().toString(dtFormat);

        configMessage.setTimestamp(configTimeStamp);
        // A fresh random UUID per register message, so repeated registrations with the same
        // configuration still differ in uid.
        configMessage.setUid(UUID.randomUUID().toString());


        message.setRegisterMessage(registerMessage);
        message.setConfigurationMessage(configMessage);
        sendQueue.addMessage(message.build());
    }

    /**
     * Bearbeitet empfangene Messages vom Server.
     * @param message 
     */
    @Override
    protected void processMessage(MonitoringMessageProto.MonitoringMessage message) {
        // Only register responses and configuration messages are handled. Control messages and any
        // other type are ignored, so this agent never starts or stops services.
        switch (message.getType()) {
            case REGISTERRESPONSE:
                this.processRegisterResponse(message);
                break;
            case CONFIGURATIONMESSAGE:
                this.processConfigurationMessage(message);
                break;
        }
    }

    /**
     * Verarbeitet Register Messages.
     * @param message 
     */
    private synchronized void processRegisterResponse(MonitoringMessageProto.MonitoringMessage message) {
        // Antwort wird nur ausgewertet, solange die Registrierung läuft (Status 1)
        if (this.status == STATE_REGISTERING) {
            // SUCCESS_WEBAPP and SUCCESS_NEWWEBAPP lead to STATE_ONLINE, and FAIL leads to
            // STATE_OFFLINE. Any other result falls to default and leaves status at
            // STATE_REGISTERING without sending anything.
            switch (message.getRegisterResponse().getResult()) {
                case SUCCESS_WEBAPP:
                    log.info("WebApp " + this.agentName + " succesfully registered.");
                    this.msmID = message.getRegisterResponse().getServiceClientID();
                    if(message.getRegisterResponse().hasConfigurationmessage()) {
                        log.warn("processing configuration...");
                        log.debug("*************************************************");
                        log.debug("Configuration:");
                        // The received configuration is logged as XML at info level before any
                        // load is attempted.
                        log.info(XmlFormat.printToString(message.getRegisterResponse().getConfigurationmessage()));
                        try {
                            // Unless ixderex.configuration.load is true (case ignored; the default
                            // is true), the server's configuration is not applied, yet it is still
                            // saved below and the agent still goes online.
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
                                // The fallback configuration is sent for comparison here, and the
                                // shared path below sends another COMPARE, so this branch queues
                                // two.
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
                    try {
                        log.info("Saving current Configuration to " + this.confPath + "/" + "lastConf");
                        // The configuration now in effect, whether from the server, from lastConf
                        // or unchanged, becomes the new lastConf.
                        this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
                    } catch (InstantiationException ex) {
                        log.error(ex, ex);
                    } catch (IllegalAccessException ex) {
                        log.error(ex, ex);
                    }

                    log.info("Sending configuration for comparison.");

                    sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE);

                    log.info("Agent is now online!");
                    this.status = STATE_ONLINE; // Bereit um Statusmeldungen zu senden

                    break;
                case SUCCESS_NEWWEBAPP:
                    log.info("New WebApp " + this.agentName + " succesfully registered.");
                    // A new web app receives no configuration; its current configuration is saved
                    // and offered to the server for comparison.
                    this.msmID = message.getRegisterResponse().getServiceClientID();

                    // Initiale Konfiguration sichern
                    try {
                        this.configuration.saveLastKnownConfig(new File(confPath), "lastConf");
                    } catch (InstantiationException ex) {
                        log.error(ex, ex);
                    } catch (IllegalAccessException ex) {
                        log.error(ex, ex);
                    }

                    sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE);

                    this.status = STATE_ONLINE; // Dienst registriert -> Bereit für Statusmeldungen
                    break;

                case FAIL:
                    log.error("Service registration failed!");
                    log.error("Reason: " + message.getRegisterResponse().getResulttext());
                    // After FAIL the status check below is false, so no RUNNING status is queued.
                    this.status = STATE_OFFLINE;
                    break;
                default:
                    break;
            }

            if (this.status == STATE_ONLINE) {
                log.info("Sending status message");
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
            }
        }
        // Cleared for every register response, including those ignored because status was not
        // STATE_REGISTERING.
        this.waiting = false;
    }

    /**
     * Verarbeitet Configuration Messages.
     * @param message 
     */
    private synchronized void processConfigurationMessage(MonitoringMessageProto.MonitoringMessage message) {
        log.info("*******************************************");

        log.info("New configuration received.");
        try {
            // With the property set to anything but true, loading is skipped, but saving, daemon
            // notification and fireConfigChanged still run on the unchanged configuration.
            String doLoadProp = System.getProperty("ixderex.configuration.load", "true");
            if(doLoadProp.equalsIgnoreCase("true")) {
                log.info("Loading Configuration...");
                this.configuration.load(message.getConfigurationMessage());
            }
            try {
                // Saving right after a successful load makes this configuration the fallback for
                // later invalid messages. Reflection errors here are logged and the update
                // continues.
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
            // Daemons are notified before the manager fires its config-changed event; an exception
            // from one daemon stops the loop and skips the event.
            for(MSMDaemon daemon: daemons){
                log.debug("Notifying daemon " + daemon.getDaemonName());
                daemon.configChanged();
            }

            log.info("Fire config-changed event");
            manager.fireConfigChanged();
        } catch (InvalidConfiguration ex) {
            log.error("Invalid Configuration received!", ex);

            log.info("Loading last known");
            try {
                // Neither saving nor notification happens on an invalid configuration; lastConf is
                // reloaded instead. If it is invalid too, the configuration as it stands is
                // written over lastConf.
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
            // Any other exception is logged and swallowed, so the caller keeps processing
            // messages.
            log.error(ex, ex);
        }
        log.info("*******************************************");
    }

}

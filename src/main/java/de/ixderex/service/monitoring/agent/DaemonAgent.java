/*
 * Runs one agent thread per monitored daemon. The agent starts the daemon, registers it with the
 * coordinator and then reports its status and monitorables through the send queue. The run loop is
 * a state machine over the STATE_ constants. connectAgent moves the agent from offline to
 * registering, and the run loop then sends a register message and waits up to the timeout for a
 * reply. An inner MessageProcessor thread polls the receive queue for this agentUID and hands
 * replies to the synchronized process methods. Those methods move the agent to post-registration,
 * after which the loop sends status and the monitorable list. The agent also listens to daemon
 * status events and forwards running or stopped changes while online.
 */
package de.ixderex.service.monitoring.agent;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.ControlMessageProto;
import de.ixderex.monitoring.protocol.message.MonitorableMessageProto;
import de.ixderex.monitoring.protocol.message.RegisterMessageProto;
import de.ixderex.monitoring.protocol.message.StatusMessageProto;
import de.ixderex.monitoring.protocol.message.register.DaemonRegisterProto;
import de.ixderex.monitoring.protocol.response.MonitorableResponseProto;
import de.ixderex.monitoring.protocol.response.RegisterResponseProto;
import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.configuration.ConfigurationSection;
import de.ixderex.service.configuration.DaemonConfigurationSection;
import de.ixderex.service.daemon.MSMDaemon;
import de.ixderex.service.daemon.event.DaemonStatusListener;
import de.ixderex.service.daemon.event.StatusEvent;
import de.ixderex.service.monitoring.MessageQueue;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.service.monitoring.util.MonitorAppender;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * DaemonAgent is responsible for
 *
 * 1. processing receive queue for each connected daemon
 * 2. sending each processed request to the coordinator queue
 *
 * DaemonAgent handles also connection and disconnection from the monitoring
 * coordinator.
 *
 */
public class DaemonAgent extends Thread implements DaemonStatusListener {


    /**
     * Status Constants
     */
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_REGISTERING = 1;
    public static final int STATE_ONLINE = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_POSTREGISTRATION = 4;


    /**
     * agentUID and daemonId start as null and serviceId as an empty string; daemonId is filled
     * only by a successful register response and gates every outgoing monitorable message.
     */
    protected String agentUID, daemonId, serviceId = "";
    protected int status;
    /**
     * timeout is in milliseconds and is compared with timeoutCounter times the 50 ms pause of the
     * registering state.
     */
    private int timeout = 5000, timeoutCounter = 0;
    /**
     * running keeps the run loop alive; waiting means a register message has been sent and its
     * reply is still pending.
     */
    protected boolean running, waiting, daemonRunning = false;
    protected MessageQueue receiveQueue;
    private MessageQueue sendQueue;
    private Logger log;
    private MonitorAppender appender;
    /**
     * Created lazily by the first registering pass of the run loop and then reused for every later
     * registration.
     */
    private MessageProcessor messageProcessor;
    protected String logPath;


    private MSMDaemon daemon;
    /**
     * Last daemon status reported to the coordinator, used by daemonStatusChanged to drop repeated
     * RUNNING reports.
     */
    private int daemonStateBefore;
    private Configuration configuration;

    public DaemonAgent(MSMDaemon daemon, String agentUID,
                       MessageQueue receiveQueue,
                       MessageQueue sendQueue,
                       Configuration configuration,
                       String logPath) {
        // The thread is named after the daemon, and the message processor later appends "_MP" to
        // the same name.
        super(daemon.getDaemonName());
        this.daemon       = daemon;
        this.agentUID     = agentUID;
        this.receiveQueue = receiveQueue;
        this.sendQueue    = sendQueue;
        log = Logger.getLogger("DaemonAgent");
        waiting   = false;
        status    = STATE_OFFLINE;
        this.configuration = configuration;
        // Registering as listener here means status events can arrive before run starts;
        // sendStatusMessage ignores them until the agent is online.
        daemon.addStatusListener(this);
        this.logPath = logPath;
        addAppender();
    }

    /**
     * Method for connecting agent (start daemon)
     *
     *
     */
    public synchronized void connectAgent(String serviceId) {
        // Only an offline agent can connect; calling this while registering or online just logs
        // the current status number.
        if (status == STATE_OFFLINE) {
            log.info("Connecting " + daemon.getDaemonName() + "...");
            // daemon status 5: stopped
            if (daemon.getStatus() == MSMDaemon.STATUS_STOPPED)
                daemon.daemonStart(0);
            // Setting REGISTERING is what makes the run loop start the message processor and send
            // the register message on its next pass.
            status = STATE_REGISTERING;
            // The serviceId stored here is copied into the register message and into every later
            // status and monitorable message.
            this.serviceId = serviceId;
        } else {
            log.warn("DaemonAgent " + daemon.getDaemonName()
                    + " has status " + status);
        }
    }

    /**
     * Method for disconnecting agent
     *
     *
     */

    public synchronized void disconnectAgent() {
        // Stops only the processing flag of the message processor, not its thread, so the same
        // processor can be restarted by the next registration.
        if (status != STATE_OFFLINE) {
            log.warn("Disconnecting Daemon Agent for " +
                    daemon.getDaemonName() + ".");
            messageProcessor.stopMessageProcessor();
            status = STATE_OFFLINE;
            // Clearing waiting makes the next connect send a fresh register message instead of
            // continuing an old wait.
            waiting = false;
        }
    }

    /**
     * Start a daemon
     */
    private void daemonStart() {
        // The daemon thread is started at most once per agent, guarded by daemonRunning.
        if (!daemonRunning) {
            if (configuration.getRootOption().getSection(daemon.getDaemonName()) != null) {
                ConfigurationSection configurationSection = configuration.getRootOption().getSection(daemon.getDaemonName());
                // A section that exists but is not a DaemonConfigurationSection leaves the daemon
                // unstarted and logs nothing.
                if (configurationSection instanceof DaemonConfigurationSection) {
                    if (((DaemonConfigurationSection) configurationSection).isActive()) {
                        log.info("Daemon "+ daemon.getDaemonName() + " is activated");
                        log.info("Starting Daemon " + daemon.getDaemonName());
                        daemon.start();
                        daemonRunning = true;
                    } else {
                        log.info("Daemon " + daemon.getDaemonName() + " is not activated!");
                    }
                }
            } else {
                // With no section for the daemon name at all, the daemon is started anyway.
                log.warn("No DaemonSection found!");
                log.warn("Starting daemon " + daemon.getDaemonName() + " by default");
                daemon.start();
                daemonRunning = true;
            }
        }
    }

    /**
     * Runnable method of DaemonAgent Thread
     *
     */
    public void run() {
        // Start daemon...
        daemonStart();
        running = true;
        // The loop ends only through STATE_ERROR; all other states loop back after a pause.
        while (running) {
            switch (status) {
                case STATE_OFFLINE:
                    pause.pause(500);
                    break;
                case STATE_REGISTERING:
                    // The first pass in REGISTERING starts or resumes the message processor before
                    // sending, so the reply is not left unread in the receive queue.
                    if (!waiting) {
                        if (messageProcessor == null) {
                            messageProcessor = new MessageProcessor();
                            messageProcessor.start();
                        }
                        messageProcessor.startMessageProcessor();
                        sendRegisterMessage();
                        timeoutCounter = 0;
                        waiting = true;
                    } if (timeoutCounter * 50 > timeout) {
                        waiting = false;
                        status = STATE_OFFLINE;
                        break;
                    }
                    timeoutCounter++;
                    pause.pause(50);
                    break;
                // While online, the full monitorable list is resent every 30 seconds.
                case STATE_ONLINE:
                    sendMonitorables();
                    pause.pause(30000);
                    break;
                case STATE_ERROR:
                    log.info("Stopping daemon Agent.");
                    running = false;
                    break;
                case STATE_POSTREGISTRATION:
                    // Status is set to ONLINE before the refresh because sendStatusMessage only
                    // sends in the online state.
                    status = STATE_ONLINE;
                    log.info("Refreshing Daemon "+daemon.getDaemonName()+" status.");
                    refreshDaemonStatus();
                    log.info("Sending Log " + daemon.getDaemonName());
                    log.info("Sending Monitorable list for daemon " + daemon.getDaemonName());
                    sendMonitorables();
                    // Clearing waiting here lets a later reconnect send a new register message.
                    waiting = false;
                    break;
            }
        }
    }

    /**
     * Method for sending register message to the coordinator
     */
    private void sendRegisterMessage() {
        // Builds a REGISTERMESSAGE carrying the daemon name and service id, and queues it for the
        // coordinator; its reply is matched through agentUID.
        MonitoringMessageProto.MonitoringMessage.Builder message =
                MonitoringMessageProto.MonitoringMessage.newBuilder();
        message.setAgentUID(agentUID);
        message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.REGISTERMESSAGE);
        RegisterMessageProto.RegisterMessage.Builder registerMsg =
                RegisterMessageProto.RegisterMessage.newBuilder();
        DaemonRegisterProto.DaemonRegister.Builder daemonRegister =
                DaemonRegisterProto.DaemonRegister.newBuilder();
        daemonRegister.setDaemonname(daemon.getDaemonName());
        daemonRegister.setServiceid(serviceId);
        registerMsg.setDaemonregister(daemonRegister.build());
        registerMsg.setType(RegisterMessageProto.RegisterMessage.RegisterType.DAEMON);
        message.setRegisterMessage(registerMsg.build());
        log.warn("RegisterData["+daemon.getDaemonName()+","+serviceId+","+agentUID+"]");
        sendQueue.addMessage(message.build());

    }


    private void sendStatusMessage(StatusMessageProto.StatusMessage.StatusType statusType) {
        // Status messages are dropped unless online, since daemonId is only known after
        // registration.
        if (status == STATE_ONLINE) {
            MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
            message.setAgentUID(agentUID);
            message.setDaemonID(daemonId);
            message.setServiceID(serviceId);
            message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.STATUSMSG);
            StatusMessageProto.StatusMessage.Builder statusMessage = StatusMessageProto.StatusMessage.newBuilder();
            statusMessage.setStatusType(statusType);
            message.setStatusMessage(statusMessage);
            sendQueue.addMessage(message.build());
        }
    }

    // daemon statuses 1 and 2 are reported as running, 5 as stopped
    private void refreshDaemonStatus() {
        // Records the current status as the baseline that daemonStatusChanged compares against, so
        // the event that follows is not reported twice.
        daemonStateBefore = daemon.getStatus();
        switch (daemon.getStatus()) {
            case MSMDaemon.STATUS_RUNNING_IDLE:
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
                break;
            case MSMDaemon.STATUS_STOPPED:
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.STOPPED);
                break;
            case MSMDaemon.STATUS_RUNNING:
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
                break;
        }
    }


    private void sendMonitorables() {
        // Before a successful registration daemonId is null and nothing is sent.
        if (daemonId != null) {
            MonitorableResponseProto.MonitorableResponse.Builder monitorableResponse = MonitorableResponseProto.MonitorableResponse.newBuilder();
            log.debug("Listing monitorables");
            // With a null monitorable list the response is still sent, but empty and with no type
            // set.
            if (daemon.getMonitorables() != null) {
                for (MonitorableBean mBean : daemon.getMonitorables()) {
                    monitorableResponse.addMonitorable(mBean.createMessage());
                }
                monitorableResponse.setType(MonitorableResponseProto.MonitorableResponse.MessageType.LIST);
            }
            log.debug("MonitorableResponse prepared for sending");
            MonitoringMessageProto.MonitoringMessage.Builder monitoringMessage =
                    MonitoringMessageProto.MonitoringMessage.newBuilder();
            monitoringMessage.setType(MonitoringMessageProto.MonitoringMessage.MessageType.MONITORABLERESPONSE);
            monitoringMessage.setServiceID(serviceId);
            monitoringMessage.setDaemonID(daemonId);
            monitoringMessage.setAgentUID(agentUID);
            monitoringMessage.setMonitorableResponse(monitorableResponse);
            sendQueue.addMessage(monitoringMessage.build());
            log.info("********************************************");
        }
    }

    /**
     * Listening method for daemon status
     */
    public synchronized void daemonStatusChanged(StatusEvent evt) {
        switch (evt.getStatus()) {
            case MSMDaemon.STATUS_RUNNING_IDLE:
                // RUNNING and RUNNING_IDLE both map to RUNNING, so moving between the two sends
                // nothing; only a change from another status, such as STOPPED, is reported.
                if (daemonStateBefore != MSMDaemon.STATUS_RUNNING_IDLE && daemonStateBefore != MSMDaemon.STATUS_RUNNING) {
                    sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
                    daemonStateBefore = evt.getStatus();
                }
                break;
            case MSMDaemon.STATUS_STOPPED:
                // STOPPED is forwarded on every event, even if the last report was already
                // STOPPED.
                sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.STOPPED);
                daemonStateBefore = evt.getStatus();
                break;
            case MSMDaemon.STATUS_RUNNING:
                if (daemonStateBefore != MSMDaemon.STATUS_RUNNING && daemonStateBefore != MSMDaemon.STATUS_RUNNING_IDLE) {
                    sendStatusMessage(StatusMessageProto.StatusMessage.StatusType.RUNNING);
                    daemonStateBefore = evt.getStatus();
                }
                break;
        }
    }

    /**
     * Processing register response message
     */
    protected synchronized void processRegisterResponse(MonitoringMessageProto.MonitoringMessage message) {
        RegisterResponseProto.RegisterResponse regResp = message.getRegisterResponse();
        // Runs in the message processor thread and may arrive in any status; FAIL sends the agent
        // offline, and both success results store the client id and hand over to the run loop
        // through STATE_POSTREGISTRATION.
        switch (regResp.getResult()) {
            case FAIL:
                log.error("Daemon " + daemon.getDaemonName() + " registration failed!");
                status = STATE_OFFLINE;
                // Clearing waiting here lets a later connectAgent start a fresh registration.
                waiting = false;
                break;
            case SUCCESS_DAEMON:
                log.info("Daemon " + daemon.getDaemonName() + " is online");
                // The daemonId from the coordinator becomes the key of every later status and
                // monitorable message.
                daemonId = regResp.getDaemonClientID();
                status = STATE_POSTREGISTRATION;
                break;
            case SUCCESS_NEWDAEMON:
                log.info("Daemon "+ daemon.getDaemonName() +" is online");
                daemonId = regResp.getDaemonClientID();
                status = STATE_POSTREGISTRATION;
                break;
        }
    }

    /**
     * Handling arrived MonitorableMessage
     */

    protected synchronized void processMonitorableMessage(MonitoringMessageProto.MonitoringMessage message) {
        MonitorableResponseProto.MonitorableResponse.Builder monitorableResponse = MonitorableResponseProto.MonitorableResponse.newBuilder();
        MonitorableMessageProto.MonitorableMessage monitorableMessage = message.getMonitorableMessage();
        // Message types other than LIST and RETRIEVE leave the response empty, but it is still
        // sent below.
        switch (monitorableMessage.getType()){
            case LIST:
                if (daemon.getMonitorables() != null) {
                    for (MonitorableBean mBean : daemon.getMonitorables()) {
                        monitorableResponse.addMonitorable(mBean.createMessage());
                    }
                    monitorableResponse.setType(MonitorableResponseProto.MonitorableResponse.MessageType.LIST);
                }
                break;
            case RETRIEVE:
                StringBuffer uidList = new StringBuffer();
                if (daemon.getMonitorables() != null)
                for (MonitorableBean mBean : daemon.getMonitorables()) {
                    // A monitorable is identified by its uid and name joined with no separator.
                    // For example, uid "42" with name "cpu" gives "42cpu", which must equal the
                    // requested uid exactly.
                    String uid = mBean.getUid() + mBean.getName();
                    // uidList collects every candidate id, each followed by a comma, for the log
                    // line below.
                    uidList.append(uid + ",");
                    if (uid.equals(monitorableMessage.getUid())) {
                        monitorableResponse.addMonitorable(mBean.createRetrieveMessage(monitorableMessage.getItemName()));
                    }
                }
                // The RETRIEVE type, remote flag and repository uid are set even when no
                // monitorable matched, so the reply then carries no monitorable.
                monitorableResponse.setType(MonitorableResponseProto.MonitorableResponse.MessageType.RETRIEVE);
                monitorableResponse.setIsRemote(monitorableMessage.getIsremote());
                monitorableResponse.setRepositoryUID(monitorableMessage.getRepositoryUID());
                log.warn("MonitorableResponse["+uidList.toString()+"]");
                break;
        }

        // The response is queued only once a non-empty daemonId is known.
        if (StringFormat.isNotEmpty(daemonId)) {
            MonitoringMessageProto.MonitoringMessage.Builder monitoringMessage =
                    MonitoringMessageProto.MonitoringMessage.newBuilder();
            monitoringMessage.setType(MonitoringMessageProto.MonitoringMessage.MessageType.MONITORABLERESPONSE);
            monitoringMessage.setServiceID(serviceId);
            monitoringMessage.setDaemonID(daemonId);
            monitoringMessage.setAgentUID(agentUID);
            monitoringMessage.setMonitorableResponse(monitorableResponse);
            sendQueue.addMessage(monitoringMessage.build());
        }
    }

    /**
     * Handling arrived ControlMessage
     */
    protected synchronized void processControlMessage(MonitoringMessageProto.MonitoringMessage message) {
        ControlMessageProto.ControlMessage controlMessage = message.getControlMessage();
        // Control types other than START, STOP and RESTART are ignored.
        switch (controlMessage.getControlType()) {
            case START:
                log.info("Starting Daemon " + daemon.getDaemonName());
                // If the daemon thread was never started it is started here first, because
                // daemonStart(10) is called on it next; daemonRunning is not changed in this
                // method.
                if (!daemonRunning)
                    daemon.start();
                // The daemon is only asked to start if it is neither running nor running idle.
                if (daemon.getStatus() != MSMDaemon.STATUS_RUNNING && daemon.getStatus() != MSMDaemon.STATUS_RUNNING_IDLE) {
                    daemon.daemonStart(10);
                }
                break;
            case STOP:
                log.info("Stopping daemon "+daemon.getDaemonName());
                if (daemonRunning) {
                    // Stop is requested only once the daemon thread exists and is not already
                    // stopped or stopping.
                    if (daemon.getStatus() != MSMDaemon.STATUS_STOPPED && daemon.getStatus() != MSMDaemon.STATUS_STOPPING)
                        daemon.daemonStop();
                }
                break;
            case RESTART:
                log.info("Restarting daemon " + daemon.getDaemonName());
                if (!daemonRunning)
                    daemon.start();
                else
                    if (daemon.getStatus() != MSMDaemon.STATUS_STOPPED && daemon.getStatus() != MSMDaemon.STATUS_STOPPING)
                        daemon.daemonStop();
                // RESTART always ends with daemonStart(10), whether the thread was just started or
                // a stop was just requested.
                daemon.daemonStart(10);
                break;
        }
    }

    /**
     *
     * Processor class for incoming messages
     *
     */
    protected class MessageProcessor extends Thread {

        /**
         * Starts as STOPPED, so a freshly started processor idles until startMessageProcessor
         * switches it to INIT.
         */
        private int processorStatus = PROCESSOR_STATE_STOPPED;

        protected static final int PROCESSOR_STATE_INIT     = 3;
        protected static final int PROCESSOR_STATE_RUNNING  = 1;
        protected static final int PROCESSOR_STATE_STOPPED  = 0;


        public MessageProcessor() {
            super(daemon.getDaemonName()+"_MP");
            log.debug("Message Processor initialized.");
        }

        public void run() {
            log.debug("Message Processor started!");
            Vector<MonitoringMessageProto.MonitoringMessage> messages;
            // The processor thread never leaves this loop; stopping only returns it to the 500 ms
            // idle state.
            while (true) {
                switch (processorStatus) {
                    case PROCESSOR_STATE_INIT:
                        log.debug("Message Processor init");
                        // INIT lasts one pass and moves straight to RUNNING, so polling begins on
                        // the next pass.
                        processorStatus = PROCESSOR_STATE_RUNNING;
                        break;
                    case PROCESSOR_STATE_RUNNING:
                        // Fetches the messages addressed to this agent's agentUID; the queue is
                        // polled every 150 ms while running.
                        messages = receiveQueue.fromRepository(agentUID);
                        for (MonitoringMessageProto.MonitoringMessage message : messages) {
                            switch (message.getType()) {
                                case REGISTERRESPONSE:
                                    processRegisterResponse(message);
                                    break;
                                case CONTROLMESSAGE:
                                    // Control and monitorable messages that arrive while the agent
                                    // is not online are dropped, not kept for later.
                                    if (status == STATE_ONLINE) {
                                        processControlMessage(message);
                                    }
                                    break;
                                case MONITORABLEMESSAGE:
                                    if (status == STATE_ONLINE) {
                                        processMonitorableMessage(message);
                                    }
                                    break;
                            }
                        }
                        pause.pause(150);
                        break;
                    case PROCESSOR_STATE_STOPPED:
                        pause.pause(500);
                        break;
                }
            }
        }

        public synchronized void startMessageProcessor() {
            // Only a stopped processor is moved to INIT, so repeated calls during registration do
            // not restart a running one.
            if (processorStatus == PROCESSOR_STATE_STOPPED) {
                processorStatus = PROCESSOR_STATE_INIT;
            }
        }

        public synchronized void stopMessageProcessor() {
            if (processorStatus != PROCESSOR_STATE_STOPPED) {
                processorStatus = PROCESSOR_STATE_STOPPED;
            }
        }

        public int getProcessorStatus() {
            return processorStatus;
        }

    }


    /**
     * Getter...
     * "Setter are not supported."
     */
    public String getAgentUID() {
        return agentUID;
    }

    public MSMDaemon getDaemon() {
        return daemon;
    }

    public String getDaemonId() {
        return daemonId;
    }

    public Logger getLog() {
        return log;
    }

    public MessageQueue getReceiveQueue() {
        return receiveQueue;
    }

    public MessageQueue getSendQueue() {
        return sendQueue;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Returns one of the STATE_ constants, from 0 for offline to 4 for post-registration.
     */
    public int getStatus() {
        return status;
    }

    private void addAppender() {
        // The appender is looked up by a name built from the daemon name, so a second agent for
        // the same daemon reuses the existing appender instead of adding another.
        appender = (MonitorAppender) daemon.getLogger().getAppender("MonitorAppender " + daemon.getDaemonName());
        if (appender == null) {
            log.info(daemon.getDaemonName()+" Loading new ProtocolBufferAppender...");
            // The new appender gets this agent and the log path, and is attached to the daemon's
            // own logger under the same name used in the lookup.
            appender = new MonitorAppender(this, logPath);
            appender.setName("MonitorAppender " + daemon.getDaemonName());
            daemon.getLogger().addAppender(appender);
            log.info(daemon.getDaemonName()+" ProtocolBufferAppender loaded.");
        }
    }

}

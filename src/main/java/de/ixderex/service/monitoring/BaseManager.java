package de.ixderex.service.monitoring;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.AuthenticationChallengeProto;
import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.net.MSSLSocket;
import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.configuration.exception.InvalidConfiguration;
import de.ixderex.service.daemon.MSMDaemon;
import de.ixderex.service.monitoring.agent.BaseAgent;
import de.ixderex.service.monitoring.agent.DaemonAgent;
import de.ixderex.service.monitoring.event.MonitorManagerEvent;
import de.ixderex.service.monitoring.event.MonitorManagerListener;
import de.ixderex.service.monitoring.util.BCrypt;
import de.ixderex.tools.CertificateException;
import de.ixderex.tools.pause;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Abstract manager thread that runs a state machine on the status field. The states cover
 * repository discovery, connection and authentication, daemon agent startup, offline teardown and
 * stopping. monitorMain calls baseAgent methods after initializeAgent without a null check, so
 * subclasses are expected to assign the static baseAgent there.
 */
public abstract class BaseManager extends Thread
{
    /** Service is running without a repository connection */
    public static final int STATE_OFFLINE = 0;
    /** Service is running and connected to the repository */
    public static final int STATE_ONLINE = 1;
    /** Service connecting to the repository */
    public static final int STATE_CONNECTING = 2;
    /** Searching for the repository server */
    public static final int STATE_REPSEARCH = 4;
    
    /**
     * The state values are not in order: STATE_NEWCLIENT is 3 and STATE_REPSEARCH is 4.
     * monitorMain moves from STATE_NEWCLIENT straight to STATE_ONLINE.
     */
    public static final int STATE_NEWCLIENT = 3;
    /** Start service state => refreshes daemon status and connects all agents */
    public static final int STATE_STARTSERVICE = 5;
    /**
     * In this state the loop only pauses 500 ms per pass, so leaving it needs a status change from
     * elsewhere.
     */
    public static final int STATE_ERROR = 6;
    /** Service is going to be unloaded */
    public static final int STATE_STOPPING = 7;
    /** Service has already be unloaded */
    public static final int STATE_STOPPED = 8;
    /**
     * Written by the constructor, by fireStatusChange and by the STATE_NEWCLIENT case. monitorMain
     * dispatches on it each pass.
     */
    private int status;
    
    /**
     * File name under confPath used both to load and to save the last known configuration.
     */
    protected static final String CONF_FILE = "lastConf";
    
    protected String confPath;
    protected String basePath;
    protected String logPath;
    
    protected ArrayList<MonitorManagerListener> monitorListeners = 
                                    new ArrayList<MonitorManagerListener>();
    
    protected Logger log = Logger.getLogger("MonitorManager");
    
    /**
     * Static, so every BaseManager instance shares it; sendConfiguration relies on this to work
     * without an instance.
     */
    protected static BaseAgent baseAgent;
    protected ArrayList<MSMDaemon> daemons = new ArrayList<MSMDaemon>();
    /**
     * Keyed by daemon name. In STATE_STARTSERVICE a daemon whose name is already present gets no
     * new agent, only a reconnect.
     */
    protected HashMap<String, DaemonAgent> hmDaemonAgents = new HashMap<String, DaemonAgent>();
    
    protected int port;
    protected String repositoryHost;
    protected String multicastGroup;
    protected Configuration configuration;
    protected String password;
    protected String applicationName;
    protected String applicationVersion;
    
    /**
     * Set whenever discovery, connection or authentication fails. STATE_STARTSERVICE then loads
     * the last known config and ends in STATE_OFFLINE instead of STATE_ONLINE.
     */
    protected boolean offlineMode = false;
    /**
     * True until the first STATE_STARTSERVICE pass. It decides whether fireStartupFinished fires
     * and whether addDaemon creates an agent at once.
     */
    protected boolean firstRun = true;
    /**
     * True only while the connect in STATE_CONNECTING is pending; handleTimeout acts only while it
     * is set.
     */
    protected boolean timeoutTaskActive = false;
    
    protected MSSLSocket socket;
    protected MessageQueue sendQueue = new MessageQueue();
    protected MessageQueue receiveQueue = new MessageQueue();

    protected MessageSender messageSender = null;
    protected MessageReceiver messageReceiver = null;
    
    public BaseManager(String applicationName, Configuration configuration,
                        String version)
    {
        super(applicationName + "-Manager");
        this.applicationName  = applicationName;
        this.applicationVersion = version;
        this.configuration    = configuration;
        status = STATE_OFFLINE;
    }
    
    /**
     * Initializes the connection to the repository by setting the host, multicast group
     * and ports numbers.
     * @param host      The repository host (will be discovered if null)
     * @param mGroup    The multicast group to be used
     * @param port      The port number of the repository agent
     * @param basePath  The base directory for the log and conf directories
     */
    protected void initRepositoryConnection(String host, String mGroup, int port, String basePath)
    {
        this.repositoryHost = host;
        this.multicastGroup = mGroup;
        this.port           = port;
        this.basePath       = basePath;
        
        // basePath is concatenated without a separator, so it must end with one; e.g. "/opt/app/"
        // gives "/opt/app/logs" and "/opt/app/conf". mkdirs returns false for existing
        // directories, and that result is ignored.
        File logPathFile = new File(basePath + "logs");
        File confPathFile = new File(basePath + "conf");
        
        logPathFile.mkdirs();
        confPathFile.mkdirs();
        
        confPath = basePath + "conf";
        logPath = basePath + "logs";
    }

    public void run()
    {
        // Starts the loop in STATE_REPSEARCH, not in the constructor's STATE_OFFLINE, so the first
        // pass searches instead of sleeping 30 s.
        fireStatusChange(STATE_REPSEARCH);
        monitorMain();
    }
    
    /**
     * This is the main loop of the MonitorManager. It's responsible for loading the 
     * SSL Sockets and search for a local repository.
     * As soon as the repository has successfully been found the agents for Daemons and Service
     * will be created.
     * The base agent will try to register with the repository. If a Response message comes back
     * the service agent is ready and waits for agents being initialized.
     * Thereafter the daemon agents will try to register.
     */
    private void monitorMain()
    {
        // Each pass handles one state, and states that advance call fireStatusChange.
        // STATE_STOPPED only idles every 500 ms.
        boolean running = true;
        while(running)
        {
            switch(status)
            {
                case STATE_REPSEARCH:
                    log.info("---------------------REPSEARCH---------------------------");
                    // search for repository if no host is known
                    if(repositoryHost == null && !discoverRepository(500, 10))
                    {
                        log.info("No repository found. Switching to offline mode");
                        // do only switch the state, if the daemons are not set up
                        if(offlineMode == false)
                        {
                            log.info("Setting START_SERVICE STATE: " + STATE_STARTSERVICE);
                            fireStatusChange(STATE_STARTSERVICE);
                            offlineMode = true;
                        }
                    }
                    else
                    {
                        log.info("Repository found on " + repositoryHost);
                        fireStatusChange(STATE_CONNECTING);
                        offlineMode = false;
                    }
                    
                    // create message sender and receiver
                    if(sendQueue == null) 
                        sendQueue = new MessageQueue();
                    if(receiveQueue == null) 
                        receiveQueue = new MessageQueue();
                    
                    // initialize message sender and message receiver
                    if(messageSender == null)
                        messageSender = new MessageSender(this);
                    if(messageReceiver == null)
                        messageReceiver = new MessageReceiver(this);

                    // initialize the agent part
                    if(baseAgent == null)
                        initializeAgent();
                    
                    log.info("---------------------REPSEARCH---------------------------");
                    break;
                case STATE_CONNECTING:
                    log.info("---------------------CONNECTING---------------------------");
                    try
                    {
                        // Set before the timer is scheduled, so a timeout during the connect is
                        // honoured. It is cleared once the sender and receiver are started, after
                        // which handleTimeout ignores the timer.
                        timeoutTaskActive = true;

                        // A null stream is only logged and is still passed to MSSLSocket.
                        InputStream keyStore = BaseManager.class.getResourceAsStream("/de/ixderex/service/monitoring/SSLKeyStore.ixderex");
                        if(keyStore != null)
                        {
                            log.debug("Loading KeyStore: " + keyStore.available());
                        }
                        else
                            log.error("KeyStore InputStream is NULL!");
                            
                        socket = new MSSLSocket(
                                keyStore, false, true);  //read external key store

                        // The timer is not cancelled. If it fires after timeoutTaskActive was
                        // cleared, handleTimeout does nothing.
                        Timer timeOutTimer = new Timer("ConnectionTimer");
                        timeOutTimer.schedule(new TimeOutTimer(this, STATE_STARTSERVICE), 2000);
                        socket.createSocket(port, repositoryHost);
                            
                        log.info("Starting Message Sender...");
                        messageSender.startSender(socket.getOutputStream(), sendQueue);
                        log.info("Starting Message Receiver...");
                        messageReceiver.startReceiver(socket.getInputStream(), receiveQueue);
                        
                        // Cleared before authentication, so the 2 s timeout covers only the
                        // connect and stream setup, not the 10 s authentication wait.
                        timeoutTaskActive = false;
                        // authenticate the repository
                        if(authenticateRepository())
                        {
                            log.info("Starting Agent!");
                            baseAgent.connectAgent();

                            // waiting for agent to initialize (agent state 1)
                            log.info("Service waiting von registerResponse...");
                            // Polls every 50 ms until the agent leaves STATE_REGISTERING. Either
                            // outcome continues to STATE_STARTSERVICE, and only the agent's
                            // STATE_OFFLINE sets offline mode.
                            while(baseAgent.getAgentState() == BaseAgent.STATE_REGISTERING) 
                                pause.pause(50);
                            
                            // switch to offline if the connection was refused (agent state 0)
                            if(baseAgent.getAgentState() == BaseAgent.STATE_OFFLINE)
                            {
                                log.info("Service Registration failed!");
                                offlineMode = true;
                            }
                                
                            // set state to start service
                            fireStatusChange(STATE_STARTSERVICE);
                        }
                        else
                        {
                            // no connection to repository up set state
                            fireStatusChange(STATE_STARTSERVICE);
                            offlineMode = true;
                        }
                    }
                    catch (UnknownHostException ex)
                    {
                        // Every failure path ends the same way, in offline mode with
                        // STATE_STARTSERVICE, so the daemons still start from the last known
                        // config.
                        log.error("Unknown Host Exception", ex);
                        offlineMode = true;
                        fireStatusChange(STATE_STARTSERVICE);
                    }
                    catch (CertificateException ex)
                    {
                        log.error("Wrong certificate used!", ex);
                        offlineMode = true;
                        fireStatusChange(STATE_STARTSERVICE);
                    }
                    catch (IOException ex)
                    {
                        log.error("IO Exception", ex);
                        offlineMode = true;
                        fireStatusChange(STATE_STARTSERVICE);
                    }
                    catch(Exception ex)
                    {
                        log.error("Unexpected Exception", ex);
                        offlineMode = true;
                        fireStatusChange(STATE_STARTSERVICE);
                    }
                    log.info("---------------------CONNECTING---------------------------");
                    break;
                case STATE_NEWCLIENT:
                    status = STATE_ONLINE;
                    break;
                case STATE_ERROR:
                    pause.pause(500);
                    break;
                case STATE_ONLINE:
                    // do nothing since everything is running
                    pause.pause(1500);
                    break;
                case STATE_OFFLINE:
                    // Tears down the sender, receiver and agents, then closes the socket and waits
                    // 30 s before searching again. Daemons keep running, and daemon agents stay in
                    // hmDaemonAgents for reuse.
                    log.info("---------------------OFFLINE---------------------------");
                    // Stop message receiver
                    log.info("Stopping Message Receiver");
                    if(messageReceiver != null)
                        messageReceiver.stopReceiver();
                    // Stop message sender
                    log.info("Stopping Message Sender");
                    if(messageSender != null)
                        messageSender.stopSender();
                    // Disconnect all agents
                    log.info("Stopping Server Agent");
                    if(baseAgent != null)
                        baseAgent.disconnectAgent();
                    
                    for(DaemonAgent daemonAgent : hmDaemonAgents.values())
                    {
                        daemonAgent.disconnectAgent();
                    }

                    // Queued messages in both directions are discarded, not replayed after
                    // reconnecting.
                    sendQueue.cleanUpQueue();
                    receiveQueue.cleanUpQueue();

                    try
                    {
                        if(socket != null)
                            socket.close();
                    }
                    catch (Exception ex)
                    {
                        log.error(ex, ex);
                    }
                    log.info("Sleeping for 30 Seconds...");
                    log.info("---------------------OFFLINE---------------------------");
                    pause.pause(30000);
                    // repositoryHost keeps the address found earlier, so the next STATE_REPSEARCH
                    // skips discovery and reconnects directly.
                    fireStatusChange(STATE_REPSEARCH);
                    break;
                case STATE_STOPPING:
                    // Unlike STATE_OFFLINE, this also stops each daemon and does not clear the
                    // queues. The loop then idles in STATE_STOPPED.
                    log.info("---------------------STOPPING SERVICE---------------------------");
                    // Stop message receiver
                    log.info("Stopping Message Receiver");
                    if(messageReceiver != null)
                        messageReceiver.stopReceiver();
                    // Stop message sender
                    log.info("Stopping Message Sender");
                    if(messageSender != null)
                        messageSender.stopSender();
                    // Disconnect all agents
                    log.info("Stopping Server Agent");
                    if(baseAgent != null)
                        baseAgent.disconnectAgent();
                    // stop and disconnect all daemons and agents
                    for(DaemonAgent daemonAgent : hmDaemonAgents.values())
                    {
                        daemonAgent.disconnectAgent();
                        daemonAgent.getDaemon().daemonStop();
                    }

                    try
                    {
                        socket.close();
                    }
                    catch (Exception ex)
                    {
                        log.error(ex, ex);
                    }
                    fireStatusChange(STATE_STOPPED);
                    log.info("---------------------STOPPING SERVICE---------------------------");
                    break;
                case STATE_STOPPED:
                    pause.pause(500);
                    break;
                case STATE_STARTSERVICE:
                    // Reached after every connection attempt, whether it succeeded, failed or
                    // timed out.
                    log.info("---------------------START SERVICE---------------------------");
                    // load last configuration
                    if(offlineMode)
                    {
                        log.info("Trying to load last known config...");
                        try
                        {
                            if(!configuration.loadLastKnownConfig(new File(confPath), CONF_FILE))
                            {
                                log.warn("No Last known config found");
                                log.info("Saving default config");
                                try
                                {
                                    configuration.saveLastKnownConfig(new File(confPath), CONF_FILE);
                                }
                                catch (InstantiationException ex)
                                {
                                    log.error(ex, ex);
                                }
                                catch (IllegalAccessException ex)
                                {
                                    log.error(ex, ex);
                                }
                            }
                            else
                            {
                                log.warn("Last known config loaded!");

                            }
                        }
                        catch (InvalidConfiguration ex)
                        {
                            log.warn("No Last known config found");
                            log.info("Saving default config");
                            try
                            {
                                configuration.saveLastKnownConfig(new File(confPath), CONF_FILE);
                            }
                            catch (InstantiationException exInt)
                            {
                                log.error(exInt, exInt);
                            }
                            catch (IllegalAccessException exInt)
                            {
                                log.error(exInt, exInt);
                            }
                        }                        
                    }
                    
                    log.info("Starting daemons...");
                    // Agents are created once per daemon name and kept across reconnects. Later
                    // passes only call connectAgent again.
                    for(MSMDaemon daemon : daemons)
                    {
                        if(!hmDaemonAgents.containsKey(daemon.getDaemonName()))
                        {
                            log.info("Creating new Daemon Agent " + daemon.getDaemonName());
                            // Each new agent gets a random UUID string and shares the manager's
                            // send and receive queues.
                            DaemonAgent daemonAgent = new DaemonAgent(daemon, UUID.randomUUID().toString(),
                                                        receiveQueue, sendQueue, configuration, logPath);
                        
                            daemonAgent.start();
                            hmDaemonAgents.put(daemon.getDaemonName(), daemonAgent);
                        }
                        
                        // connect agent if base agent is online (agent state 2)
                        if(baseAgent.getAgentState() == BaseAgent.STATE_ONLINE)
                        {
                            log.info("Connecting DaemonAgent " + daemon.getDaemonName() + "...");
                            hmDaemonAgents.get(daemon.getDaemonName()).connectAgent(
                                                        baseAgent.getMSMID());
                        }
                    }
                    
                    if(offlineMode)
                    {
                        // switch to state offline
                        log.info("switching to state Offline");
                        fireStatusChange(STATE_OFFLINE);
                    }
                    else
                    {
                        // switch to state online
                        log.info("switching to state ONLINE");
                        fireStatusChange(STATE_ONLINE);
                    }
                    
                    // Fires once, on the first pass, with the state just set: STATE_ONLINE or
                    // STATE_OFFLINE.
                    if(firstRun)
                    {
                        firstRun = false;
                        fireStartupFinished(status);
                    }
                    
                    log.debug("Configuration: " + configuration.getRootOption().toString(""));
                    
                    log.info("---------------------START SERVICE---------------------------");
                    break;
            }
        }
        log.warn("MonitorManager stopped");
    }
        
    /**
     * This method searches for the repository server using multicasting
     * @param timeout       Time in msec which will be waited until the server responds
     * @param maxTries      How many times has the multicast request to be send before
     *                      declaring the server as unreachable
     * @return              Returns true if the repository has been found
     */
    private boolean discoverRepository(int timeout, int maxTries)
    {
        // Sends a 32-byte multicast datagram to multicastGroup on the repository port and takes
        // the sender of the first reply as repositoryHost. Each try waits up to timeout ms, so the
        // worst case is timeout * maxTries, e.g. 500 * 10 = 5000 ms. An IOException returns false.
        try
        {
            byte[] sndData, recData;
            
            // the content of the request doesn't matter
            sndData = new byte[32];
            
            MulticastSocket multiCastSocket = new MulticastSocket();
            InetAddress multiCastAddress = InetAddress.getByName(multicastGroup);

            multiCastSocket.setSoTimeout(timeout);
            
            int tries = 0;
            while(tries < maxTries)
            {
                // 1.) build the datagram packet to be send
                //        -) contains 32 byte data
                //        -) data is 'irrelevant'
                DatagramPacket sndPacket = new DatagramPacket(sndData, sndData.length, multiCastAddress, port);
                multiCastSocket.send(sndPacket);

                // 2.) receive the data
                //        -)  receive packet waits until a packet arrives or the timeout is reached
                recData = new byte[32];
                DatagramPacket recPacket = new DatagramPacket(recData, recData.length);
                try
                {
                    multiCastSocket.receive(recPacket);
                    // Any reply counts, because its content is not checked.
                    repositoryHost = recPacket.getAddress().getHostAddress();
                    log.info("Repository Server found on " + repositoryHost);
                    multiCastSocket.close();
                    return true;
                }
                catch(SocketTimeoutException ex)
                {
                    tries++;
                }
            }
            multiCastSocket.close();
            return false;
        }
        catch (IOException ex)
        {
            log.error("IO Exception while discovering repository", ex);
            return false;
        }
    }
    
    /**
     * This method will send an authentication request to the repository and will wait for 
     * the response from the repository. The timeout until a response has to be received 
     * is 10 seconds. 
     * The authentication request contains a salt value. The repository will hash the 
     * password (which is the Repository Password) with BCrypt and the salt value and 
     * sent the hash back to the client. The hash will then be checked against the expected hash. 
     * If it matches, the client knows that it will communicate with a legimitate 
     * repository.
     * @return      true if the hash matches and therefore the server is authenticated.
     */
    private boolean authenticateRepository()
    {
        // Succeeds only if a reply with the expected hash arrives within 10 s. The first message
        // for "authenticator" ends the wait even when its type or hash is wrong, so there is no
        // second chance.
        boolean messageReceived = false;
        boolean authenticationResult = false;
        // timeout until authentication will fail
        int timeoutCounter = 0;
        // Polling every 100 ms gives 100 iterations, i.e. 100 * 100 = 10000 ms.
        int timeout = 10*1000;
        
        try
        {
            log.info("Trying to authenticate repository");
            messageReceived = false;
            
            MonitoringMessageProto.MonitoringMessage.Builder monitoringMsgBuilder
                                            = MonitoringMessageProto.MonitoringMessage.newBuilder();
            monitoringMsgBuilder.setType(MonitoringMessageProto.MonitoringMessage.MessageType.AUTHENTICATIONCHALLENGE);
            // The reply is picked out of receiveQueue by this agent UID, which fromRepository
            // compares case-insensitively.
            monitoringMsgBuilder.setAgentUID("authenticator");

            // A fresh salt per attempt means a hash recorded from an earlier challenge does not
            // match this one.
            String salt = BCrypt.gensalt();
            // password is not assigned in this class, so it must hold the repository password
            // before STATE_CONNECTING runs.
            String hash = BCrypt.hashpw(password, salt);
            log.debug("Awaited Hash: " + hash);
            
            AuthenticationChallengeProto.AuthenticationChallenge.Builder challenge = 
                            AuthenticationChallengeProto.AuthenticationChallenge.newBuilder();
            challenge.setSalt(salt);
            monitoringMsgBuilder.setAuthenticationChallenge(challenge.build());
            sendQueue.addMessage(monitoringMsgBuilder.build());
            
            // poll for the response until it arrives or the timeout is reached
            while(!messageReceived && timeoutCounter*100 < timeout)
            {
                // check for authentication response received
                Vector<MonitoringMessageProto.MonitoringMessage> messages = null;
                if((messages = receiveQueue.fromRepository("authenticator")) != null)
                {
                    if(messages.size() > 0)
                    {
                        messageReceived = true;
                    
                        MonitoringMessageProto.MonitoringMessage message = messages.get(0);
                        if(message.getType() == MonitoringMessageProto.MonitoringMessage.MessageType.AUTHENTICATIONRESPONSE)
                        {
                            log.info("Authentication Response received");
                            String responseHash = message.getAuthenticationResponse().getHash();
                            log.info("HashValue:" + responseHash);
                            
                            if(hash.equals(responseHash))
                            { 
                                log.info("Authentication succesfull");
                                authenticationResult = true;
                                // exit here since the repository has been authenticated
                                break;
                            }
                        }
                    }
                }
                pause.pause(100);
                
                timeoutCounter++;
            }
        }
        catch(Exception ex)
        {
            log.error("Exception while authenticating repository", ex);
        }
        if(!authenticationResult)
        {
            log.info("Authentication failed");
            if(timeoutCounter*100 == timeout)
                log.info("Reason: timeout reached!");
        }
        return authenticationResult;
    }

    protected abstract void initializeAgent();
    
    public void addDaemon(MSMDaemon daemon)
    {
        // Before the first STATE_STARTSERVICE the daemon is only listed, and its agent is created
        // there. Afterwards the agent is created and started here, and a daemon with an existing
        // name replaces the map entry.
        log.info("Adding daemnon " + daemon.getDaemonName());
        daemon.setConfiguration(configuration);
        daemons.add(daemon);

        // creating daemon agent if the service is already running
        if(!firstRun)
        {
            DaemonAgent daemonAgent = new DaemonAgent(daemon, UUID.randomUUID().toString(), 
                        receiveQueue, sendQueue, configuration, logPath);
            daemonAgent.start();
            hmDaemonAgents.put(daemon.getDaemonName(), daemonAgent);

            // connect agent if base agent is online (agent state 2)
            if(baseAgent.getAgentState() == BaseAgent.STATE_ONLINE)
            {
                log.info("Connecting DaemonAgent " + daemon.getDaemonName() + "...");
                hmDaemonAgents.get(daemon.getDaemonName()).connectAgent(
                                        baseAgent.getMSMID());
            }
        }
    }

    /**
     * Called by MessageReceiver when its stream is lost. Already offline, stopping or stopped
     * states are left alone, so repeated reports cause only one teardown.
     */
    public synchronized void repositoryDisconnected()
    {
        if(status != STATE_OFFLINE && status != STATE_STOPPING && status != STATE_STOPPED)
        {
            log.info("Lost Connection to Repository");
            log.info("Switching to STATE OFFLINE");
            fireStatusChange(STATE_OFFLINE);
        }
    }
    
    /**
     * Uses the static baseAgent directly, so it requires initializeAgent to have run.
     */
    public static void sendConfiguration()
    {
        baseAgent.sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType.REFRESH);
    }

    /**
     * Adds a MonitorManagerListener
     * @param listener  MonitorManagerListener
     */
    public void addMonitorManagerListener(MonitorManagerListener listener)
    {
        monitorListeners.add(listener);
    }
    
    /**
     * Removes a MonitorManagerListener
     * @param listener  MonitorManagerListener
     */
    public void removeMonitorManagerListener(MonitorManagerListener listener)
    {
        monitorListeners.remove(listener);
    }
    
    protected void fireStatusChange(int status)
    {
        // status is set before listeners are notified, so the loop and listeners see the new
        // state. Listeners run on the caller's thread.
        this.status = status;
        for(MonitorManagerListener listener : monitorListeners)
            listener.monitorManagerStatusChanged(new MonitorManagerEvent( this , status));
    }
    
    protected void fireStartupFinished(int status)
    {
        for(MonitorManagerListener listener : monitorListeners)
            listener.monitorManagerStartupFinished(new MonitorManagerEvent( this , status));
    }
    
    public void fireConfigChanged()
    {
        for(MonitorManagerListener listener : monitorListeners)
            listener.configurationChanged();
    }

    /**
     * Acts only while the connect is still pending. Clearing the flag first makes a repeated call
     * a no-op, and the socket is closed before switching to the given state in offline mode.
     */
    public void handleTimeout(int status)
    {
        // check if the timeout task is still active
        if(timeoutTaskActive)
        {
            timeoutTaskActive = false;
            offlineMode = true;
            // close socket
            try
            {
                socket.close();
            } catch (Exception ex)
            {
                log.error(ex, ex);
            }
            fireStatusChange(status);
        }
    }

    public MessageQueue getReceiveQueue()
    {
        return receiveQueue;
    }

    public MessageQueue getSendQueue()
    {
        return sendQueue;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    public String applicationName()
    {
        return applicationName;
    }
    
    public String getApplicationVersion()
    {
        return applicationVersion;
    }
    
    public List<MSMDaemon> getDaemons()
    {
        // Returns the field itself, so changes to the list affect which daemons STATE_STARTSERVICE
        // handles.
        return daemons;
    }

    public String getConfPath()
    {
        return confPath;
    }

    public String getLogPath()
    {
        return logPath;
    }
}

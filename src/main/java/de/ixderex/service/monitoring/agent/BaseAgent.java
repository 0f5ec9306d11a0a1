/*
 * Base for agents that register with the monitoring repository and then exchange messages through
 * the manager's queues. The agent thread loops on status: connectAgent moves OFFLINE to
 * REGISTERING, where the inner MessageProcessor thread is created on first use and switched on,
 * the subclass sends its register message, and the agent waits a bounded number of ticks before
 * falling back to OFFLINE unless status changes first. The MessageProcessor polls the receive
 * queue with agentUID and passes each message to the subclass's processMessage. Subclasses supply
 * sendRegisterMessage and processMessage and can use the helpers that build and enqueue
 * configuration and status messages.
 */
package de.ixderex.service.monitoring.agent;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.monitoring.protocol.message.StatusMessageProto;
import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.monitoring.BaseManager;
import de.ixderex.service.monitoring.MessageQueue;
import de.ixderex.tools.pause;

import java.util.UUID;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

@SuppressWarnings("LoggerInitializedWithForeignClass")
public abstract class BaseAgent extends Thread
{


	public final static int STATE_OFFLINE = 0;
        public final static int STATE_REGISTERING = 1;
	public final static int STATE_ONLINE = 2;
  
	public final static int STATE_ERROR = 3;
        protected final static String CONF_FILE = "lastConf";
        protected DateTimeFormatter dtFormat = ISODateTimeFormat.dateTime();
	protected Logger log;
        protected String confPath;
	protected String agentUID;
	protected String agentName;
	protected String msmID;
	protected int status;
	/**
	 * Registration timeout, compared against timeoutCounter * 50 in run.
	 */
	protected int timeout = 5000;
	protected int timeoutCounter = 0;
	protected boolean running;
    /**
     * Set once the register message has been sent, so the REGISTERING branch sends it only once
     * per attempt; cleared on timeout and on disconnect.
     */
    protected boolean waiting = false;
    protected BaseManager manager;
    protected Configuration configuration;
    protected MessageQueue receiveQueue;
    protected MessageQueue sendQueue;
	protected MessageProcessor messageProcessor;
	/**
	 * Second thread with its own state: STOPPED idles, startMessageProcessor moves it to INIT, the
	 * next pass moves INIT to RUNNING, and RUNNING drains and processes received messages until
	 * stopMessageProcessor sets STOPPED again; its loop has no exit condition.
	 */
	protected class MessageProcessor extends Thread
	{
		private int processorStatus=PROCESSOR_STATE_STOPPED;

		private static final int PROCESSOR_STATE_INIT = 3;

		private static final int PROCESSOR_STATE_RUNNING = 1;

		private static final int PROCESSOR_STATE_STOPPED = 0;
		
		public MessageProcessor()
		{
			super(agentName+"_MP");
			log.debug("Message Processor initialized.");
		}
		
		@Override
		public void run()
		{
			log.debug("Message Processor started!");
			while(true)
			{
				switch(processorStatus)
				{
				case PROCESSOR_STATE_STOPPED:
					pause.pause(500);
					break;
				case PROCESSOR_STATE_INIT:
					log.debug("Message Processor init");
					processorStatus = PROCESSOR_STATE_RUNNING;
					break;

				case PROCESSOR_STATE_RUNNING:
					// Messages are fetched with this agent's UID and handled one by one on this
					// thread, so a slow processMessage delays the rest of the batch and the next
					// poll.
					Vector<MonitoringMessageProto.MonitoringMessage> messages = receiveQueue.fromRepository(agentUID);
					for(MonitoringMessageProto.MonitoringMessage message: messages)
					{
						log.info("processing " + message.getType().toString());
						processMessage(message);

					}
					pause.pause(150);
					break;
				}
			}
		}
		
		public synchronized void startMessageProcessor()
		{
			if(processorStatus == PROCESSOR_STATE_STOPPED)
			{
				processorStatus = PROCESSOR_STATE_INIT;
			}
			else
			{
				log.warn("Wrong Status: " + processorStatus);
			}
		}

		public synchronized void stopMessageProcessor()
		{
			if(processorStatus != PROCESSOR_STATE_STOPPED)
			{
				processorStatus = PROCESSOR_STATE_STOPPED;
			}
		}

		public int getProcessorStatus()
		{
			return processorStatus;
		}
	}

	public BaseAgent(String agentName, String agentUID, BaseManager manager) 
	{
		super(agentName + " Agent");
		this.manager = manager;
                this.confPath = manager.getConfPath();
		this.agentUID = agentUID;
		this.receiveQueue = manager.getReceiveQueue();
		this.sendQueue = manager.getSendQueue();
		this.configuration = manager.getConfiguration();
		this.agentName = agentName;
		this.status = STATE_OFFLINE;
		this.log = Logger.getLogger("ServiceAgent");
		running = true;
	}
	
	public Logger getLogger()
	{
		return log;
	}

	@Override
	public void run() 
	{
		log.debug("Service Agent is running...");
		while(running)
		{
			switch(status)
			{
                        case STATE_REGISTERING:
				if( ! waiting )
				{
					log.info("Agent is sending Register message");

					// The processor is created and started only on the first registration attempt;
					// later attempts reuse it and only switch it back on, and if it is already
					// running startMessageProcessor just logs a warning.
					if( messageProcessor == null )
					{
						log.warn("Message Processor is null");
						messageProcessor = new MessageProcessor();
						messageProcessor.start();
					}
					messageProcessor.startMessageProcessor();
					
					sendRegisterMessage();
					waiting = true;
				}
                                
				// With timeout 5000 this fires once timeoutCounter reaches 101 (5050 > 5000),
				// after 101 sleeps of 100 ms, about ten seconds. The break leaves the switch so no
				// further sleep is taken.
				if(timeoutCounter * 50 > timeout)
				{
					waiting = false;
					timeoutCounter = 0;

					log.warn("Register Response timed out");
					status = STATE_OFFLINE;
                                        break;
				}
				try 
				{
					timeoutCounter++;
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					log.error(ex);
				}
				break;
			case STATE_ONLINE:
				try 
				{
					Thread.sleep(500);
				} catch (InterruptedException ex) {
					log.error(ex);
				}
				break;
			case STATE_OFFLINE:
				pause.pause(500);
				break;
			// Only this state ends the loop: setting running false lets the while exit and the
			// agent thread finish.
			case STATE_ERROR:
				log.error("Stopping ServiceAgent");
				running = false;
				break;
			}
		}
	}

	/**
	 * Starts registration only from OFFLINE; calls in any other state do nothing.
	 */
	public synchronized void connectAgent()
	{
		if( status == STATE_OFFLINE )
		{
			log.info("Starting Service Agent.");
                        status = STATE_REGISTERING;
		}
	}

	/**
	 * Stops the message processor, resets the wait flag and counter so a later connectAgent begins
	 * a fresh attempt, and returns to OFFLINE.
	 */
	public synchronized void disconnectAgent()
	{
		if( status != STATE_OFFLINE )
		{
			log.warn("Stopping Service Agent.");
			messageProcessor.stopMessageProcessor();

			waiting = false;
			timeoutCounter = 0;
			status = STATE_OFFLINE;
		}
	}

	public synchronized int getAgentState()
	{
		return status;
	}

    protected abstract void sendRegisterMessage();

	protected abstract void processMessage(MonitoringMessageProto.MonitoringMessage message);

	public String getMSMID()
	{
		return msmID;
	}
        
        /**
         * Builds a CONFIGURATIONMESSAGE around the configuration's own builder, tagging it with
         * the given type, a timestamp and a new random UID, then puts it on the send queue;
         * REFRESH additionally logs the whole configuration tree.
         */
        public void sendConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.ConfigType type)
        {
            MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
            if(type == ConfigurationMessageProto.ConfigurationMessage.ConfigType.REFRESH){
                log.warn("Sending Updated config...");
                log.warn(configuration.getRootOption().toString(""));
            }
            message.setAgentUID(agentUID);
            message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.CONFIGURATIONMESSAGE);
            message.setServiceID(msmID);
            ConfigurationMessageProto.ConfigurationMessage.Builder configMsg = configuration.createMonitoringMessage();
            configMsg.setConfigType(type);
            String configTimeStamp;
            // Without a configuration timestamp the current time is used instead; both forms are
            // written in the ISO date-time format held in dtFormat.
            if(configuration.getTimestamp() == null){
                configTimeStamp = new DateTime().toString(dtFormat);
            }else{
                configTimeStamp = configuration.getTimestamp().toString(dtFormat);
                }
            configMsg.setTimestamp(configTimeStamp);
            configMsg.setUid(UUID.randomUUID().toString());
            message.setConfigurationMessage(configMsg);
            sendQueue.addMessage(message.build());
        }

	/**
	 * Same envelope as configuration messages but of type STATUSMSG, carrying only the status
	 * type.
	 */
	protected void sendStatusMessage(StatusMessageProto.StatusMessage.StatusType type) {
		MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
		message.setAgentUID(agentUID);
		message.setServiceID(msmID);
		message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.STATUSMSG);
		StatusMessageProto.StatusMessage.Builder statusMessage = StatusMessageProto.StatusMessage.newBuilder();
		statusMessage.setStatusType(type);
		message.setStatusMessage(statusMessage);
		sendQueue.addMessage(message.build());

	}
}

/*
 * Runs a background thread that writes queued monitoring messages to an output stream as
 * length-prefixed frames, driven by an int state field. startSender hands in the stream and queue
 * and moves OFFLINE to INIT; the loop then checks them and goes ONLINE, where it repeatedly drains
 * the send queue and writes each message. Any exception while sending drops the sender to
 * DISCONNECTING, reports the loss to the manager, and then settles in OFFLINE until startSender is
 * called again; stopSender forces the same DISCONNECTING to OFFLINE path.
 */
package de.ixderex.service.monitoring;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.tools.ByteArrayUtils;
import de.ixderex.tools.pause;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MessageSender extends Thread
{
	/**
	 * State codes held in status; INIT is entered only through startSender and is left again on
	 * the next loop pass.
	 */
	public final static int STATE_INIT = 0;
	public final static int STATE_ONLINE = 1;
	public final static int STATE_DISCONNECTING = 2;
	public final static int STATE_OFFLINE = 3;
	private MessageQueue sendQueue;
	private OutputStream outputStream;
    /**
     * Running count of written messages, kept across reconnects and only reported in the
     * disconnect logs.
     */
    private long messagesSent = 0;

	private Logger log;
	private BaseManager manager;
	private int status;

	public MessageSender(BaseManager manager) 
	{
		this.manager = manager;
		this.log = Logger.getLogger("MessageSender");
		this.status = STATE_OFFLINE;
		// start() is the last step so that log and status are assigned before run begins on the
		// new thread.
		this.start();
	}

	public Logger getLogger()
	{
	    return log;
	}
	
	@Override
	public void run() 
	{
		log.debug("Message Sender started.");
		while(true)
		{
            switch(status)
            {
            case STATE_INIT:
                log.debug("---------------------------------------------------");
                log.debug("Checking Stream & Queue...");
                // A missing stream or queue sends the sender straight back to OFFLINE without
                // reporting anything to the manager.
                if(outputStream == null || sendQueue == null)
                {
                    status = STATE_OFFLINE;
                }
                else 
                {
                    log.debug("Outpustream & Queue is running");
                    status = STATE_ONLINE;
                }
                log.debug("---------------------------------------------------");
                break;
            case STATE_ONLINE:
                try
                {

                    Vector<MonitoringMessageProto.MonitoringMessage> messages;
                    // toRepository supplies the batch for this pass; an empty batch writes nothing
                    // and only pauses before the next poll.
                    if( (messages = sendQueue.toRepository()).size() > 0 )
                    {
                        log.debug("---------------------------------------------------");
                        log.info("Sending Message");
                        for(MonitoringMessageProto.MonitoringMessage message: messages)
                        {
                            log.info("MessageType: " + message.getType().toString());
                            // 4-byte big-endian length prefix precedes each message
                            byte[] messageLength = ByteArrayUtils.intToBigEndianArray(message.getSerializedSize(),4);
                            // For a 300-byte message the prefix is 00 00 01 2C, and this log line
                            // decodes it back to 300.
                            log.info("Message Length: " + ByteArrayUtils.bigEndianToUnsignedInt(messageLength));
                            outputStream.write(messageLength);
                            outputStream.flush();
                            // The body follows its prefix so the reader knows how many bytes
                            // belong to this message; a write failure stops the batch at that
                            // message.
                            message.writeTo(outputStream);
                            outputStream.flush();
                            messagesSent++;
                        }

                        log.debug("---------------------------------------------------");
                    }
                    pause.pause(200);
                }
                catch(IOException ex)
                {
                    // An I/O failure is treated as a lost repository: state moves to DISCONNECTING
                    // and the manager is told, so this stream is not written again until
                    // startSender supplies a new one.
                    log.warn("Lost Connection to Repository");
                    log.warn("Total messages sent: " + messagesSent);
                    status = STATE_DISCONNECTING;
                    manager.repositoryDisconnected();
                }
                catch(Exception ex)
                {
                    // Any other exception takes the same path but also logs the stack trace.
                    log.error(ex,ex);
                    log.warn("Total messages sent: " + messagesSent);
                    status = STATE_DISCONNECTING;
                    manager.repositoryDisconnected();
                }
                break;

            case STATE_DISCONNECTING:
                log.debug("---------------------------------------------------");
                log.debug("Disconnecting Sender...");
                log.debug("Switching to State OFFLINE");
                // DISCONNECTING only logs and moves on to OFFLINE; it does not close the stream.
                status = STATE_OFFLINE;
                log.debug("---------------------------------------------------");
                break;
            case STATE_OFFLINE:
                // OFFLINE idles here until startSender sets INIT.
                pause.pause(500);
                break;
            }
		}
	}

	/**
	 * Accepted only from OFFLINE; in any other state the new stream and queue are ignored and the
	 * current status is logged.
	 */
	public synchronized void startSender(OutputStream outputStream, MessageQueue sendQueue)
	{
		if(status == STATE_OFFLINE)
		{
			log.warn("Connecting Message Sender");
			this.sendQueue = sendQueue;
			this.outputStream = outputStream;
			this.status = STATE_INIT;
		}
		else
		{
			log.error("Couldn't connect Message Sender!");
			log.error("Status: " + status);
		}
	}
	
	/**
	 * Moves any non-OFFLINE state to DISCONNECTING, which the run loop then turns into OFFLINE;
	 * calling it while already OFFLINE only logs an error.
	 */
	public synchronized void stopSender()
	{
		if(status != STATE_OFFLINE)
		{
			log.warn("Disconnecting Message Sender");
			this.status = STATE_DISCONNECTING;
		}
		else
		{
			log.error("Couldn't disconnect Message Sender!");
			log.error("Status: " + status);
		}
	}
}

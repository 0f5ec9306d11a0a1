/*
 * Reads length-prefixed protobuf MonitoringMessage frames from the repository connection on its
 * own thread and appends them to a receive queue. The thread starts in the constructor and runs a
 * state loop forever. OFFLINE idles until startReceiver hands over a stream and a queue and moves
 * to INIT. INIT checks both and goes ONLINE, and ONLINE reads frames until the stream ends or
 * fails. A lost stream sets DISCONNECTING and tells the BaseManager through
 * repositoryDisconnected, and the next pass returns to OFFLINE, ready for another startReceiver.
 */
package de.ixderex.service.monitoring;

import com.google.protobuf.InvalidProtocolBufferException;

import de.ixderex.monitoring.protocol.MonitoringMessageProto.MonitoringMessage;
import de.ixderex.tools.ByteArrayUtils;
import de.ixderex.tools.pause;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class MessageReceiver extends Thread
{
    public static final int STATE_INIT = 0;
    public static final int STATE_ONLINE = 1;
    public static final int STATE_DISCONNECTING = 2;
    public static final int STATE_OFFLINE = 3;
    
    private MessageQueue receiveQueue;
    private InputStream inputStream;

    /**
     * Counts successfully parsed messages over every connection; startReceiver does not reset it,
     * so the logged total is cumulative.
     */
    private long messagesReceived;
    
    private Logger log = Logger.getLogger("MessageReceiver");
    private BaseManager manager;

    /**
     * Written both by the run loop and by the synchronized startReceiver and stopReceiver, so
     * either thread can move the state machine.
     */
    private int status;
    
    public MessageReceiver(BaseManager manager)
    {
        this.manager = manager;
        // Begins OFFLINE so the thread started below idles until startReceiver, which only accepts
        // this state, supplies a stream.
        status = STATE_OFFLINE;
        // start the thread
        start();
    }
    
    public Logger getLogger()
    {
        return log;
    }

    public void run()
    {
        log.debug("Message Receiver started.");
        // The loop never ends, so one receiver object is reused across reconnects instead of being
        // recreated.
        while(true)
        {
            switch(status)
            {
                case STATE_INIT:
                    log.debug("---------------------------------------------------");
                    log.debug("Checking InputStream & Queue...");
                    // If startReceiver was given a null stream or queue, the receiver silently
                    // falls back to OFFLINE.
                    if(inputStream != null && receiveQueue != null)
                    {
                        log.debug("InputStream & Queue is running");
                        status = STATE_ONLINE;
                    }
                    else
                    {
                        status = STATE_OFFLINE;
                    }
                    log.debug("---------------------------------------------------");
                    break;
                case STATE_ONLINE:
                    try
                    {
                        byte[] header = new byte[4];
                        int messageLength = 0;
                        int headerRead;

                        //inputStream.read returns number of bytes read (0 if none are available) -1 if the end of stream is reached
                        while ((headerRead = inputStream.read(header)) > 0 && (status==STATE_ONLINE))    //BlockingReceive
                        {
                            // A single read may return fewer than 4 header bytes; readFully blocks
                            // for the remainder. A DataInputStream adds no buffer of its own, so
                            // wrapping the same stream loses no bytes.
                            if (headerRead < header.length)
                            {
                                new DataInputStream(inputStream).readFully(header, headerRead, header.length - headerRead);
                            }
                            // reading message size from stream
                            messageLength = ByteArrayUtils
                                    .bigEndianToUnsignedInt(header);

                            log.debug("---------------------------------------------------");
                            log.info("Message received");

                            // read message data into byte array
                            byte[] msgData = new byte[messageLength];

                            // use a DataInputStream to create a fully read buffer 
                            // with message data
                            DataInputStream dataInputStream = new DataInputStream(inputStream);
                            // Blocks until the whole body has arrived. A stream that ends early
                            // throws EOFException, which is handled as a lost connection.
                            dataInputStream.readFully(msgData);

                            // A body that fails to parse is only printed and dropped. Its bytes
                            // were already consumed, so the next read still starts at a frame
                            // header.
                            try
                            {
                                // parse the message from the byte array and add it to the 
                                // receive queue
                                MonitoringMessage message = MonitoringMessage.parseFrom(msgData);
                                log.debug("Message Type: " + message.getType().toString());
                                log.debug("AgentUID: " + message.getAgentUID());
                                // Readers such as authenticateRepository remove queued messages by
                                // agent UID through fromRepository.
                                receiveQueue.addMessage(message);
                                messagesReceived++;
                            } catch (InvalidProtocolBufferException e)
                            {
                                e.printStackTrace();
                            }
                            log.debug("---------------------------------------------------");
                        }
                        // Still ONLINE here means read returned -1 or 0, so the end of the stream
                        // is turned into the lost-connection path below. After stopReceiver the
                        // loop just exits without notifying the manager.
                        if (status == STATE_ONLINE)
                        {
                            throw new EOFException();
                        }
                    }
                    catch (IOException ex)
                    {
                        //inputStream lost. Probably Connection lost
                        log.warn("Lost Connection to Repository");
                        log.warn("Total messages received: " + messagesReceived);
                        // DISCONNECTING is set before the manager call, so the next pass reaches
                        // OFFLINE. The manager ignores the call while it is already offline or
                        // stopping.
                        status = STATE_DISCONNECTING;
                        manager.repositoryDisconnected();
                    } catch (Exception ex)
                    {
                        log.error(ex, ex);
                        log.warn("Total messages received: " + messagesReceived);
                        status = STATE_DISCONNECTING;
                        manager.repositoryDisconnected();
                    }
                    log.debug("---------------------------------------------------");
                    break;
                // Only changes state; the stream itself is left for the owner of the socket to
                // close.
                case STATE_DISCONNECTING:
                    log.debug("---------------------------------------------------");
                    log.debug("Disconnecting Sender...");
                    log.debug("Switching to State OFFLINE");
                    status = STATE_OFFLINE;
                    log.debug("---------------------------------------------------");
                    break;
                case STATE_OFFLINE:
                    pause.pause(500);
                    break;
            }
        }
    }
    
    /**
     * Starts the MessageReceiver
     * @param inputStream       The Data InputStream of the SSL Socket
     * @param receiveQueue      The ReceiveQueue all messages should be put to
     */
    public synchronized void startReceiver(InputStream inputStream, MessageQueue receiveQueue)
    {
        // Calls made in INIT, ONLINE or DISCONNECTING are logged and ignored, so after
        // stopReceiver a restart works only once the loop has reached OFFLINE.
        if(status == STATE_OFFLINE)
        {
            log.warn("Connecting Message Receiver");
            this.receiveQueue = receiveQueue;
            this.inputStream = inputStream;
            status = STATE_INIT;
        }
        else
        {
            log.error("Couldn't connect Message Receiver!");
            log.error("Status: " + status);
        }
    }
    
    /**
     * Stops the MessageReceiver
     */
    public synchronized void stopReceiver()
    {
        // This does not interrupt a read that is already blocked. The loop notices the new state
        // only after that read returns or throws, for example when the socket is closed.
        if(status != STATE_OFFLINE)
        {
            log.warn("Disconnecting Message Sender");
            status = STATE_DISCONNECTING;
        }
        else
        {
            log.error("Couldn't disconnect Message Sender!");
            log.error("Status: " + status);
        }
    }
    
    public int getStatus()
    {
        return status;
    }
}

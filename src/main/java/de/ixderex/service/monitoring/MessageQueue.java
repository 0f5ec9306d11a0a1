package de.ixderex.service.monitoring;

import de.ixderex.monitoring.protocol.MonitoringMessageProto.MonitoringMessage;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The MessageQueue class is used to store all messages which have to be sent 
 * to the MonitorRepository as well as all messages received from the MonitorRepository.
 */
public class MessageQueue
{
    /**
     * Every access except getSize goes through synchronized methods, so the sender, receiver and
     * agents can share one queue.
     */
    private Vector<MonitoringMessage> queue = new Vector<MonitoringMessage>();

    public MessageQueue()
    {
    }
    
    /**
     * Add a message to the queue. This can either be an incoming or outgoing message.
     * @param message   The MonitoringMessage which will be added to the queue
     */
    public synchronized void addMessage(MonitoringMessage message)
    {
        queue.addElement(message);
    }
    
    /**
     * This method removes up to 1000 messages from the queue and returns them in a vector.
     * If the queue is empty an empty vector will be returned.
     * @return  A vector containing the messages or an empty vector
     */
    public synchronized Vector<MonitoringMessage> toRepository()
    {
        // Batches are capped at 1000 and keep FIFO order; e.g. with 2500 queued, three calls
        // return 1000, 1000 and 500.
        Vector<MonitoringMessage> messages = new Vector<MonitoringMessage>();
        if(queue.size() > 0)
        {
            // return all messages if less than 1000
            if(queue.size() < 1000)
            {
                for(MonitoringMessage message : queue)
                {
                    messages.addElement(message);
                }
                queue.clear();
            }
            else 
            {
                // return first 1000 messages if 1000 or more entries
                for(int i = 0; i < 1000; i++)
                    messages.addElement(queue.elementAt(i));
                
                for(int i = 0; i < 1000; i++)
                    queue.removeElementAt(0);
            }
        }
        return messages;
    }
    
    /**
     * All messages matching the agentUID will be removed from the queue and returned.
     * Other messages stay in the queue.
     * @param agentUID  The filter applied to the queue
     * @return          Vector containing all matching messages.
     */
    public synchronized Vector<MonitoringMessage> fromRepository(String agentUID)
    {
        // Matched messages are returned in queue order, and a call with no match returns an empty
        // vector.
        Vector<MonitoringMessage> messages = new Vector<MonitoringMessage>();

        Vector<Integer> indexes = new Vector<Integer>();
        if(queue.size() > 0)
        {
            for(int i = 0; i < queue.size(); i++)
            {
                MonitoringMessage message = queue.elementAt(i);
                // add message to result set and remove 
                // from messagequeue if the agentUID matches
                if(message.getAgentUID().equalsIgnoreCase(agentUID))
                {
                    if(agentUID.equalsIgnoreCase("authenticator"))
                    {
                        Logger.getLogger("MonitorManager").debug("Authentication response received!");
                    }
                    indexes.addElement(i);
                    messages.addElement(message);
                }
            }
            
            // elements are removed after the loop since the queue is iterated by index there;
            // each removal shifts the following indexes by one
            int deleteCounter = 0;
            // Indexes are ascending; e.g. matches at 2 and 5 remove index 2, then index 5 - 1 = 4.
            for(int index : indexes)
            {
                queue.removeElementAt(index-deleteCounter);
                deleteCounter++;
            }
        }
        return messages;
    }
    
    /**
     * Removes all messages from the queue
     */
    public synchronized void cleanUpQueue()
    {
        queue.clear();
    }
    
    /**
     * Not synchronized, so the size may already be out of date when the caller uses it.
     */
    public int getSize()
    {
        return queue.size();
    }
}

/*
 * Event carrying an integer status and a service name alongside its source; both are set once in
 * the constructor and only exposed through getters.
 */
package de.ixderex.service.daemon.event;

import java.util.EventObject;

public class StatusEvent extends EventObject
{
    private String serviceName;
    private int status;
    
    public StatusEvent(Object source, int status, String name)
    {
        super(source);
        serviceName = name;
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }
}

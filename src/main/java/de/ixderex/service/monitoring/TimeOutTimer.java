/*
 * TimerTask that, when fired, hands the status code it was created with to the manager's
 * handleTimeout.
 */
package de.ixderex.service.monitoring;

import java.util.TimerTask;

public class TimeOutTimer extends TimerTask {

    private BaseManager manager;
    private int status;

    public TimeOutTimer(BaseManager manager,int status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run()
    {
        this.manager.handleTimeout(status);
    }

}

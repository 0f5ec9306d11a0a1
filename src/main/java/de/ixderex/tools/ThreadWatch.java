/*
 * Watchdog thread that checks another thread in a loop, taking checktime off timeout on each pass,
 * and stops and interrupts it if it is still alive once timeout is used up; it then sets
 * isFinished, which ThreadWatchList polls.
 */
package de.ixderex.tools;

public class ThreadWatch extends Thread {
	Thread in;
	int timeout = 1800000;
	logFile log;
	int checktime = 30000;
	public boolean isFinished = false;
	public ThreadWatch(Thread in, int timeout) {
		this.in = in;
		this.timeout = timeout;
		this.setName("ThreadWatch-" + in.getName());
	}
	public void run() {
		if (log != null)
			log.log(getName() + " started.");
		while (in.isAlive() && timeout > 0) {
			// Example: with timeout 60000 and checktime 30000, the loop runs at most twice before
			// the liveness check.
			timeout -= checktime;
			new pause(checktime);
		}
		if (in.isAlive()) {
			if (log != null)
				log.logError(getName() + " timed out. Stopping thread " + in.getName());
			in.stop();
			in.interrupt();
		} else
			System.out.println(in.getName() + " finished.");

		isFinished = true;
	}
	public String toString() {
		return getName() + ": checktime=" + checktime + " timeout=" + timeout;
		
	}
}

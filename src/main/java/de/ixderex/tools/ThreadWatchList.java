/*
 * Supervisor thread holding ThreadWatch watchdogs in a Vector: add starts one watchdog per thread,
 * capped at limit, and run periodically calls check, which removes watchdogs whose isFinished flag
 * is set.
 */
package de.ixderex.tools;

import java.util.Vector;

public class ThreadWatchList extends Thread  {
	private Vector twl = new Vector(20);
	public logFile log;
	public int limit=20;
	public int checktime = 5*60*1000; // 5 minuten
	public ThreadWatchList() {
		this.setName("ThreadWatchList");
	}
	public void run() {
		if (log != null)
			log.log(getName() + " started.");
		while (true) {
			new pause(checktime);
			check();
			if (log != null)
				log.log(length() + " active Threads");
		}
	}
	public synchronized  void check() {
		for (int i=0; i<length();i++) {
			ThreadWatch tw = get(i);
			if (log != null)
				log.log("Thread " + i + " alive="+tw.isAlive());
			if (tw.isFinished) {
				twl.removeElementAt(i);
				twl.trimToSize();	
				// Stepping back keeps the index on the element that shifted into the removed slot.
				i--;
			}
		}
	}
	public synchronized  void add(Thread in, int timeout) {
		// While the list is at limit, add keeps calling check and holds this object's lock, so
		// other synchronized calls, including the periodic check, wait until a watchdog finishes.
		while (this.length()>=limit) {
			if (log != null)
				log.log("too many active threads ("+this.length()+"/"+limit+") - waiting.");
			check();
		}
		ThreadWatch tw = new ThreadWatch(in,timeout);
		twl.addElement(tw);
		tw.log = this.log;
		tw.start();
	}
	public synchronized int length() {
		return twl.size();
	}
	public ThreadWatch get(int i) {
		return (ThreadWatch) twl.elementAt(i);
	}
	public synchronized String toString() {
		String ergebnis = "";
		for (int i=0; i<length();i++) {
			ergebnis+=get(i).toString();
		}
		return ergebnis;
	}
}

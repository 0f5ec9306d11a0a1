/*
 * Periodic heap watchdog run by a java.util.Timer. It estimates how much memory the JVM can still
 * obtain and tries a garbage collection when that falls below a fixed fraction of the maximum
 * heap. If memory is still too low, it stops every registered service and asks the service wrapper
 * to restart the process. The daemons table is the caller's own reference and is only read here.
 */
package de.ixderex.dicom;

import de.ixderex.daemon.Daemon;
import de.ixderex.gui.MGServicePanel;
import de.ixderex.tools.FileUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;

import org.tanukisoftware.wrapper.WrapperManager;

class MemoryTimerTask extends TimerTask {
	
	// Threshold as fraction of max memory
	// If less than this, try GC
	// If still less than this, stop all daemons and restart
	private static final double MEM_MARGIN = 0.02;   
	
	Hashtable<String,MGServicePanel> daemons;
	
	public MemoryTimerTask(Hashtable<String,MGServicePanel> daemons) {
		this.daemons = daemons;
	}

	public void run() {
		try {
			Runtime runtime = Runtime.getRuntime();
			long totalMem = runtime.totalMemory();
			long maxMem = runtime.maxMemory();
			// This is the unallocated headroom plus the free space in the current heap. For
			// example, max 1000 MB, total 990 MB and free 5 MB give 15 MB, which is below the 20
			// MB margin at 2%.
			long freeMem = maxMem - totalMem + runtime.freeMemory();
			double margin = maxMem * MEM_MARGIN;
			if (freeMem < margin) {
				String msg = "available memory "+FileUtils.byteCountToDisplaySize(freeMem)+" less than "+(MEM_MARGIN * 100d)+
				             "% of total memory "+FileUtils.byteCountToDisplaySize(maxMem)+"!  Trying GC...";
				System.err.println(msg);
				runtime.gc();
			}
			// Memory is re-measured after GC, but margin is not recomputed because maxMem does not
			// change.
			totalMem = runtime.totalMemory();
			freeMem = maxMem - totalMem + runtime.freeMemory();
			if (freeMem < margin) {
				String msg = "available memory "+FileUtils.byteCountToDisplaySize(freeMem)+" less than "+(MEM_MARGIN * 100d)+
				             "% of total memory "+FileUtils.byteCountToDisplaySize(maxMem)+"!  Restarting...";
				System.err.println(msg);

				Enumeration<MGServicePanel> en = daemons.elements();
				while (en.hasMoreElements()) {
					MGServicePanel sp = en.nextElement();
					Daemon service = sp.getDaemon();
					service.getLogger().fatal(msg);
					service.serviceStop();
				}
				WrapperManager.restart();
			}
			else System.err.println("MemCheck: "+FileUtils.byteCountToDisplaySize(freeMem)+
					"/"+FileUtils.byteCountToDisplaySize(totalMem)+
					"/"+FileUtils.byteCountToDisplaySize(maxMem)+
					" (free/total/max) "+((double)freeMem/(double)maxMem*100d)+"% free");
	    } 
		catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
}

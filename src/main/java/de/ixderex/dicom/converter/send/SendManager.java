/*
 * Keeps a registry of send jobs keyed by job ID and hands three kinds of listeners (collectors,
 * patchers and job listeners) to every registered job. Adding or removing a listener detaches the
 * remaining sets from all current jobs and, on addition, re-attaches the full current sets; each
 * newly added job receives the current sets. The first job that enables storage commitment starts
 * one StorageCommitmentSCP on the SCU AET's port. Its results come back through callSCPResult,
 * which updates element status and completes a job once no element is still pending.
 */
package de.ixderex.dicom.converter.send;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.SetOfDicomFiles;
import de.ixderex.dicom.service.SCPResultCaller;
import de.ixderex.dicom.service.StorageCommitmentSCP;
import de.ixderex.tools.ObfuscatedString;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SendManager implements ExceptionHandler, SCPResultCaller
{
	/**
	 * Static, so the logger passed to the most recently constructed manager is used by all
	 * instances.
	 */
	private static Logger log;
	/**
	 * commitSCU_AET supplies the name and port of the local commitment listener, and both AETs are
	 * passed into every job built by the factory addJob.
	 */
	private AET commitSCU_AET;	private AET commitSCP_AET;
	/**
	 * Stays null until the first commitment-enabled job arrives, and is then reused for all later
	 * jobs.
	 */
	private StorageCommitmentSCP commitSCP;
	/**
	 * Maps Integer job IDs to SendJob objects; adding a job whose ID is already present replaces
	 * the earlier entry.
	 */
	private HashMap jobList;
	private Vector<SendJobListener> jobListeners;
	private Vector<SendCollector> collectListeners;
	private Vector<SendPatcher> patchListeners;
	
	public SendManager(Logger logger, AET scp, AET scu)
	{
		log = logger;
		commitSCP_AET = scp;
		commitSCU_AET = scu;
		collectListeners = new Vector<SendCollector>();
		jobListeners = new Vector<SendJobListener>();
		patchListeners = new Vector<SendPatcher>();
		jobList = new HashMap();
	}
	public synchronized void addSendCollector(SendCollector collector)
	{
		// Removing first keeps the Vector free of duplicates; it also detaches the remaining
		// listeners from every job before fireAdd re-attaches the whole current set.
		removeSendCollector(collector);
		collectListeners.add(collector);
		this.fireAdd();
	}
	public synchronized void addSendJobListener(SendJobListener listener)
	{
		this.removeSendJobListener(listener);
		this.jobListeners.add(listener);
		fireAdd();
	}
	public synchronized void addSendPatcher(SendPatcher patcher)
	{
		this.removeSendPatcher(patcher);
		this.patchListeners.add(patcher);
		fireAdd();
	}
	public void cancelJob(int id)
	{
		SendJob job = getJob(id);
		job.cancel();
	}
	public SendJob getJob(int id)
	{
		// The ID is boxed because the map is keyed by Integer objects.
		return (SendJob)this.jobList.get(new Integer(id));
	}
	public Iterator iterator()
	{
		// This is a live view over the map's values, not a snapshot; callSCPResult and the fire
		// methods walk it while the manager's lock is held.
		return this.jobList.values().iterator();
	}
	public synchronized void removeJob(SendJob job)
	{
		 // Removes by the job's own ID, so whatever is registered under that ID goes; the current
		 // listeners are then detached from this job.
		 jobList.remove(new Integer(job.getSendJobID()));
		 fireRemove(job);
	}
	public synchronized void removeSendCollector(SendCollector collector)
	{
		collectListeners.remove(collector);
		fireRemove();
	}
	public synchronized void removeSendJobListener(SendJobListener listener)
	{
		jobListeners.remove(listener);
		fireRemove();
	}
	public synchronized void removeSendPatcher(SendPatcher patcher)
	{
		patchListeners.remove(patcher);
		fireRemove();
	}
	public synchronized void addJob(SendJob job)
	{
		if(job.isStorageCommitmentEnabled())
		{
			// receive the N-EVENT-REPORTs of the storage commitment on our commit port
			if(commitSCP == null)
			{
				// The SCP listens on the SCU AET's port, and this manager is registered as result
				// receiver and exception handler before start, so no result or error arrives
				// unhandled.
				commitSCP = new StorageCommitmentSCP(log, commitSCU_AET.getAET(), commitSCU_AET.getPort());
				commitSCP.setSCPResultReturn(null, this);
				commitSCP.registerExceptionHandler(this);
				commitSCP.start();
			}
		}
		// fireAdd gives the new job the collectors, patchers and listeners registered so far.
		this.jobList.put(new Integer(job.getSendJobID()), job);
		fireAdd(job);
	}
	public SendJob addJob(
		int sendJobID, 
		SetOfDicomFiles files,
		DicomObjectList dcmList,
		AET storeSCP,
		AET storeSCU,
		String aRootUID,
		boolean enableStorageCommitment
	)
	{
		// Callers supply only the storage pair; the commitment AETs come from the manager, and
		// registration and listener wiring follow in addJob(SendJob).
		SendJob job =
			new SendJob(
				log,
				sendJobID, 
				files,
				dcmList,
				storeSCP,
				storeSCU,
				aRootUID,
				enableStorageCommitment,
				commitSCP_AET,
				commitSCU_AET
			);
		addJob(job);
		return job;
	}
	/**
	 * A null dataset marks the element STATUS_NO_COMMIT and any other value marks it
	 * STATUS_COMPLETED; every job holding the UID is updated, so an instance shared by two jobs
	 * changes both.
	 */
	public synchronized void callSCPResult(String sopInstanceUID, DicomObject dcm)
	{
		Iterator i = iterator();
		while(i.hasNext())
		{
			SendJob job = (SendJob)i.next();
			if(job.containsSOPInstanceUID(sopInstanceUID))
			{
				SendJobElement jobElement =
					job.getSendJobElement(sopInstanceUID);
				if(dcm == null)
				{
					log.error(new ObfuscatedString(new long[] {241222800938862824L, -7668587878594191766L, 3383648809551294580L, 4643684596426326891L, 4529982532562756189L, 1545817844331464072L }).toString()+jobElement);
					job.setStatus(jobElement, SendJobStatus.STATUS_NO_COMMIT);
				}
				else
				{
					log.debug(new ObfuscatedString(new long[] {6394480653002573076L, -3269179016093552227L, -5884443428609767846L, 5994427334959188379L, 778133301114543871L, -7805496686759616296L }).toString()+jobElement);
					job.setStatus(jobElement, SendJobStatus.STATUS_COMPLETED);
				}
				// For example, element statuses COMPLETED, FAILED and NO_COMMIT give done, while a
				// single element in any other status keeps the job open.
				boolean done = true;
				for(int j = 0; j < job.size(); j++)
				{
					jobElement = job.getSendJobElement(j);
					if(!jobElement.getStatus().equals(SendJobStatus.STATUS_COMPLETED) &&
					!jobElement.getStatus().equals(SendJobStatus.STATUS_NO_COMMIT) && 
					!jobElement.getStatus().equals(SendJobStatus.STATUS_FAILED))
						done = false;
				}
				if(done)
				{
					// Only the overall status changes; the job stays in jobList until removeJob is
					// called.
					job.setStatus(SendJobStatus.STATUS_COMPLETED);
				}
			}//end if(job.containsSOPInstanceUID(sopInstanceUID))
		}//end while(i.hasNext())
	}
	/**
	 * Re-attaches all three listener sets to every registered job.
	 */
	private void fireAdd()
	{
		Iterator i = iterator();
		while(i.hasNext())
		{
			fireAdd((SendJob)i.next());
		}
	}
	private void fireAdd(SendJob job)
	{
		Enumeration en = collectListeners.elements();
		while(en.hasMoreElements())
			job.addSendCollector( (SendCollector)en.nextElement() );
		en = patchListeners.elements();
		while(en.hasMoreElements())
			job.addSendPatcher( (SendPatcher)en.nextElement() );
		en = jobListeners.elements();
		while(en.hasMoreElements())
			job.addSendJobListener( (SendJobListener)en.nextElement() );
	}
	/**
	 * Detaches the listeners currently held in the three Vectors from every registered job.
	 */
	private void fireRemove()
	{
		Iterator i = iterator();
		while(i.hasNext())
		{
			fireRemove((SendJob)i.next());
		}
	}
	private void fireRemove(SendJob job)
	{
		for (SendCollector c : collectListeners)
			job.removeSendCollector(c);
		for (SendPatcher c : patchListeners)
			job.removeSendPatcher(c);
		for (SendJobListener c : jobListeners)
			job.removeSendJobListener(c);
	}
	public void handleException(Daemon service, Exception e)
	{
		// Only logs the error; commitSCP is left as it is.
		log.error(new ObfuscatedString(new long[] {1836995756899363454L, -8380266263278507783L, -6725476123234228987L, -2080216973345099473L, 131434866356534724L }).toString(), e);
	}
}

package de.ixderex.dcmtk.model;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.tools.FatalException;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Gets the P-DATA-TF PDUs an {@link Association} receives; subclasses collect
 * the fragments of a command and its data set, act on them and report done.
 */
public class ReceivedDataHandler {
	/** logger */
	protected Logger log;
	private volatile boolean done;
	private volatile boolean release;

	/**
	 * @param log logger
	 */
	public ReceivedDataHandler(Logger log) {
		this.log = log;
	}

	/**
	 * Called for each received P-DATA-TF PDU; this base implementation only logs it.
	 * @param pdata the PDU
	 * @param association the association it arrived on
	 * @throws DicomException if the content is wrong
	 * @throws IOException on a network error
	 * @throws FatalException if the service has to stop
	 */
	public void sendPDataIndication(PDataPDU pdata, Association association)
		throws DicomException, IOException, FatalException {
		log.debug("P-DATA-TF with " + pdata.getPDVList().size() + " PDV(s)");
	}

	/** @return true when the handler has what it waits for */
	public boolean isDone() {
		return done;
	}

	/** @param done true when the handler has what it waits for */
	public void setDone(boolean done) {
		this.done = done;
	}

	/** @param release true if the association is to be released after the response */
	public void setRelease(boolean release) {
		this.release = release;
	}

	/**
	 * @return true if the association is to be released after the response
	 * @throws AReleaseException never; kept for the callers
	 */
	public boolean isToBeReleased() throws AReleaseException {
		return release;
	}
}

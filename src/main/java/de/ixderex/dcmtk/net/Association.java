package de.ixderex.dcmtk.net;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.model.ReceivedDataHandler;
import de.ixderex.dcmtk.pdu.AssociatePDU;
import de.ixderex.dcmtk.pdu.PDUStream;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.tools.FatalException;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * An established association (newer network layer): sends commands and data
 * sets in P-DATA-TF PDUs and passes the P-DATA-TF PDUs it receives to a
 * {@link ReceivedDataHandler} until the handler reports its command as done.
 * Made by {@link AssociationFactory} as requester or acceptor.
 */
public class Association {
	private final Logger log;
	private final Socket socket;
	private final PDUStream pdus;
	private final AssociatePDU request;
	private final AssociatePDU acknowledge;
	private final int ourMaximumLengthReceived;
	private ReceivedDataHandler receivedDataHandler;
	private boolean commandCompleted;
	private final String prefix;
	private final boolean requester;

	Association(Logger log, Socket socket, PDUStream pdus, AssociatePDU request, AssociatePDU acknowledge,
		int ourMaximumLengthReceived, boolean requester) {
		this.log = log;
		this.socket = socket;
		this.pdus = pdus;
		this.request = request;
		this.acknowledge = acknowledge;
		this.ourMaximumLengthReceived = ourMaximumLengthReceived;
		this.requester = requester;
		this.prefix = "[" + (requester ? request.calledAETitle : request.callingAETitle) + "] ";
	}

	/**
	 * @return the calling AE title of the association request
	 * @throws AReleaseException never; kept for the callers
	 */
	public String getCallingAETitle() throws AReleaseException {
		return request.callingAETitle;
	}

	/**
	 * @return the maximum PDU length this side receives
	 * @throws AReleaseException never; kept for the callers
	 */
	public int getMaximumLengthReceived() throws AReleaseException {
		return ourMaximumLengthReceived;
	}

	/**
	 * Finds an accepted presentation context for an abstract syntax.
	 * @param abstractSyntaxUID SOP class UID
	 * @return the presentation context ID
	 * @throws IOException if none was accepted
	 */
	public byte getSuitablePresentationContextID(String abstractSyntaxUID) throws IOException {
		for (AssociatePDU.Context rq : request.contexts) {
			if (rq.abstractSyntax != null && rq.abstractSyntax.equals(abstractSyntaxUID)) {
				AssociatePDU.Context ac = acknowledge.getContext(rq.id);
				if (ac != null && ac.result == AssociatePDU.ACCEPTANCE)
					return (byte) rq.id;
			}
		}
		throw new IOException("no accepted presentation context for " + abstractSyntaxUID);
	}

	/**
	 * @param presentationContextID an accepted presentation context ID
	 * @return its transfer syntax UID
	 * @throws IOException if the context was not accepted
	 */
	public String getTransferSyntaxForPresentationContextID(byte presentationContextID) throws IOException {
		AssociatePDU.Context ac = acknowledge.getContext(presentationContextID & 0xff);
		if (ac == null || ac.result != AssociatePDU.ACCEPTANCE || ac.getTransferSyntax() == null)
			throw new IOException("presentation context " + (presentationContextID & 0xff) + " not accepted");
		return ac.getTransferSyntax();
	}

	/**
	 * Sends a command and/or a data set in a presentation context.
	 * @param presentationContextID the presentation context ID
	 * @param command encoded command or null
	 * @param data encoded data set or null
	 * @throws IOException on a write error
	 */
	public void send(byte presentationContextID, byte[] command, byte[] data) throws IOException {
		int peerMax = acknowledgeOfPeer().maxLength;
		if (command != null)
			pdus.writePData(presentationContextID & 0xff, true, command, peerMax);
		if (data != null)
			pdus.writePData(presentationContextID & 0xff, false, data, peerMax);
	}

	/** @return the A-ASSOCIATE PDU the peer sent (its maximum length applies to what we send) */
	private AssociatePDU acknowledgeOfPeer() {
		return requester ? acknowledge : request;
	}

	/**
	 * @param handler the handler that gets the P-DATA-TF PDUs received from now on
	 */
	public void setReceivedDataHandler(ReceivedDataHandler handler) {
		receivedDataHandler = handler;
	}

	/**
	 * Passes received P-DATA-TF PDUs to the handler until a complete command has arrived.
	 * @throws AReleaseException if the peer released the association
	 * @throws DicomException if the handler fails
	 * @throws IOException on a network error or an abort
	 */
	public void waitForCommandPDataPDUs() throws AReleaseException, DicomException, IOException {
		commandCompleted = false;
		while (!commandCompleted)
			receiveOne();
	}

	/**
	 * Passes received P-DATA-TF PDUs to the handler until it reports done.
	 * @throws AReleaseException if the peer released the association
	 * @throws DicomException if the handler fails
	 * @throws IOException on a network error or an abort
	 */
	public void waitForPDataPDUsUntilHandlerReportsDone() throws AReleaseException, DicomException, IOException {
		while (receivedDataHandler == null || !receivedDataHandler.isDone())
			receiveOne();
	}

	private void receiveOne() throws AReleaseException, DicomException, IOException {
		int type = pdus.peek();
		byte[] body = pdus.take();
		switch (type) {
			case PDataPDU.TYPE: {
				PDataPDU pdata = new PDataPDU(body);
				for (PresentationDataValue pdv : pdata.getPDVList())
					if (pdv.isCommand() && pdv.isLastFragment())
						commandCompleted = true;
				if (receivedDataHandler == null) {
					logWarn("P-DATA-TF received without handler - ignored");
					return;
				}
				try {
					receivedDataHandler.sendPDataIndication(pdata, this);
				} catch (FatalException e) {
					throw new IOException(e);
				}
				return;
			}
			case PDUStream.TYPE_RELEASE_RQ:
				logInfo("A-RELEASE-RQ received");
				pdus.writeRelease(false);
				close();
				throw new AReleaseException("association released by peer");
			case PDUStream.TYPE_ABORT:
				close();
				throw new IOException("association aborted by peer (source " + (body.length > 2 ? body[2] : 0)
					+ ", reason " + (body.length > 3 ? body[3] : 0) + ")");
			default:
				pdus.writeAbort(2, 2);
				close();
				throw new IOException("unexpected PDU type 0x" + Integer.toHexString(type));
		}
	}

	/**
	 * Releases the association: sends A-RELEASE-RQ, waits for A-RELEASE-RP and closes the socket.
	 * @throws AReleaseException never; kept for the callers
	 */
	public void release() throws AReleaseException {
		try {
			pdus.writeRelease(true);
			while (true) {
				int type = pdus.peek();
				pdus.take();
				if (type == PDUStream.TYPE_RELEASE_RP || type == PDUStream.TYPE_ABORT)
					break;
				if (type == PDUStream.TYPE_RELEASE_RQ)
					pdus.writeRelease(false);
			}
			logInfo("association released");
		} catch (IOException e) {
			logWarn("release: " + e.getMessage());
		} finally {
			close();
		}
	}

	private void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** @param message logged with the peer's AE title at debug level */
	public void logDebug(String message) {
		log.debug(prefix + message);
	}

	/** @param message logged with the peer's AE title at error level */
	public void logError(String message) {
		log.error(prefix + message);
	}

	/** @param message logged with the peer's AE title at info level */
	public void logInfo(String message) {
		log.info(prefix + message);
	}

	/** @param message logged with the peer's AE title at trace level */
	public void logTrace(String message) {
		log.trace(prefix + message);
	}

	/** @param message logged with the peer's AE title at warn level */
	public void logWarn(String message) {
		log.warn(prefix + message);
	}

	@Override
	public String toString() {
		return request + "\n" + acknowledge;
	}
}

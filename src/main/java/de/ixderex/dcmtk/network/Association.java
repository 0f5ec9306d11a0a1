package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.pdu.AssociatePDU;
import de.ixderex.dcmtk.pdu.PDUStream;
import de.ixderex.dcmtk.pdu.PDataPDU;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.LinkedList;

/**
 * An association of the older network layer on a pair of streams: the
 * association request/response, commands and data sets as DicomObjects,
 * release and abort. {@link #peek()} tells what comes next: 10 P-DATA,
 * 11 A-RELEASE-RQ, 12 A-ABORT, 13 A-RELEASE-RP.
 */
public class Association {
	/** peek result: P-DATA-TF */
	public static final int PDATA = 10;
	/** peek result: A-RELEASE-RQ */
	public static final int RELEASE_REQUEST = 11;
	/** peek result: A-ABORT (or connection closed) */
	public static final int ABORT = 12;
	/** peek result: A-RELEASE-RP */
	public static final int RELEASE_RESPONSE = 13;

	private final PDUStream pdus;
	private AssociatePDU request;
	private Request requestView;
	private AssociatePDU acknowledge;
	private int peerMaxLength = AssociatePDU.DEFAULT_MAX_LENGTH;
	private int currentPresentationContext = -1;
	private final LinkedList<PresentationDataValue> pending = new LinkedList<PresentationDataValue>();
	private boolean closed;

	/**
	 * @param in stream from the peer
	 * @param out stream to the peer
	 */
	public Association(InputStream in, OutputStream out) {
		pdus = new PDUStream(in, out);
	}

	/**
	 * Sends the association request.
	 * @param req the request
	 * @throws IOException on a write error
	 */
	public void sendAssociateRequest(Request req) throws IOException {
		request = req.pdu;
		requestView = req;
		pdus.write(request.getBytes());
	}

	/**
	 * Reads the answer to the association request.
	 * @return an {@link Acknowledge}, {@link Reject} or {@link Abort}
	 * @throws IOException on a read error or an unexpected PDU
	 */
	public Response receiveAssociateResponse() throws IOException {
		int type = pdus.peek();
		byte[] body = pdus.take();
		switch (type) {
			case AssociatePDU.TYPE_AC:
				acknowledge = AssociatePDU.decode(type, body);
				peerMaxLength = acknowledge.maxLength;
				return new Acknowledge(acknowledge, requestView);
			case PDUStream.TYPE_ASSOCIATE_RJ:
				return new Reject(body[1] & 0xff, body[2] & 0xff, body[3] & 0xff);
			case PDUStream.TYPE_ABORT:
				return new Abort(body[2] & 0xff, body[3] & 0xff);
			default:
				throw new IOException("unexpected PDU type 0x" + Integer.toHexString(type));
		}
	}

	/**
	 * Reads an association request.
	 * @return the request
	 * @throws IOException on a read error or another PDU
	 */
	public Request receiveAssociateRequest() throws IOException {
		int type = pdus.peek();
		byte[] body = pdus.take();
		if (type != AssociatePDU.TYPE_RQ)
			throw new IOException("expected A-ASSOCIATE-RQ, got PDU type 0x" + Integer.toHexString(type));
		request = AssociatePDU.decode(type, body);
		peerMaxLength = request.maxLength;
		return new Request(request);
	}

	/**
	 * Answers the association request.
	 * @param response an {@link Acknowledge}, {@link Reject} or {@link Abort}
	 * @throws IOException on a write error
	 */
	public void sendAssociateResponse(Response response) throws IOException {
		if (response instanceof Acknowledge) {
			acknowledge = ((Acknowledge) response).pdu;
			acknowledge.calledAETitle = request.calledAETitle;
			acknowledge.callingAETitle = request.callingAETitle;
			pdus.write(acknowledge.getBytes());
		} else if (response instanceof Reject) {
			Reject r = (Reject) response;
			pdus.writeReject(r.result, r.source, r.reason);
		} else if (response instanceof Abort) {
			sendAbort(((Abort) response).source, ((Abort) response).reason);
		}
	}

	/**
	 * Tells what the peer sends next, waiting for it.
	 * @return 10 P-DATA, 11 A-RELEASE-RQ, 12 A-ABORT, 13 A-RELEASE-RP, else the PDU type
	 * @throws SocketException if the connection is closed or fails
	 */
	public int peek() throws SocketException {
		if (!pending.isEmpty())
			return PDATA;
		int type;
		try {
			type = pdus.peek();
		} catch (SocketException e) {
			throw e;
		} catch (IOException e) {
			SocketException se = new SocketException(e instanceof EOFException ? "connection closed by peer" : e.getMessage());
			se.initCause(e);
			throw se;
		}
		switch (type) {
			case PDataPDU.TYPE:
				return PDATA;
			case PDUStream.TYPE_RELEASE_RQ:
				return RELEASE_REQUEST;
			case PDUStream.TYPE_ABORT:
				return ABORT;
			case PDUStream.TYPE_RELEASE_RP:
				return RELEASE_RESPONSE;
			default:
				return type;
		}
	}

	/** @return the presentation context ID of the last command received */
	public int getCurrentPresentationContext() {
		return currentPresentationContext;
	}

	/**
	 * Reads the next command.
	 * @return the command
	 * @throws IOException on a read error
	 * @throws DicomException if it cannot be decoded
	 */
	public DicomObject receiveCommand() throws IOException, DicomException {
		byte[] bytes = receiveFragments(true);
		return DimseUtil.command(new CommandSet(bytes));
	}

	/**
	 * Reads the data set that follows the last command.
	 * @return the data set
	 * @throws IOException on a read error
	 * @throws DicomException if it cannot be decoded
	 */
	public DicomObject receiveData() throws IOException, DicomException {
		byte[] bytes = receiveFragments(false);
		return DataSetCodec.decode(bytes, transferSyntax(currentPresentationContext));
	}

	private byte[] receiveFragments(boolean command) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		while (true) {
			if (pending.isEmpty()) {
				int type = pdus.peek();
				if (type != PDataPDU.TYPE)
					throw new IOException("expected P-DATA-TF, got PDU type 0x" + Integer.toHexString(type));
				pending.addAll(new PDataPDU(pdus.take()).getPDVList());
				continue;
			}
			PresentationDataValue pdv = pending.removeFirst();
			if (pdv.isCommand() != command)
				throw new IOException("expected " + (command ? "command" : "data set") + " fragment");
			currentPresentationContext = pdv.getPresentationContextID() & 0xff;
			b.write(pdv.getValue());
			if (pdv.isLastFragment())
				return b.toByteArray();
		}
	}

	/**
	 * Sends a command and, if given, its data set in a presentation context.
	 * @param pcid presentation context ID
	 * @param command the command
	 * @param data the data set or null
	 * @throws IOException on a write error
	 * @throws DicomException if the data set cannot be encoded
	 */
	public void sendInPresentationContext(int pcid, DicomObject command, DicomObject data) throws IOException, DicomException {
		CommandSet cs = DimseUtil.toCommandSet(command);
		if (data == null)
			cs.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET);
		else if (!cs.hasDataSet())
			cs.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT);
		pdus.writePData(pcid, true, cs.getBytes(), peerMaxLength);
		if (data != null)
			pdus.writePData(pcid, false, DataSetCodec.encode(data, transferSyntax(pcid)), peerMaxLength);
	}

	private String transferSyntax(int pcid) throws IOException {
		AssociatePDU.Context c = acknowledge == null ? null : acknowledge.getContext(pcid);
		if (c == null || c.getTransferSyntax() == null)
			throw new IOException("presentation context " + pcid + " was not accepted");
		return c.getTransferSyntax();
	}

	/**
	 * Reads the peer's A-RELEASE-RQ.
	 * @throws IOException if another PDU comes
	 */
	public void receiveReleaseRequest() throws IOException {
		int type = pdus.peek();
		pdus.take();
		if (type != PDUStream.TYPE_RELEASE_RQ)
			throw new IOException("expected A-RELEASE-RQ, got PDU type 0x" + Integer.toHexString(type));
	}

	/**
	 * Answers a release request.
	 * @throws IOException on a write error
	 */
	public void sendReleaseResponse() throws IOException {
		pdus.writeRelease(false);
		closed = true;
	}

	/**
	 * Asks the peer to release the association.
	 * @throws IOException on a write error
	 */
	public void sendReleaseRequest() throws IOException {
		pdus.writeRelease(true);
	}

	/**
	 * Waits for the A-RELEASE-RP, skipping data still under way.
	 * @throws IOException on an abort or a read error
	 */
	public void receiveReleaseResponse() throws IOException {
		pending.clear();
		while (true) {
			int type = pdus.peek();
			byte[] body = pdus.take();
			if (type == PDUStream.TYPE_RELEASE_RP) {
				closed = true;
				return;
			}
			if (type == PDUStream.TYPE_RELEASE_RQ)
				pdus.writeRelease(false);
			else if (type == PDUStream.TYPE_ABORT)
				throw new IOException(new Abort(body[2] & 0xff, body[3] & 0xff).toString());
		}
	}

	/**
	 * Reads the peer's A-ABORT; if the connection was closed instead, reports that as a provider abort.
	 * @return the abort
	 */
	public Abort receiveAbort() {
		try {
			if (pdus.peek() == PDUStream.TYPE_ABORT) {
				byte[] body = pdus.take();
				return new Abort(body[2] & 0xff, body[3] & 0xff);
			}
		} catch (IOException e) {
			// connection closed without A-ABORT
		}
		return new Abort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.REASON_NOT_SPECIFIED);
	}

	/**
	 * Sends an A-ABORT.
	 * @param source 0 service user, 2 service provider
	 * @param reason reason
	 * @throws IOException on a write error
	 */
	public void sendAbort(int source, int reason) throws IOException {
		if (closed)
			return;
		closed = true;
		pdus.writeAbort(source, reason);
	}
}

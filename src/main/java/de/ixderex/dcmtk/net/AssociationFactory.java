package de.ixderex.dcmtk.net;

import de.ixderex.dcmtk.pdu.AssociatePDU;
import de.ixderex.dcmtk.pdu.PDUStream;
import de.ixderex.dcmtk.policy.PresentationContextSelectionPolicy;
import de.ixderex.net.MSSLSocket;
import de.ixderex.tools.CertificateException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Opens associations: as requester (connects, sends A-ASSOCIATE-RQ, reads the
 * answer) or as acceptor on an accepted socket (reads A-ASSOCIATE-RQ, answers
 * by a presentation context selection policy).
 */
public class AssociationFactory {
	private static final int DEFAULT_MAXIMUM_LENGTH_RECEIVED = 16384;
	private static final int DEFAULT_BUFFER_SIZE = 65536;

	/** @return the maximum PDU length offered by default */
	public static int getDefaultMaximumLengthReceived() {
		return DEFAULT_MAXIMUM_LENGTH_RECEIVED;
	}

	/** @return the default socket receive buffer size */
	public static int getDefaultReceiveBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}

	/** @return the default socket send buffer size */
	public static int getDefaultSendBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}

	/**
	 * Accepts an association on a connected socket.
	 * @param log logger
	 * @param socket the accepted socket
	 * @param calledAETitle our AE title, put into the acknowledge
	 * @param ourMaximumLengthReceived maximum PDU length we receive
	 * @param socketReceiveBufferSize socket receive buffer size (0: leave)
	 * @param socketSendBufferSize socket send buffer size (0: leave)
	 * @param policy decides which presentation contexts are accepted
	 * @return the association
	 * @throws IOException if no association request arrives, or none of its contexts is accepted
	 */
	public static Association createNewAssociation(Logger log, Socket socket, String calledAETitle,
		int ourMaximumLengthReceived, int socketReceiveBufferSize, int socketSendBufferSize,
		PresentationContextSelectionPolicy policy) throws IOException {
		buffers(socket, socketReceiveBufferSize, socketSendBufferSize);
		PDUStream pdus = new PDUStream(socket.getInputStream(), socket.getOutputStream());
		int type = pdus.peek();
		byte[] body = pdus.take();
		if (type != AssociatePDU.TYPE_RQ) {
			pdus.writeAbort(2, 2);
			socket.close();
			throw new IOException("expected A-ASSOCIATE-RQ, got PDU type 0x" + Integer.toHexString(type));
		}
		AssociatePDU rq = AssociatePDU.decode(type, body);
		log.debug(rq);
		AssociatePDU ac = new AssociatePDU(true);
		ac.calledAETitle = rq.calledAETitle;
		ac.callingAETitle = rq.callingAETitle;
		ac.maxLength = ourMaximumLengthReceived;
		policy.applyTo(rq, ac);
		boolean any = false;
		for (AssociatePDU.Context c : ac.contexts)
			any |= c.result == AssociatePDU.ACCEPTANCE;
		if (!any) {
			// rejected permanent, service user, no reason given
			pdus.writeReject(1, 1, 1);
			socket.close();
			throw new IOException("association from " + rq.callingAETitle + " rejected: no acceptable presentation context");
		}
		log.debug(ac);
		pdus.write(ac.getBytes());
		if (calledAETitle != null && !calledAETitle.equals(rq.calledAETitle))
			log.info("called AE title " + rq.calledAETitle + " (ours: " + calledAETitle + ")");
		return new Association(log, socket, pdus, rq, ac, ourMaximumLengthReceived, false);
	}

	/**
	 * Requests an association.
	 * @param log logger
	 * @param hostname host of the acceptor
	 * @param port port of the acceptor
	 * @param calledAETitle the acceptor's AE title
	 * @param callingAETitle our AE title
	 * @param presentationContexts the proposed presentation contexts
	 * @param keyStore the key store file for TLS, or null
	 * @param tls true: connect with TLS (see {@link MSSLSocket})
	 * @return the association
	 * @throws IOException if the connection fails or the association is rejected or aborted
	 */
	public static Association createNewAssociation(Logger log, String hostname, int port, String calledAETitle,
		String callingAETitle, LinkedList<PresentationContext> presentationContexts, Object keyStore, boolean tls)
		throws IOException {
		File store = keyStore instanceof File ? (File) keyStore : null;
		Socket socket;
		try {
			socket = new MSSLSocket(store, tls, tls && store != null, port, hostname).getSocket();
		} catch (CertificateException e) {
			throw new IOException(e.getMessage(), e);
		}
		buffers(socket, DEFAULT_BUFFER_SIZE, DEFAULT_BUFFER_SIZE);
		PDUStream pdus = new PDUStream(socket.getInputStream(), socket.getOutputStream());
		AssociatePDU rq = new AssociatePDU(false);
		rq.calledAETitle = calledAETitle;
		rq.callingAETitle = callingAETitle;
		rq.maxLength = DEFAULT_MAXIMUM_LENGTH_RECEIVED;
		for (PresentationContext pc : presentationContexts) {
			AssociatePDU.Context c = new AssociatePDU.Context(pc.getIdentifier() & 0xff, pc.getAbstractSyntaxUID(), 0);
			c.transferSyntaxes.addAll(pc.getTransferSyntaxUIDs());
			rq.contexts.add(c);
		}
		log.debug(rq);
		pdus.write(rq.getBytes());
		int type;
		byte[] body;
		try {
			type = pdus.peek();
			body = pdus.take();
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		if (type == AssociatePDU.TYPE_AC) {
			AssociatePDU ac = AssociatePDU.decode(type, body);
			log.debug(ac);
			return new Association(log, socket, pdus, rq, ac, DEFAULT_MAXIMUM_LENGTH_RECEIVED, true);
		}
		socket.close();
		if (type == PDUStream.TYPE_ASSOCIATE_RJ)
			throw new IOException("association rejected by " + calledAETitle + ": result " + body[1]
				+ ", source " + body[2] + ", reason " + body[3]);
		if (type == PDUStream.TYPE_ABORT)
			throw new IOException("association aborted by " + calledAETitle);
		throw new IOException("unexpected PDU type 0x" + Integer.toHexString(type));
	}

	private static void buffers(Socket socket, int receive, int send) throws IOException {
		if (receive > 0)
			socket.setReceiveBufferSize(receive);
		if (send > 0)
			socket.setSendBufferSize(send);
	}
}

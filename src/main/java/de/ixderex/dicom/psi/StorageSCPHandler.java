/*
 * Serves one accepted socket as a DICOM storage association. init must run before handleConnect.
 * It stores the logger and socket, sets default PDU and buffer sizes and a policy limited to
 * unencapsulated explicit store contexts, and reads the multimedia server configuration from the
 * database. handleConnect negotiates the association and settles the AE title that stored data is
 * attributed to. It then loops one store command at a time: a StoreCommandReceivedDataHandler
 * consumes the PDUs, its response is sent back, and its verdict decides whether to release.
 * Statistics go to the shared PSIBeanMonitor passed in.
 */
package de.ixderex.dicom.psi;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.AssociationFactory;
import de.ixderex.dcmtk.policy.PresentationContextSelectionPolicy;
import de.ixderex.dcmtk.policy.UnencapsulatedExplicitStorePresentationContextSelectionPolicy;
import de.ixderex.his.MDbConfigMultimediaServer;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.IOUtils;
import de.ixderex.tools.StringFormat;

import java.net.Socket;
import java.sql.Connection;

import org.apache.log4j.Logger;

public class StorageSCPHandler extends SocketHandler {

	private Connection con;

	private String defAET;

	private ApplicationEntity scpAET;
	private int ourMaximumLengthReceived;
	private int socketReceiveBufferSize;
	private int socketSendBufferSize;
	private PresentationContextSelectionPolicy pcSelectionPolicy;
	private MDbConfigMultimediaServer mmServer;
	private PSIBeanMonitor beanMonitor;

	public StorageSCPHandler(Connection connect, String name,
			ExceptionHandler ex, Daemon d, ApplicationEntity scpAET,
			String defaultAET, PSIBeanMonitor beanMon) {
		super(name, ex, d);
		this.con = connect;
		this.scpAET = scpAET;
		this.defAET = defaultAET;

		this.ioIsError = false;

		this.beanMonitor = beanMon;
	}

	@Override
	public void init(Logger l, Socket sock) throws FatalException {
		this.log = l;
		this.s = sock;
		this.ourMaximumLengthReceived = AssociationFactory
				.getDefaultMaximumLengthReceived();
		this.socketReceiveBufferSize = AssociationFactory
				.getDefaultReceiveBufferSize();
		this.socketSendBufferSize = AssociationFactory
				.getDefaultSendBufferSize();

		this.pcSelectionPolicy = new UnencapsulatedExplicitStorePresentationContextSelectionPolicy();

		// If the configuration cannot be read, the error is only logged and mmServer stays null.
		// It is still passed on to each command handler.
		try {
			this.mmServer = new MDbConfigMultimediaServer(this.con);
		} catch (Exception ex) {
			this.log.error(
					"could not read multimedia server settings from database",
					ex);
		}
	}

	@Override
	public void handleConnect() throws Exception {
		this.log
				.warn("================================================================================");
		this.log.warn("association request from "
				+ this.s.getInetAddress().getHostAddress());

		Association association = AssociationFactory.createNewAssociation(
				this.log, this.s, this.scpAET.getDicomAETitle(),
				this.ourMaximumLengthReceived, this.socketReceiveBufferSize,
				this.socketSendBufferSize, this.pcSelectionPolicy);
		boolean moreExpected = true;

		this.log.warn("Their AET: " + association.getCallingAETitle());

		// use the calling AET if no default AET is set or it is PSI
		if (StringFormat.isBlank(this.defAET)
				|| this.defAET.equals(StorageSCP.DEFAULT_AET)) {
			this.defAET = association.getCallingAETitle();
		}

		// A peer A-RELEASE arrives as AReleaseException and ends the loop normally. Other
		// exceptions propagate out of handleConnect.
		try {
			while (moreExpected) {
				// prepare received PDU handler
				StoreCommandReceivedDataHandler receivedPDUHandler = new StoreCommandReceivedDataHandler(
						this.log, this.con, this.defAET,
						this.mmServer,this.beanMonitor);

				// pass received PDUs to the handler until it reports the
				// command as complete
				association.setReceivedDataHandler(receivedPDUHandler);
				association.waitForPDataPDUsUntilHandlerReportsDone();

				association.logWarn("sending (final) response");
				// The response is sent on the presentation context that the handler recorded for
				// the request.
				association.send(receivedPDUHandler
						.getPresentationContextIDUsed(), receivedPDUHandler
						.getResponse(), null);

				// True means we release the association ourselves and leave the loop. False means
				// we keep waiting for the next store command or for the peer's release.
				if (receivedPDUHandler.isToBeReleased()) {
					// tell caller to close connection
					association.logWarn("explicitly releasing association");
					association.release();
					moreExpected = false;
				} else {
					// all is fine, waits for new command or association release
					// from peer
					moreExpected = true;
				}
			}
		} catch (AReleaseException e) {
			// peer released the association
		}

	}

	@Override
	public void close() {
		IOUtils.closeQuietly(this.s);
	}
}

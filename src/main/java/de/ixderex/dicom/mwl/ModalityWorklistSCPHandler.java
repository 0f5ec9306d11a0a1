/*
 * Serves one accepted socket as a DICOM association that answers modality worklist C-FIND queries.
 * init must run before handleConnect, because it stores the logger and socket and sets the PDU
 * size, buffer sizes and presentation context policy that the association is built with.
 * handleConnect negotiates the association and looks up settings for the calling AE title. It then
 * handles one command per loop pass: PDUs are fed to a fresh CFindReceivedHandler, its response is
 * sent back, and the handler's verdict decides whether we release. close shuts the socket without
 * throwing.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.AssociationFactory;
import de.ixderex.dcmtk.policy.ExplicitMWLFindPresentationContextSelectionPolicy;
import de.ixderex.dcmtk.policy.PresentationContextSelectionPolicy;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.IOUtils;

import java.net.Socket;
import java.sql.Connection;

import org.apache.log4j.Logger;

public class ModalityWorklistSCPHandler extends SocketHandler {
	private Connection con;
	private boolean loadIHE;
	private boolean useHIS;

	private ModalityHandler modHandler;
	private String rootUID;

	private boolean secureMode = false;
	private ChainTransliterator trans;

	private ModalitySettings modSettings;
	
	private ApplicationEntity scpAET;
	private int ourMaximumLengthReceived;
	private int socketReceiveBufferSize;
	private int socketSendBufferSize;
	private PresentationContextSelectionPolicy pcSelectionPolicy;
	private CounterBeanMonitor beanMonitor;
	

	public ModalityWorklistSCPHandler(Connection connect, String name,
			ModalityHandler mod, String rootUID, ApplicationEntity scpAET,
			ChainTransliterator chainTrans, ExceptionHandler ex, Daemon d,
			boolean security, boolean loadIHE, boolean useHIS,
			CounterBeanMonitor beanMon) {
		super(name, ex, d);
		this.con = connect;
		this.rootUID = rootUID;
		this.scpAET = scpAET;
		this.modHandler = mod;
		this.secureMode = security;
		this.trans = chainTrans;
		this.loadIHE = loadIHE;
		this.useHIS = useHIS;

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

		// Only explicit worklist find presentation contexts are accepted during negotiation.
		this.pcSelectionPolicy = new ExplicitMWLFindPresentationContextSelectionPolicy();
	}

	@Override
	public void handleConnect() throws Exception {
		log
				.warn("================================================================================");
		log.warn("association request from "
				+ s.getInetAddress().getHostAddress());

		Association association = AssociationFactory.createNewAssociation(log,
				s, scpAET.getDicomAETitle(), this.ourMaximumLengthReceived,
				this.socketReceiveBufferSize, this.socketSendBufferSize,
				this.pcSelectionPolicy);
		boolean moreExpected = true;

		log.warn("Their AET: " + association.getCallingAETitle());
		// read modality settings from database
		try {
			// A failed lookup is only logged and not rethrown, so the association still serves
			// queries and modSettings keeps its earlier value.
			this.modSettings = this.modHandler.processModality(association
					.getCallingAETitle());
		} catch (Exception e) {
			log
					.error(
							"error retrieving / parsing modality settings from database for "
									+ association.getCallingAETitle(), e);
		}

		// This is applied only when settings were found. The association above was already
		// created, and the handler below takes its PDU limit from the association, not from this
		// field.
		if (this.modSettings != null)
			this.ourMaximumLengthReceived = this.modSettings.getMaxPDUSize();

		// When the peer sends A-RELEASE it arrives as AReleaseException, which ends the loop
		// normally. Any other exception propagates out of handleConnect.
		try {
			while (moreExpected) {
				// A new handler per command means no query state carries over from the previous
				// C-FIND on the same association.
				CFindReceivedHandler rcvPDUHandler = new CFindReceivedHandler(
						this.con, log, association.getMaximumLengthReceived(),
						this.modHandler, this.rootUID, association
								.getCallingAETitle(), this.trans, exHandler,
						service, this.secureMode, this.loadIHE, this.useHIS,
						this.beanMonitor);

				association.setReceivedDataHandler(rcvPDUHandler);
				// Blocks until the handler reports that the whole command has been received and
				// processed.
				association.waitForPDataPDUsUntilHandlerReportsDone();

				association.logWarn("sending (final) response");
				// The response goes out on the same presentation context the request used.
				association.send(rcvPDUHandler
						.getPresentationContextIDUsed(), rcvPDUHandler
						.getResponse(), null);

				// The handler decides the association's fate. True means we release it ourselves;
				// false means we loop and wait for another command or for the peer's release.
				if (rcvPDUHandler.isToBeReleased()) {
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
		IOUtils.closeQuietly(s);
	}
}

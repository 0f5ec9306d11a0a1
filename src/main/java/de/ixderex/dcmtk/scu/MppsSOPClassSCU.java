package de.ixderex.dcmtk.scu;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.dimse.NCreateRequestCommandMessage;
import de.ixderex.dcmtk.dimse.NSetRequestCommandMessage;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.CompositeResponseHandler;
import de.ixderex.dcmtk.model.IdentifierMessage;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.AssociationFactory;
import de.ixderex.dcmtk.net.PresentationContext;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.policy.PresentationContextListFactory;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Sends one N-CREATE or N-SET for a single MPPS instance on a new association. It reports whether
 * the response status was success.
 */
public class MppsSOPClassSCU implements Callable<Boolean> {

	/** The resulting state of the mpps event. */ 
	protected int status = 0xffff;

	/** Logging instance. */
	private static Logger log;
	
	/** Remote AE. */
	private ApplicationEntity scp;
	/** AE-Title used for the request. */
	private String callingAETitle;	
	/** Instance UID used for the Mpps transaction. */
	private String affectedSOPInstanceUID;	

	/** The data set sent with the request. */
	private AttributeList list;
	
	/**
	 * Any type other than NCREATE is sent as N-SET.
	 */
	public enum EventType { NSET, NCREATE };
	/** Set the type of the service event to send */
	private EventType type;
	/** The request command message to be sent when NSET was selected. */
	private NSetRequestCommandMessage nSetReqCmdMsg;
	/** The request command message to be sent when NCREATE was selected. */
	private NCreateRequestCommandMessage nCreateReqCmdMsg;
	
	/**
	 * Constructs a SOP Class implementation of application context and return results.
	 *
	 * @param Logger logg - The Log4j object used for logging
	 * @param ApplicationEntity _scp - Remote AE
	 * @param String _callingAET - AE used on our side for communication
	 * @param AttributeList _list - Data set sent with the request
	 * @param EventType _type - Type of the service event to send
	 * @param String affSOPInsUID - Instance UID used for the Mpps transaction
	 * @throws IOException
	 * @throws DicomException
	 */
	public MppsSOPClassSCU( Logger logg, ApplicationEntity _scp, String _callingAET, AttributeList _list, EventType _type, String affSOPInsUID) 
			throws DicomException, IOException {
		log = logg ;
		scp = _scp;
		callingAETitle = _callingAET ;
		list = _list;
		type = _type;
		affectedSOPInstanceUID = affSOPInsUID;
	}

	public int getStatus() {
		return status;
	}
	
	public void setStatus( int newStatus) {
		status = newStatus;
	}

	/**
	 * Performs an MPPS request 
	 * @return Whether the request was successful
	 * @throws DicomException
	 * @throws IOException 
	 */
	public Boolean call() throws DicomException, IOException {
		
		// The same SOP Class UID literal appears here, in the context lookup and in both request
		// messages. All four must stay identical, or the request will have no matching context.
		LinkedList<PresentationContext> pcs =
				PresentationContextListFactory.createNewPresentationContextList(
						"1.2.840.10008.3.1.2.3.3",
						null,
						0, // The assoc. priority value - 0 = medium;
						false, // non-blocking
						true,
						false);

		Association association = AssociationFactory.createNewAssociation( log, this.scp.getPresentationAddress().getHostname(), 
				this.scp.getPresentationAddress().getPort(), this.scp.getDicomAETitle(), 
				this.callingAETitle, pcs, null, false);


		byte usePCID = association.getSuitablePresentationContextID("1.2.840.10008.3.1.2.3.3");
		// The data set is encoded in the transfer syntax negotiated for the chosen context, so it
		// must be built after the association is opened.
		byte[] identifier = (new IdentifierMessage( this.list, association.getTransferSyntaxForPresentationContextID(usePCID))).getBytes(); 
		
		MppsResponseHandler receivedHandler = new MppsResponseHandler( log);
        association.logInfo( this.type + " using presentation context ID " + usePCID);

		byte[] msg;
		if ( this.type == EventType.NCREATE ) {
			this.nCreateReqCmdMsg = new NCreateRequestCommandMessage( "1.2.840.10008.3.1.2.3.3", this.affectedSOPInstanceUID);
			msg = this.nCreateReqCmdMsg.getBytes();
		}
		else {
			this.nSetReqCmdMsg = new NSetRequestCommandMessage( "1.2.840.10008.3.1.2.3.3", this.affectedSOPInstanceUID);
			msg = this.nSetReqCmdMsg.getBytes();
		}		
		
		// otherwise receivedHandler does not react on incoming data messages
		association.setReceivedDataHandler( receivedHandler);
		
		// Send them as composite operation
		association.send(usePCID, msg, identifier); 
		
		association.logWarn("waiting for PDUs");
		try {
			// The handler does not treat any status as pending, so the first response evaluated
			// decides the result.
			association.waitForCommandPDataPDUs(); 
			if ( receivedHandler.wasSuccessful() )
				association.logWarn( "MPPS send was " + (receivedHandler.wasSuccessful() ? "successful" : "not successful" ) );
			association.logInfo("received PDU - now releasing association");
			association.release();
		} catch (AReleaseException e) {	}

		// The result comes from the handler. The raw status code is kept separately and can be
		// read through getStatus.
		return receivedHandler.wasSuccessful();
	}
				
	/** 
	 * Handler used to evaluate the status of the MPPS response.
	 *
	 */
	protected class MppsResponseHandler extends CompositeResponseHandler {
		
		/**
		 *
		 * @param Logger log
		 */
		MppsResponseHandler( Logger log) {
			super( log);
		}		
	
		/**
	     * Implements the abstract function from the CompositeResponseHandler base class.
		 * 
		 * @param attrList - Attribute list built form message
		 */
		@Override
		protected void evaluateStatusAndSetSuccess( AttributeList attrList ) {
	        int status = Attribute.getSingleIntegerValueOrDefault( attrList, TagFromName.Status, 0xffff );
	        // The local variable shadows the outer field, so the qualified name is needed to write
	        // the outer status.
	        MppsSOPClassSCU.this.status = status;
	        // Only an exact success code yields true. Any other code, including the 0xffff default
	        // for a missing Status, yields false.
	        success = status == ResponseStatus.Success;
		}
		
	}	

}

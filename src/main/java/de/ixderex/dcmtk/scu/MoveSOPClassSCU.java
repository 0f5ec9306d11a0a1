package de.ixderex.dcmtk.scu;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.dimse.CMoveRequestCommandMessage;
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

/*
 * Sends a C-MOVE request and returns the final response.
 * 
 */
public class MoveSOPClassSCU implements Callable<AttributeList> {

	/** The resulting status of the C-MOVE operation. */ 
	protected int status = 0xffff;

	/** Logging instance. */
	private static Logger log;
	
	/** Remote AE. */
	private ApplicationEntity scp;
	/** SOP Class UID used for the move operation. */
	private String affectedSOPClass;
	
	/** AE-Title used for the request. */
	private String callingAETitle;	

	/** Keys to find the medical imaging data set to be transferred to the new location. */
	private AttributeList identifier;

	/** Requested new location of the data set(s). */
	private String moveDestination;
	
	/** The cMove request command message. In order to compare received data with the request. */
	private CMoveRequestCommandMessage cMoveReqCmdMsg;
	
	/** A list taken from the received cMove response. */
	private AttributeList resultList;
	
	/**
	 * Constructs a SOP Class implementation of application context and return results.
	 *
	 * @param Logger logg - The Log4j object used for logging
	 * @param ApplicationEntity scpAET - Remote AE
	 * @param String callingAET - AE used on our side for communication
	 * @param String moveDest - AE the data sets are moved to
	 * @param String affSOPClass - SOP Class UID used for the move operation
	 * @param AttributeList identifierList - Keys of the data sets to be moved
	 * @throws IOException
	 * @throws DicomException
	 */
	public MoveSOPClassSCU( Logger logg, ApplicationEntity scpAET, String callingAET, String moveDest, 
			String affSOPClass, AttributeList identifierList) throws DicomException, IOException {
		log = logg ;
		scp = scpAET;
		callingAETitle = callingAET ;
		affectedSOPClass = affSOPClass;
		identifier = identifierList;
		moveDestination = moveDest;
	}

	public int getStatus() {
		return status;
	}
	
	public void setStatus( int newStatus) {
		status = newStatus;
	}

	/**
	 * Performs a C-MOVE request 
	 * @return The final response received, or null if there was none
	 * @throws DicomException
	 * @throws IOException 
	 */
	public AttributeList call() throws DicomException, IOException {
		
		// The presentation context list is built from the same SOP Class UID that later selects
		// the context ID and goes into the request. Changing one of them alone leaves the request
		// with no matching context.
		LinkedList<PresentationContext> pcs =
				PresentationContextListFactory.createNewPresentationContextList(
						this.affectedSOPClass,
						null,
						0, // The assoc. priority value - 0 = medium;
						false, // non-blocking
						true,
						false);

		// Every call opens a new association and releases it after the wait.
		Association association = AssociationFactory.createNewAssociation( log, this.scp.getPresentationAddress().getHostname(), 
				this.scp.getPresentationAddress().getPort(), this.scp.getDicomAETitle(), 
				this.callingAETitle, pcs, null, false);


		// Get a suitable presentation context ID for a C-MOVE operation
		byte usePCID = association.getSuitablePresentationContextID(this.affectedSOPClass);
        association.logInfo("move using presentation context ID " + usePCID);

		this.cMoveReqCmdMsg = new CMoveRequestCommandMessage( this.affectedSOPClass, this.moveDestination);
		byte[] cMoveRequestCommandMessage = this.cMoveReqCmdMsg.getBytes();
		// The identifier is encoded in the transfer syntax of the chosen context, so it can only
		// be built after the association has been negotiated.
		byte[] cMoveIdentifier = (new IdentifierMessage(this.identifier, association.getTransferSyntaxForPresentationContextID(usePCID))).getBytes();
		if ( log.isTraceEnabled()) {
			association.logTrace( this.identifier.toString());
		}
		// The response handler decides when all pending responses have been received.
		CMoveResponseHandler receivedHandler = new CMoveResponseHandler( association);
		
		// The handler is registered before anything is sent, so no response can arrive without a
		// handler to evaluate it.
		association.setReceivedDataHandler( receivedHandler);
		
		// Send them as composite operation
		association.send(usePCID, cMoveRequestCommandMessage, null);
		// The command set and the identifier go out as two sends on the same context, command
		// first and data set second.
		association.send(usePCID, null, cMoveIdentifier);	
		
		association.logWarn("waiting for PDUs");
		try {
			// Wait until the receivedHandler has been told via a response message with a status other than
			// 0xff00 (pending) that the operation has finished.
			association.waitForPDataPDUsUntilHandlerReportsDone(); 
			association.logInfo("received PDU - now releasing association");
			association.release();
		} catch (AReleaseException e) {	}

		// Stays null if the wait ended before a non-pending response was evaluated, for example
		// when a data set ended it.
		return resultList;
	}
				
	/** 
	 * Handler used to evaluate the C-MOVE responses.
	 *
	 */
	protected class CMoveResponseHandler extends CompositeResponseHandler {
		
		Association association;
		
		/**
		 *
		 * @param Association assoc - Association the responses are received on
		 */
		CMoveResponseHandler( Association assoc) {
			super( MoveSOPClassSCU.log );
			// Data sets are accepted here, and any data set received ends the wait through
			// makeUseOfDataSet.
			this.allowData = true;
			this.association = assoc;
		}		
	
		/**
	     * Implements the abstract function from the CompositeResponseHandler base class.
		 * 
		 * @param attrList - Attribute list built form message
		 */
		@Override
		protected void evaluateStatusAndSetSuccess( AttributeList attrList ) {
			// A missing command field reads as 0, which can never equal 0x8021, so such a response
			// never counts as a success.
			int commandField = Attribute.getSingleIntegerValueOrDefault( attrList, TagFromName.CommandField, 0 );	
			int messageIDBeingRespondedTo = Attribute.getSingleIntegerValueOrDefault( attrList, TagFromName.MessageIDBeingRespondedTo, 0 );	
			// A missing Status reads as 0xffff, which is neither success nor pending (0xff00).
			// Such a response therefore ends the wait as a failed final response.
			status = Attribute.getSingleIntegerValueOrDefault( attrList, TagFromName.Status, 0xffff );
			String affectedSOPClassUID = Attribute.getSingleStringValueOrEmptyString( attrList, TagFromName.AffectedSOPClassUID);
			int failedSuboperations = Attribute.getSingleIntegerValueOrDefault( attrList, TagFromName.NumberOfFailedSuboperations, 0 );

			if ( log.isTraceEnabled()) {
				association.logTrace( attrList.toString());
			}			
	        association.logInfo( "move " +
	        		(status==0xff00?"pending":status==ResponseStatus.Success?"success":"0x"+Integer.toHexString(status))
	        	);
			
			// A success status only counts if it answers this request's message ID and SOP Class.
			// A mismatched reply leaves success false but still ends the wait, because it is not
			// pending.
			if ( status == ResponseStatus.Success		// Success
			  && commandField == 0x8021 // cMoveRsp
			  && messageIDBeingRespondedTo == cMoveReqCmdMsg.getMessageID()
			  && cMoveReqCmdMsg.getAffectedSOPClassUID().equals( affectedSOPClassUID )
			  ) {
				success = true;
			}		

			// Final response, with or without failed sub-operations
	  		if ( status != 0xff00) {
	  			setDone( true);
    			// Only the final response is kept. Pending responses are logged and then dropped.
    			resultList = attrList;
	  		}
		
		}
		/**
		 * Marks the handling as done when a data set is received.
		 *
		 * @param attrList - Attribute list built form message
		 */
		@Override
		protected void makeUseOfDataSet( AttributeList attrList) {
			// A data set ends the wait without setting resultList or success.
			setDone( true);
		}
		
	}	

}

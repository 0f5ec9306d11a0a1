package de.ixderex.dcmtk.scu;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.dimse.MessageServiceElementCommand;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.CompositeResponseHandler;
import de.ixderex.dcmtk.model.IdentifierHandler;
import de.ixderex.dcmtk.model.IdentifierMessage;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.AssociationFactory;
import de.ixderex.dcmtk.policy.PresentationContextListFactory;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * A C-FIND SCU: sends one query to a remote application entity and hands each
 * matching identifier to an {@link IdentifierHandler}. The query runs in the constructor.
 */
public class FindSOPClassSCU {
	/**
	 * Runs the query.
	 * @param log logger
	 * @param scp the queried application entity
	 * @param callingAETitle our AE title
	 * @param affectedSOPClass the query information model (FIND)
	 * @param identifier the query keys
	 * @param handler gets each matching identifier
	 * @throws DicomException if a response cannot be read
	 * @throws IOException on a network error or a refused association
	 */
	public FindSOPClassSCU(Logger log, ApplicationEntity scp, String callingAETitle, String affectedSOPClass,
		AttributeList identifier, final IdentifierHandler handler) throws DicomException, IOException {
		Association association = AssociationFactory.createNewAssociation(log,
			scp.getPresentationAddress().getHostname(), scp.getPresentationAddress().getPort(),
			scp.getDicomAETitle(), callingAETitle,
			PresentationContextListFactory.createNewPresentationContextList(affectedSOPClass, null, 0, false, true, false),
			null, false);
		byte pcid = association.getSuitablePresentationContextID(affectedSOPClass);
		CommandSet rq = new CommandSet()
			.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClass)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_FIND_RQ)
			.put(CommandSet.MESSAGE_ID, 1)
			.put(CommandSet.PRIORITY, 0)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT);
		final DicomException[] failure = new DicomException[1];
		CompositeResponseHandler responses = new CompositeResponseHandler(log) {
			{
				allowData = true;
			}

			@Override
			protected void makeUseOfDataSet(AttributeList attrList) {
				try {
					handler.doSomethingWithIdentifier(attrList);
				} catch (DicomException e) {
					failure[0] = e;
				}
			}
		};
		association.setReceivedDataHandler(responses);
		association.send(pcid, rq.getBytes(), new IdentifierMessage(identifier,
			association.getTransferSyntaxForPresentationContextID(pcid)).getBytes());
		try {
			association.waitForPDataPDUsUntilHandlerReportsDone();
			association.release();
		} catch (AReleaseException e) {
			// released by the peer
		}
		if (failure[0] != null)
			throw failure[0];
	}
}

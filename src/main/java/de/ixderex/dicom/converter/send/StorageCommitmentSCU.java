/*
 * Sends one storage commitment request that covers the job elements it was given, and checks the
 * peer's reply, building on DicomSCU. run() drives transmit(), which connects, sends the request,
 * reads responses through handleResponse and closes. createRequestCommand and createRequestData
 * build the action command and the dataset. The dataset carries a fresh transaction UID, kept in
 * returnSuccessID, and the class and instance UIDs of every element not marked failed. run then
 * reports that UID and a success flag to parentCaller, if one is set.
 */
package de.ixderex.dicom.converter.send;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.SOPInstance;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomStatus;
import de.ixderex.dicom.lib.UIDGenerator;
import de.ixderex.dicom.service.DicomSCU;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.ObfuscatedString;

import org.apache.log4j.Logger;

public class StorageCommitmentSCU extends DicomSCU
{
	private String rootUID;
	private UIDGenerator uidGen;
	/**
	 * Kept as passed in; the elements' status and UIDs are read when the request data is built.
	 */
	private SendJobElement jobElements[];

	public StorageCommitmentSCU(
		Logger logger,
		String aRootUID,
		AET scp,
		AET scu,
		SendJobElement dsJobs[]
	)
	{
		supportedSopClasses = new int [] { 4100 };
		log = logger;
		rootUID = aRootUID;
		scpAET = scp;
		scuAET = scu;
		jobElements = dsJobs;

		scuRole = 1;
		scpRole = 1;

		// Rooted at aRootUID, so each transaction UID this instance creates comes from that root.
		uidGen = new UIDGenerator(rootUID);
		setSupportedTransferSyntaxes(new int[] {8193});
	}
	/**
		Transmits a DICOM dataset. Method is called by run()
	*/
	public void transmit() throws Exception
	{
		// The steps run strictly in this order, and any exception escapes to run(), which decides
		// how to log it.
		connect();
		sendRequest();
		readResponses();
		close();
	}
	/**
		Calls {@link #transmit()} to send dicom datasets and reports to the 
		parent caller whether the transmission was successful or not.
	*/
	public void run()
	{
		// success stays true for an IllegalValueException and for the two matched cases in
		// STATUS_ASSOC_RECV_RELEASE; only other failures abort the association and report false.
		boolean success = true;
		try
		{
			transmit();
		}
		catch (IllegalValueException e) { }
		catch (Exception e)
		{
			// indexOf(...) > 0 requires the text to appear after the first character of
			// e.toString(), so a match at position 0 does not count.
			if(e.toString().indexOf(new ObfuscatedString(new long[] {5627121626051779182L, -9000325258105296081L }).toString()) > 0
				&& e.toString().indexOf(new ObfuscatedString(new long[] {5979232339757072011L, 4184570822815202240L }).toString()) > 0
				&& status == STATUS_ASSOC_RECV_RELEASE)
			{
				log.info(new ObfuscatedString(new long[] {-511658770270092027L, 7427445591745447779L, 643211759917989377L, -8796204967580292654L, -4502809570803911785L, 1888787482389684549L, 7850091546672027643L }).toString());
			}
			else
			if(e.toString().indexOf(new ObfuscatedString(new long[] {5019270803889549511L, 2803395949809550614L }).toString()) > 0 && status == STATUS_ASSOC_RECV_RELEASE)
			{
				log.info(new ObfuscatedString(new long[] {-4052003361815785393L, 4586460765852061204L, -7478688033205471866L, 1046224697230420072L }).toString());
			}
			else
			{
				log.error(new ObfuscatedString(new long[] {-4673205692234173580L, -9114887676439432434L, -479065640849350102L, 2923833652253470802L, -896556263757918293L }).toString(),e);
				try
				{
					// Errors from abort are swallowed so that the result below is still reported.
					abort();
				}
				catch(Exception e2)
				{
				}
				success = false;
			}
		}
		// returnSuccessID carries the transaction UID from createRequestData, so the caller can
		// match this result to its request.
		if (parentCaller != null)
			parentCaller.callSCUResult(returnSuccessID, success);
	}
	/**
		Checks the response status.
	*/
	public boolean handleResponse(
		DicomObject rspCmdDcm,
		DicomObject rspDataDcm) throws Exception
	{
		DicomUtils.logCommandAndData(
			log,
			new ObfuscatedString(new long[] {-7047825118286318502L, -5219176812958283956L }).toString(),
			rspCmdDcm,
			rspDataDcm);
		// Any status other than NACTION_SUCCESS is logged and thrown as a DicomException, which
		// reaches run() through transmit.
		if (!DicomStatus.checkStatus(rspCmdDcm, DicomStatus.NACTION_SUCCESS))
		{
			log.warn(new ObfuscatedString(new long[] {-8905085435950313760L, 4615533424240675796L, 8877302161616311687L }).toString() + rspCmdDcm.getS(18));
			throw new DicomException(new ObfuscatedString(new long[] {-1734891789285511477L, 6705859867479278338L, 5057131636813287689L }).toString()+ DicomStatus.getName(rspCmdDcm.getI(5), rspCmdDcm.getI(16)));
		}
		return true;
	}
	public DicomObject createRequestCommand() throws DicomException, IllegalValueException
	{
		// msgID is pre-incremented, so each command built gets the next message ID.
		return DimseUtil.createActionRequest(new Integer(++msgID), new Integer(4100), SOPInstance.getUIDEntry(16385).getValue(), true, new Integer(1));
	}
	/**
		This method creates the dicom dataset
	*/
	public DicomObject createRequestData() throws DicomException, IllegalValueException
	{
		DicomObject dcm = new DicomObject();
		Sequences refSOPSeq = new Sequences(dcm);

		// count indexes the sequence items apart from i, so skipped elements leave no gaps; with
		// elements OK, FAILED, OK the items are written at 0 and 1.
		int count = 0;
		returnSuccessID = uidGen.getAnotherNewUID();
		dcm.set(172, returnSuccessID);
		for(int i = 0;i < jobElements.length; i++)
		{
			SendJobElement element = jobElements[i];

			if(element.getStatus().equals(SendJobStatus.STATUS_FAILED))
				continue;
			// Elements without a file take their UIDs from the in-memory DicomObject; otherwise
			// the file's own UIDs are used.
			if(element.getDcmFile() == null)
			{
				refSOPSeq.set(175, count, 168, DicomUtils.getSOPClassUID(element.getDicomObject()));
				refSOPSeq.set(175, count, 169, DicomUtils.getSOPInstanceUID(element.getDicomObject()));
			}
			else
			{
				refSOPSeq.set(175, count, 168, element.getDcmFile().getSOPClassUID());
				refSOPSeq.set(175, count, 169, element.getDcmFile().getSOPInstanceUID());
			}
			count++;
		}
		return dcm;
	}
}

package de.ixderex.dcmtk.model;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.pdu.PDataPDU;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Handles the responses of a composite (C-) or normalized (N-) operation a
 * requester sent: collects each response command and, if one follows and
 * {@link #allowData} is set, its data set, and hands them to
 * {@link #evaluateStatusAndSetSuccess(AttributeList)} and
 * {@link #makeUseOfDataSet(AttributeList)}.
 */
public class CompositeResponseHandler extends ReceivedDataHandler {
	/** true if response data sets are expected and handed on */
	protected boolean allowData;
	/** true if the operation succeeded */
	protected boolean success;

	/**
	 * Commands and data sets have their own buffers because the fragments of each can span several
	 * P-DATA PDUs. Each buffer holds one message until its last fragment arrives.
	 */
	private final ByteArrayOutputStream command = new ByteArrayOutputStream();
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();

	/**
	 * @param log logger
	 */
	public CompositeResponseHandler(Logger log) {
		super(log);
	}

	@Override
	public void sendPDataIndication(PDataPDU pdata, Association association) throws DicomException, IOException {
		for (PresentationDataValue pdv : pdata.getPDVList()) {
			if (pdv.isCommand()) {
				command.write(pdv.getValue());
				if (pdv.isLastFragment()) {
					// Command sets are always encoded implicit VR little endian, whatever transfer
					// syntax was negotiated.
					AttributeList list = read(command.toByteArray(), "1.2.840.10008.1.2");
					// The buffer is emptied right after decoding so the next command starts clean.
					command.reset();
					evaluateStatusAndSetSuccess(list);
				}
			} else {
				data.write(pdv.getValue());
				if (pdv.isLastFragment()) {
					// A data set is decoded in the transfer syntax negotiated for its presentation
					// context. It is read and the buffer reset even when allowData is off; the
					// list is then dropped.
					AttributeList list = read(data.toByteArray(),
						association.getTransferSyntaxForPresentationContextID(pdv.getPresentationContextID()));
					data.reset();
					if (allowData)
						makeUseOfDataSet(list);
				}
			}
		}
	}

	private static AttributeList read(byte[] bytes, String transferSyntaxUID) throws DicomException, IOException {
		AttributeList list = new AttributeList();
		try {
			list.read(new DicomInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes)), transferSyntaxUID, false));
		} catch (Exception e) {
			// Callers only ever see IOException or DicomException; any other failure is wrapped.
			if (e instanceof IOException)
				throw (IOException) e;
			throw e instanceof DicomException ? (DicomException) e : new DicomException(e);
		}
		return list;
	}

	/**
	 * Evaluates a response command: success on status 0x0000, done on any
	 * status that is not pending. Subclasses refine this.
	 * @param attrList the response command
	 */
	protected void evaluateStatusAndSetSuccess(AttributeList attrList) {
		// A missing status counts as 0xffff. That is neither success nor pending, so the handler
		// ends without success.
		int status = de.ixderex.dcmtk.attributes.Attribute.getSingleIntegerValueOrDefault(attrList,
			new de.ixderex.dcmtk.attributes.AttributeTag(0x0000, CommandSet.STATUS), 0xffff);
		success = status == ResponseStatus.Success;
		// 0xFF00 and 0xFF01 are the pending statuses; more responses follow, so the handler keeps
		// waiting.
		if (status != 0xff00 && status != 0xff01)
			setDone(true);
	}

	/**
	 * Called with each response data set if {@link #allowData} is set; does nothing here.
	 * @param attrList the data set
	 */
	protected void makeUseOfDataSet(AttributeList attrList) {
	}

	/** @return true if the operation succeeded */
	public boolean wasSuccessful() {
		return success;
	}
}

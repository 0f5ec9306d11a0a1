package de.ixderex.dcmtk.dimse;

import de.ixderex.dcmtk.attributes.AttributeList;

import java.io.IOException;

/**
 * A received C-FIND-RQ command.
 */
public class CFindRequestCommandMessage extends CommandMessage {
	/**
	 * @param list the received command
	 */
	public CFindRequestCommandMessage(AttributeList list) {
		super(list);
	}

	/**
	 * @return the Affected SOP Class UID (the information model)
	 * @throws IOException if it is missing
	 */
	public String getAffectedSOPClassUID() throws IOException {
		String s = affectedSOPClassUID();
		if (s == null)
			throw new IOException("C-FIND-RQ without Affected SOP Class UID");
		return s;
	}

	/**
	 * @return the Message ID
	 * @throws IOException never; kept for the callers
	 */
	public int getMessageID() throws IOException {
		return messageID();
	}
}

package de.ixderex.dcmtk.dimse;

import de.ixderex.dcmtk.attributes.AttributeList;

/**
 * A received C-ECHO-RQ command.
 */
public class CEchoRequestCommandMessage extends CommandMessage {
	/**
	 * @param list the received command
	 */
	public CEchoRequestCommandMessage(AttributeList list) {
		super(list);
	}

	/** @return the Affected SOP Class UID */
	public String getAffectedSOPClassUID() {
		return affectedSOPClassUID();
	}

	/** @return the Message ID */
	public int getMessageID() {
		return messageID();
	}
}

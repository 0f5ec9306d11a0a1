package de.ixderex.dcmtk.dimse;

import de.ixderex.dcmtk.attributes.AttributeList;

/**
 * A received C-STORE-RQ command.
 */
public class CStoreRequestCommandMessage extends CommandMessage {
	/**
	 * @param list the received command
	 */
	public CStoreRequestCommandMessage(AttributeList list) {
		super(list);
	}

	/** @return the Affected SOP Instance UID */
	public String getAffectedSOPInstanceUID() {
		return commandSet.getString(CommandSet.AFFECTED_SOP_INSTANCE_UID);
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

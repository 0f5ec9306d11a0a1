package de.ixderex.dcmtk.dimse;

/**
 * A C-MOVE-RQ command (medium priority); an identifier follows it.
 */
public class CMoveRequestCommandMessage extends CommandMessage {
	/**
	 * @param affectedSOPClassUID the information model (MOVE)
	 * @param moveDestination AE title of the move destination
	 */
	public CMoveRequestCommandMessage(String affectedSOPClassUID, String moveDestination) {
		// Priority 0 is the medium priority the class describes. The data set type says an
		// identifier follows this command. Each construction takes a new message ID from
		// nextMessageID().
		commandSet.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_MOVE_RQ)
			.put(CommandSet.MESSAGE_ID, nextMessageID())
			.put(CommandSet.PRIORITY, 0)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.MOVE_DESTINATION, moveDestination);
	}

	/** @return the Affected SOP Class UID */
	public String getAffectedSOPClassUID() {
		return affectedSOPClassUID();
	}

	/** @return the Message ID */
	public int getMessageID() {
		return messageID();
	}

	/** @return the encoded command */
	public byte[] getBytes() {
		// This is the encoding of the command set alone; the identifier is sent separately.
		return commandSet.getBytes();
	}
}

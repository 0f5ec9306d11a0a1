package de.ixderex.dcmtk.dimse;

/**
 * An N-CREATE-RQ command; an attribute list follows it.
 */
public class NCreateRequestCommandMessage extends CommandMessage {
	/**
	 * @param affectedSOPClassUID the SOP class of the instance to create
	 * @param affectedSOPInstanceUID the SOP instance to create
	 */
	public NCreateRequestCommandMessage(String affectedSOPClassUID, String affectedSOPInstanceUID) {
		commandSet.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.N_CREATE_RQ)
			.put(CommandSet.MESSAGE_ID, nextMessageID())
			.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.AFFECTED_SOP_INSTANCE_UID, affectedSOPInstanceUID);
	}

	/** @return the encoded command */
	public byte[] getBytes() {
		return commandSet.getBytes();
	}
}

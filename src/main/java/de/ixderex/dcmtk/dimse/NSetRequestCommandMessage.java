package de.ixderex.dcmtk.dimse;

/**
 * An N-SET-RQ command; a modification list follows it.
 */
public class NSetRequestCommandMessage extends CommandMessage {
	/**
	 * @param requestedSOPClassUID the SOP class of the instance to modify
	 * @param requestedSOPInstanceUID the SOP instance to modify
	 */
	public NSetRequestCommandMessage(String requestedSOPClassUID, String requestedSOPInstanceUID) {
		commandSet.put(CommandSet.REQUESTED_SOP_CLASS_UID, requestedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.N_SET_RQ)
			.put(CommandSet.MESSAGE_ID, nextMessageID())
			.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.REQUESTED_SOP_INSTANCE_UID, requestedSOPInstanceUID);
	}

	/** @return the encoded command */
	public byte[] getBytes() {
		return commandSet.getBytes();
	}
}

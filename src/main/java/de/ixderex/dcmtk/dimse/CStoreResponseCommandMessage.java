package de.ixderex.dcmtk.dimse;

/**
 * A C-STORE-RSP command.
 */
public class CStoreResponseCommandMessage extends CommandMessage {
	/**
	 * @param affectedSOPClassUID the SOP class of the stored object
	 * @param affectedSOPInstanceUID the SOP instance of the stored object
	 * @param messageIDBeingRespondedTo the request message ID
	 * @param status the status
	 */
	public CStoreResponseCommandMessage(String affectedSOPClassUID, String affectedSOPInstanceUID,
		int messageIDBeingRespondedTo, int status) {
		commandSet.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_STORE_RSP)
			.put(CommandSet.MESSAGE_ID_BEING_RESPONDED_TO, messageIDBeingRespondedTo)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET)
			.put(CommandSet.STATUS, status)
			.put(CommandSet.AFFECTED_SOP_INSTANCE_UID, affectedSOPInstanceUID);
	}

	/** @return the encoded command */
	public byte[] getBytes() {
		return commandSet.getBytes();
	}
}

package de.ixderex.dcmtk.dimse;

/**
 * A C-ECHO-RSP command.
 */
public class CEchoResponseCommandMessage extends CommandMessage {
	/**
	 * @param affectedSOPClassUID the SOP class of the request
	 * @param messageIDBeingRespondedTo the request message ID
	 * @param status the status
	 */
	public CEchoResponseCommandMessage(String affectedSOPClassUID, int messageIDBeingRespondedTo, int status) {
		commandSet.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_ECHO_RSP)
			.put(CommandSet.MESSAGE_ID_BEING_RESPONDED_TO, messageIDBeingRespondedTo)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET)
			.put(CommandSet.STATUS, status);
	}

	/** @return the encoded command */
	public byte[] getBytes() {
		return commandSet.getBytes();
	}
}

package de.ixderex.dcmtk.dimse;

import java.io.IOException;

/**
 * A C-FIND-RSP command.
 */
public class CFindResponseCommandMessage extends CommandMessage {
	/**
	 * @param affectedSOPClassUID the information model of the request
	 * @param messageIDBeingRespondedTo the request message ID
	 * @param status the status (pending with an identifier, or final)
	 * @param identifierFollows true if an identifier follows
	 * @throws IOException never; kept for the callers
	 */
	public CFindResponseCommandMessage(String affectedSOPClassUID, int messageIDBeingRespondedTo, int status,
		boolean identifierFollows) throws IOException {
		commandSet.put(CommandSet.AFFECTED_SOP_CLASS_UID, affectedSOPClassUID)
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_FIND_RSP)
			.put(CommandSet.MESSAGE_ID_BEING_RESPONDED_TO, messageIDBeingRespondedTo)
			.put(CommandSet.DATA_SET_TYPE, identifierFollows ? CommandSet.DATA_SET_PRESENT : CommandSet.NO_DATA_SET)
			.put(CommandSet.STATUS, status);
	}

	/**
	 * @return the encoded command
	 * @throws IOException never; kept for the callers
	 */
	public byte[] getBytes() throws IOException {
		return commandSet.getBytes();
	}
}

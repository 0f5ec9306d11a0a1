package de.ixderex.dcmtk.dimse;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the DIMSE command messages: a command set built for sending or
 * read from a received command.
 */
public class CommandMessage {
	private static final AtomicInteger NEXT_MESSAGE_ID = new AtomicInteger(1);

	/** the command set */
	protected final CommandSet commandSet;

	/** Creates an empty command message. */
	protected CommandMessage() {
		commandSet = new CommandSet();
	}

	/**
	 * Reads the command elements of a received command.
	 * @param list the received command as attribute list
	 */
	protected CommandMessage(AttributeList list) {
		commandSet = new CommandSet();
		for (int e : new int[] { CommandSet.COMMAND_FIELD, CommandSet.MESSAGE_ID, CommandSet.MESSAGE_ID_BEING_RESPONDED_TO,
			CommandSet.PRIORITY, CommandSet.DATA_SET_TYPE, CommandSet.STATUS })
			if (list.get(new AttributeTag(0, e)) != null)
				commandSet.put(e, Attribute.getSingleIntegerValueOrDefault(list, new AttributeTag(0, e), 0));
		for (int e : new int[] { CommandSet.AFFECTED_SOP_CLASS_UID, CommandSet.REQUESTED_SOP_CLASS_UID,
			CommandSet.AFFECTED_SOP_INSTANCE_UID, CommandSet.REQUESTED_SOP_INSTANCE_UID, CommandSet.MOVE_DESTINATION })
			commandSet.put(e, Attribute.getSingleStringValueOrNull(list, new AttributeTag(0, e)));
	}

	/** @return a new message ID (1..65535) */
	protected static int nextMessageID() {
		return ((NEXT_MESSAGE_ID.getAndIncrement() - 1) & 0xffff) + 1;
	}

	/** @return the Affected SOP Class UID */
	protected String affectedSOPClassUID() {
		return commandSet.getString(CommandSet.AFFECTED_SOP_CLASS_UID);
	}

	/** @return the Message ID */
	protected int messageID() {
		return commandSet.getInt(CommandSet.MESSAGE_ID, 0);
	}

	@Override
	public String toString() {
		return MessageServiceElementCommand.toString(commandSet.getInt(CommandSet.COMMAND_FIELD, 0)) + "\n" + commandSet;
	}
}

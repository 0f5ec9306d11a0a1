package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.dimse.MessageServiceElementCommand;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UnknownUIDException;

/**
 * Builds and reads the DIMSE command sets of the older network layer as
 * DicomObjects (elements of group 0000 addressed through the data dictionary).
 */
public class DimseUtil {
	/** the command elements carried between CommandSet and DicomObject */
	private static final int[] ELEMENTS = { 0x0002, 0x0003, 0x0100, 0x0110, 0x0120, 0x0600, 0x0700, 0x0800, 0x0900,
		0x0902, 0x0903, 0x1000, 0x1001, 0x1002, 0x1008, 0x1020, 0x1021, 0x1022, 0x1023, 0x1030, 0x1031 };

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant (Verification)
	 * @return a C-ECHO-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createEchoRequest(int msgID, int sopClass) throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_ECHO_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant; other values answer for Verification
	 * @param status status
	 * @return a C-ECHO-RSP
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createEchoResponse(Integer msgID, Integer sopClass, Integer status) throws DicomException {
		String uid;
		try {
			uid = Request.uid(sopClass);
		} catch (IllegalArgumentException e) {
			uid = "1.2.840.10008.1.1";
		}
		return response(MessageServiceElementCommand.C_ECHO_RSP, msgID, uid, null, false, status);
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant (query information model)
	 * @param priority 0 medium, 1 high, 2 low
	 * @return a C-FIND-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createFindRequest(Integer msgID, Integer sopClass, Integer priority) throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_FIND_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.PRIORITY, priority).put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant
	 * @param dataPresent true if an identifier follows
	 * @param status status
	 * @return a C-FIND-RSP
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createFindResponse(Integer msgID, Integer sopClass, boolean dataPresent, Integer status)
		throws DicomException {
		return response(MessageServiceElementCommand.C_FIND_RSP, msgID, Request.uid(sopClass), null, dataPresent, status);
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant (query information model)
	 * @param priority 0 medium, 1 high, 2 low
	 * @param destination AE title of the move destination
	 * @return a C-MOVE-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createMoveRequest(Integer msgID, Integer sopClass, Integer priority, String destination)
		throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_MOVE_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.PRIORITY, priority).put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.MOVE_DESTINATION, destination));
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant
	 * @param priority 0 medium, 1 high, 2 low
	 * @param sopInstance SOP instance UID of the object
	 * @param moveOriginatorAE AE title of a C-MOVE originator or null
	 * @param moveOriginatorMsgID message ID of the C-MOVE or null
	 * @return a C-STORE-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createStoreRequest(Integer msgID, Integer sopClass, Integer priority, String sopInstance,
		Object moveOriginatorAE, Object moveOriginatorMsgID) throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.C_STORE_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.PRIORITY, priority).put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.AFFECTED_SOP_INSTANCE_UID, sopInstance).put(CommandSet.MOVE_ORIGINATOR_AE, moveOriginatorAE)
			.put(CommandSet.MOVE_ORIGINATOR_MESSAGE_ID, moveOriginatorMsgID));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID of the stored object
	 * @param status status
	 * @return a C-STORE-RSP
	 * @throws DicomException if it cannot be built
	 * @throws UnknownUIDException if the SOP class constant is unknown
	 */
	public static DicomObject createStoreResponse(Integer msgID, Integer sopClass, String sopInstance, Integer status)
		throws DicomException, UnknownUIDException {
		return response(MessageServiceElementCommand.C_STORE_RSP, msgID, Request.uid(sopClass), sopInstance, false, status);
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID to create, or null to let the SCP choose
	 * @param dataPresent true if an attribute list follows
	 * @return an N-CREATE-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createCreateRequest(Integer msgID, Integer sopClass, String sopInstance, boolean dataPresent)
		throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.N_CREATE_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.DATA_SET_TYPE, dataPresent ? CommandSet.DATA_SET_PRESENT : CommandSet.NO_DATA_SET)
			.put(CommandSet.AFFECTED_SOP_INSTANCE_UID, sopInstance));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID created
	 * @param dataPresent true if an attribute list follows
	 * @param status status
	 * @return an N-CREATE-RSP
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createCreateResponse(Integer msgID, Integer sopClass, Object sopInstance, boolean dataPresent,
		Integer status) throws DicomException {
		return response(MessageServiceElementCommand.N_CREATE_RSP, msgID, Request.uid(sopClass), sopInstance, dataPresent, status);
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID to modify
	 * @return an N-SET-RQ (a modification list follows)
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createSetRequest(Integer msgID, Integer sopClass, String sopInstance) throws DicomException {
		return command(new CommandSet().put(CommandSet.REQUESTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.N_SET_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.DATA_SET_PRESENT)
			.put(CommandSet.REQUESTED_SOP_INSTANCE_UID, sopInstance));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID modified
	 * @param dataPresent true if an attribute list follows
	 * @param status status
	 * @return an N-SET-RSP
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createSetResponse(Integer msgID, Integer sopClass, Object sopInstance, boolean dataPresent,
		Integer status) throws DicomException {
		return response(MessageServiceElementCommand.N_SET_RSP, msgID, Request.uid(sopClass), sopInstance, dataPresent, status);
	}

	/**
	 * @param msgID message ID
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID the action is requested of
	 * @param dataPresent true if action information follows
	 * @param actionType action type ID
	 * @return an N-ACTION-RQ
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createActionRequest(Integer msgID, Integer sopClass, String sopInstance, boolean dataPresent,
		Integer actionType) throws DicomException {
		return command(new CommandSet().put(CommandSet.REQUESTED_SOP_CLASS_UID, Request.uid(sopClass))
			.put(CommandSet.COMMAND_FIELD, MessageServiceElementCommand.N_ACTION_RQ).put(CommandSet.MESSAGE_ID, msgID)
			.put(CommandSet.DATA_SET_TYPE, dataPresent ? CommandSet.DATA_SET_PRESENT : CommandSet.NO_DATA_SET)
			.put(CommandSet.REQUESTED_SOP_INSTANCE_UID, sopInstance).put(CommandSet.ACTION_TYPE_ID, actionType));
	}

	/**
	 * @param msgID message ID being responded to
	 * @param sopClass SOP class constant
	 * @param sopInstance SOP instance UID of the event
	 * @param dataPresent true if event information follows
	 * @param status status
	 * @param eventType event type ID
	 * @return an N-EVENT-REPORT-RSP
	 * @throws DicomException if it cannot be built
	 */
	public static DicomObject createEventReportResponse(Integer msgID, Integer sopClass, Object sopInstance,
		boolean dataPresent, Integer status, Integer eventType) throws DicomException {
		DicomObject r = response(MessageServiceElementCommand.N_EVENT_REPORT_RSP, msgID, Request.uid(sopClass), sopInstance,
			dataPresent, status);
		set(r, CommandSet.EVENT_TYPE_ID, eventType);
		return r;
	}

	/**
	 * @param cmd a command
	 * @return true if a data set follows it
	 */
	public static boolean dataPresent(DicomObject cmd) {
		return toCommandSet(cmd).hasDataSet();
	}

	/**
	 * @param cmd a command
	 * @return its command field, -1 if missing
	 */
	public static int getCommandType(DicomObject cmd) {
		return toCommandSet(cmd).getInt(CommandSet.COMMAND_FIELD, -1);
	}

	/**
	 * @param command a command field value
	 * @return its name, e.g. "C-ECHO-RQ"
	 */
	public static String getCommandName(int command) {
		return MessageServiceElementCommand.toString(command);
	}

	/**
	 * @param cmd a command
	 * @return its message ID
	 * @throws IllegalValueException if it has none
	 */
	public static int getMessageID(DicomObject cmd) throws IllegalValueException {
		int id = toCommandSet(cmd).getInt(CommandSet.MESSAGE_ID, -1);
		if (id < 0)
			throw new IllegalValueException("message ID missing");
		return id;
	}

	/**
	 * @param cmd a command
	 * @return the constant of its Affected SOP Class UID
	 * @throws UnknownUIDException if missing or unknown
	 */
	public static int getAffectedSOPClass(DicomObject cmd) throws UnknownUIDException {
		String uid = toCommandSet(cmd).getString(CommandSet.AFFECTED_SOP_CLASS_UID);
		de.ixderex.dcmtk.general.UIDEntry e = Request.entry(uid);
		if (e == null)
			throw new UnknownUIDException("unknown affected SOP class " + uid);
		return e.getConstant();
	}

	/**
	 * @param cmd a command
	 * @return its Affected SOP Instance UID
	 * @throws UnknownUIDException if missing
	 */
	public static String getAffectedSOPInstance(DicomObject cmd) throws UnknownUIDException {
		String uid = toCommandSet(cmd).getString(CommandSet.AFFECTED_SOP_INSTANCE_UID);
		if (uid == null)
			throw new UnknownUIDException("affected SOP instance missing");
		return uid;
	}

	private static DicomObject response(int commandField, Integer msgID, String sopClass, Object sopInstance,
		boolean dataPresent, Integer status) throws DicomException {
		return command(new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, sopClass)
			.put(CommandSet.COMMAND_FIELD, commandField).put(CommandSet.MESSAGE_ID_BEING_RESPONDED_TO, msgID)
			.put(CommandSet.DATA_SET_TYPE, dataPresent ? CommandSet.DATA_SET_PRESENT : CommandSet.NO_DATA_SET)
			.put(CommandSet.STATUS, status).put(CommandSet.AFFECTED_SOP_INSTANCE_UID, sopInstance));
	}

	/**
	 * @param cs a command set
	 * @return the command as DicomObject
	 * @throws DicomException if an element cannot be set
	 */
	static DicomObject command(CommandSet cs) throws DicomException {
		DicomObject d = new DicomObject();
		for (java.util.Map.Entry<Integer, Object> e : cs.getElements().entrySet())
			set(d, e.getKey(), e.getValue());
		return d;
	}

	private static void set(DicomObject d, int element, Object value) throws DicomException {
		int idx = DDict.lookupDDict(0x0000, element);
		if (idx >= 0 && value != null && !(value instanceof int[]))
			d.set(idx, value);
	}

	/**
	 * @param d a command as DicomObject
	 * @return its command set
	 */
	static CommandSet toCommandSet(DicomObject d) {
		CommandSet cs = new CommandSet();
		for (int element : ELEMENTS) {
			int idx = DDict.lookupDDict(0x0000, element);
			if (idx < 0)
				continue;
			Object v;
			try {
				v = d.get(idx);
			} catch (Exception e) {
				v = null;
			}
			if (v instanceof java.util.Vector)
				v = ((java.util.Vector<?>) v).isEmpty() ? null : ((java.util.Vector<?>) v).firstElement();
			if (v instanceof Number)
				v = ((Number) v).intValue();
			else if (v != null)
				v = v.toString().trim();
			cs.put(element, v);
		}
		return cs;
	}
}

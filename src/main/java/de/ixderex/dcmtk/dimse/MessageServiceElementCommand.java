package de.ixderex.dcmtk.dimse;

/**
 * The command field values of the DIMSE services (DICOM part 7, E.1) and their names.
 */
public class MessageServiceElementCommand {
	/** C-STORE-RQ */
	public static final int C_STORE_RQ = 0x0001;
	/** C-STORE-RSP */
	public static final int C_STORE_RSP = 0x8001;
	/** C-FIND-RQ */
	public static final int C_FIND_RQ = 0x0020;
	/** C-FIND-RSP */
	public static final int C_FIND_RSP = 0x8020;
	/** C-MOVE-RQ */
	public static final int C_MOVE_RQ = 0x0021;
	/** C-ECHO-RQ */
	public static final int C_ECHO_RQ = 0x0030;
	/** C-ECHO-RSP */
	public static final int C_ECHO_RSP = 0x8030;
	/** N-EVENT-REPORT-RSP */
	public static final int N_EVENT_REPORT_RSP = 0x8100;
	/** N-SET-RQ */
	public static final int N_SET_RQ = 0x0120;
	/** N-SET-RSP */
	public static final int N_SET_RSP = 0x8120;
	/** N-ACTION-RQ */
	public static final int N_ACTION_RQ = 0x0130;
	/** N-CREATE-RQ */
	public static final int N_CREATE_RQ = 0x0140;
	/** N-CREATE-RSP */
	public static final int N_CREATE_RSP = 0x8140;

	/**
	 * @param command a command field value
	 * @return its name, e.g. "C-ECHO-RQ", or the hex value if unknown
	 */
	public static String toString(int command) {
		String n;
		switch (command & 0x7fff) {
			case 0x0001: n = "C-STORE"; break;
			case 0x0010: n = "C-GET"; break;
			case 0x0020: n = "C-FIND"; break;
			case 0x0021: n = "C-MOVE"; break;
			case 0x0030: n = "C-ECHO"; break;
			case 0x0100: n = "N-EVENT-REPORT"; break;
			case 0x0110: n = "N-GET"; break;
			case 0x0120: n = "N-SET"; break;
			case 0x0130: n = "N-ACTION"; break;
			case 0x0140: n = "N-CREATE"; break;
			case 0x0150: n = "N-DELETE"; break;
			case 0x0FFF: return "C-CANCEL-RQ";
			default: return "0x" + Integer.toHexString(command);
		}
		return n + ((command & 0x8000) != 0 ? "-RSP" : "-RQ");
	}
}

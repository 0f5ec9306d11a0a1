/*
 * Integer constants for DICOM message command field values, plus a lookup that turns a value into
 * a printable name for logs.
 */
package de.ixderex.dicom.lib;

/**
 * DICOM commands.
 */
public class DicomCommands {

  public static final int C_SEND_REQ = 0x0001;
  /**
   * Each response value is its request plus 0x8000, for example C_ECHO_REQ 0x0030 and C_ECHO_RSP
   * 0x8030; C_CANCEL_REQ has no response constant.
   */
  public static final int C_SEND_RSP = 0x8001;
  public static final int C_ECHO_REQ = 0x0030;
  public static final int C_ECHO_RSP = 0x8030;
  public static final int C_MOVE_REQ = 0x0021;

  public static final int C_MOVE_RSP = 0x8021;
  public static final int C_FIND_REQ = 0x0020;
  public static final int C_FIND_RSP = 0x8020;
  public static final int C_GET_REQ = 0x0010;
  public static final int C_GET_RSP = 0x8010;
  public static final int C_CANCEL_REQ = 0x0FFF;
  public static final int N_ACTION_REQ = 0x0130;
  public static final int N_ACTION_RSP = 0x8130;
  public static final int N_CREATE_REQ = 0x0140;
  public static final int N_CREATE_RSP = 0x8140;
  public static final int N_DELETE_REQ = 0x0150;
  public static final int N_DELETE_RSP = 0x8150;
  public static final int N_EVENT_REPORT_REQ = 0x0100;
  public static final int N_EVENT_REPORT_RSP = 0x8100;
  public static final int N_GET_REQ = 0x0110;
  public static final int N_GET_RSP = 0x8110;

  public static final int N_SET_REQ = 0x0120;

  public static final int N_SET_RSP = 0x8120;

  /**
   * Returns the command name for given bit string.
   * 
   * @param in
   *          integer
   */
  public String getCommandName(final int in) {
    // An instance method although it reads no instance state, so callers need a DicomCommands
    // object. The returned names mix hyphen and underscore forms, so text comparisons must use the
    // exact strings.
    switch (in) {
      case C_ECHO_REQ:
        return "C-ECHO-REQ";
      case C_ECHO_RSP:
        return "C-ECHO-RSP";
      case C_FIND_REQ:
        return "C-FIND-REQ";
      case C_FIND_RSP:
        return "C-FIND-RSP";
      case C_GET_REQ:
        return "C-GET-REQ";
      case C_GET_RSP:
        return "C-GET-RSP";
      case C_MOVE_REQ:
        return "C_MOVE_REQ";
      case C_MOVE_RSP:
        return "C_MOVE_RSP";
      case C_SEND_REQ:
        return "C-SEND-REQ";
      case C_SEND_RSP:
        return "C-SEND-RSP";
      case C_CANCEL_REQ:
        return "N_CANCEL_REQ";
      case N_ACTION_REQ:
        return "N_ACTION_REQ";
      case N_ACTION_RSP:
        return "N_ACTION_RSP";
      case N_CREATE_REQ:
        return "N_CREATE_REQ";
      case N_CREATE_RSP:
        return "N_CREATE_RSP";
      case N_DELETE_REQ:
        return "N_DELETE_REQ";
      case N_DELETE_RSP:
        return "N_DELETE_RSP";
      case N_EVENT_REPORT_REQ:
        return "N_EVENT_REPORT_REQ";
      case N_EVENT_REPORT_RSP:
        return "N_EVENT_REPORT_RSP";
      case N_GET_REQ:
        return "N_GET_REQ";
      case N_GET_RSP:
        return "N_GET_RSP";
      case N_SET_REQ:
        return "N_SET_REQ";
      case N_SET_RSP:
        return "N_SET_RSP";
    }
    // Unmatched values print in decimal, for example 0x1234 gives "UNKNOWN COMMAND (4660)".
    return "UNKNOWN COMMAND (" + in + ")";
  }
}

package de.ixderex.socketnotify;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeFactory;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.ValueRepresentation;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.tools.StringFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Helper methods for reading lines, sending responses and setting DICOM attributes used by
 * {@link SocketNotifyHandler}.
 */
public class SocketNotifyTools {
 


  /**
   * @param log
   * @param data_in
   * @return the line read without line terminators, or {@code <EOF>} if the stream ended
   * @throws IOException
   */
  static String readLn(Logger log, InputStreamReader data_in) throws IOException {
    StringBuilder result = new StringBuilder("");
    // The initial 1 only ensures the loop runs at least once.
    int input = 1;
    while (input != '\n' && input != -1) {
      input = data_in.read();
      log.debug("  read " + input);
      // A CR is dropped anywhere in the line, so "a\rb\n" yields "ab".
      if (input != '\r' && input != '\n' && input != -1) {
        result.append((char) input);
      }
    }
    String resultString = result.toString();
    log.debug("line=[" + resultString + "]");
    // Characters read before end of stream without a newline are discarded. A line that reads
    // exactly "<EOF>" looks the same as end of stream.
    if (input == -1) {
      return SocketNotifyHandler.EOF;
    } else {
      return resultString;
    }
  }

  /**
   * @param log instance
   * @param out the socket output stream
   * @param msgID the message id to respond for
   * @param flag a status code, usually OK or ERROR
   * @param comment an optional Parameter with further description
   * @throws IOException
   */
  static void sendResponse(Logger log, OutputStream out, int msgID, String flag, String comment)
      throws IOException {
    StringBuilder response = new StringBuilder();
    // The reply is three CRLF-terminated lines holding id, flag and comment, e.g.
    // "7\r\nOK\r\n\r\n".
    response.append(msgID);
    response.append("\r\n");
    response.append(flag);
    response.append("\r\n");
    response.append(comment);
    response.append("\r\n");
    String responseString = response.toString();
    log.info("sending response: " + de.ixderex.tools.StringFormat.replaceString(responseString, "\r\n", "<CR/LF>"));
    // getBytes() uses the platform default charset, not the handler's charSet.
    out.write(responseString.getBytes());
    out.flush();
  }

  /**
   * Sets the DICOM object tag, e.g. {@code 0020,000d=1.2.4.23423.423.41} will put the value
   * 1.2.4.23423.423.41 to the DICOM 0020,000d Object. Unknown labels are ignored.
   * 
   * @param log instance
   * @param list the attributelist to modify
   * @param line the line in the form group,element=value
   * @throws Exception if the line has an invalid format
   */
  public static void setDicomTagFromString(Logger log, AttributeList list, String line)
      throws Exception {

    String label = "";
    String value = "";

    line = line.trim();
    if (line.isEmpty())
      return;
    int pos = line.indexOf('=');
    // A missing '=' gives -1 and is rejected, as is a label shorter than nine characters. An empty
    // value is allowed: "0010,0020=" has pos 9 and length 10.
    if (pos <= 8 || pos >= line.length() || line.length() < 10) {
      // This is thrown outside the try block, so it reaches the caller. Failures inside the try
      // block are only logged.
      throw new Exception("invalid data format: " + line);
    }
    log.debug(line);

    try {

      label = line.substring(0, pos);
      // Lowercased so that "0020,000D" matches the lowercase labels below.
      label = StringFormat.filter(label.toLowerCase(), "0123456789abcdef,");
      value = line.substring(pos + 1);

      value = value.trim().replace('\'', '\ufffd');

      // Labels not listed below are ignored without error.
      if (label.equals("0010,0010")) {
        list.putNewAttribute(TagFromName.PatientName).addValue(value);
      }
      if (label.equals("0010,0020")) {
        // An empty value keeps the "null" PatientID placeholder set by the handler.
        if (!value.isEmpty()) {
          list.putNewAttribute(TagFromName.PatientID).addValue(value);
        }
        // Logged at warn level for every 0010,0020 line, including empty values.
        log.warn("Patient #" + value);
      }
      if (label.equals("0010,0030")) {
        list.putNewAttribute(TagFromName.PatientBirthDate).addValue(value);
      }
      if (label.equals("0010,0032")) {
        list.putNewAttribute(TagFromName.PatientBirthTime).addValue(value);
      }
      if (label.equals("0010,0040")) {
        list.putNewAttribute(TagFromName.PatientSex).addValue(value);
      }

      if (label.equals("0008,0018")) {
        list.putNewAttribute(TagFromName.SOPInstanceUID).addValue(value);
      }
      if (label.equals("0008,0020")) {
        list.putNewAttribute(TagFromName.StudyDate).addValue(value);
      }
      if (label.equals("0008,0030")) {
        list.putNewAttribute(TagFromName.StudyTime).addValue(value);
      }
      if (label.equals("0008,0050")) { // accession number
        list.putNewAttribute(TagFromName.AccessionNumber).addValue(value);
      }
      if (label.equals("0008,0060")) {
        list.putNewAttribute(TagFromName.Modality).addValue(value);
      }
      if (label.equals("0008,0090")) {
        list.putNewAttribute(TagFromName.ReferringPhysicianName).addValue(value);
      }
      if (label.equals("0008,1030")) {
        list.putNewAttribute(TagFromName.StudyDescription).addValue(value);
      }

      if (label.equals("0020,000d")) {
        list.putNewAttribute(TagFromName.StudyInstanceUID).addValue(value);
      }
      if (label.equals("0020,000e")) {
        list.putNewAttribute(TagFromName.SeriesInstanceUID).addValue(value);
      }
      if (label.equals("0020,0010")) {
        list.putNewAttribute(TagFromName.StudyID).addValue(value);
      }
      if (label.equals("0020,0011")) {
        list.putNewAttribute(TagFromName.SeriesNumber).addValue(value);
      }
      if (label.equals("0020,0013")) {
        list.putNewAttribute(TagFromName.InstanceNumber).addValue(value);
      }

      if (label.equals("9999,9997")) {
        // These tags are built directly from group and element, with VR LO.
        Attribute attribute =
            AttributeFactory.newAttribute(new AttributeTag(0x9999, 0x9997), ValueRepresentation.LO);
        attribute.addValue(value);
        list.put(attribute);
      }
      if (label.equals("9999,9999")) {
        Attribute attribute =
            AttributeFactory.newAttribute(new AttributeTag(0x9999, 0x9999), ValueRepresentation.LO);
        attribute.addValue(value);
        list.put(attribute);
      }

    } catch (Exception de) {
      // The error is swallowed here, so the message continues and may still be answered with OK.
      log.error("problem setting DICOM object", de);
    }
  }
}

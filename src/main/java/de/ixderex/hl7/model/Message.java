package de.ixderex.hl7.model;

import de.ixderex.hl7.expression.ExpressionException;
import de.ixderex.hl7.expression.ExpressionParser;
import de.ixderex.hl7.model.segments.ERR;
import de.ixderex.hl7.model.segments.MSA;
import de.ixderex.hl7.model.segments.MSH;
import de.ixderex.hl7.model.segments.Segment;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * The Hl7 message model root object.
 * This class holds a string-encoding hl7 string and could return or set
 * the values and properties. 
 * <p>
 * Sample:<p>
 * Message msg = new Message(log);<br/>
 * msg.parse("message string");<br/>
 * msg.getSegment("PID").get(14).get(1).toString()<br/>
 * </p>
 * @see HL7Object
 * @see Segment
 * @see Delimiters
 * @see #parse(String)
 * @see #toDecodedString()
 */
public class Message extends HL7Object {

    /**
     * Delimiters stay at their defaults until parse reads them from the text.
     */
    public Message(Logger _log) throws Exception {
        this.log = _log;
    }
    
    /**
     * Constructor. A message is created as a copy of another message.
     *
     * @param _log
     *            Logger for log messages
     * @param msg
     *            the message to copy
     */
    public Message(Logger _log, Message msg) throws Exception {
        this.log = _log;
        // Copies by re-parsing the encoded text: the new tree shares no elements with msg, and
        // segment classes are chosen again from their names.
        this.parse(msg.toString());
    }
    
    /**
     * Constructor. A message is created out of this string.
     * Every text is OK, but the logic methodes need the correct hl7
     * message formatted String.
     *
     * @param _log
     *            Logger for log messages
     * @param msgTxt
     *            the message to interpret
     */
    public Message(Logger _log, String msgTxt) throws Exception {
        this.log = _log;
        this.parse(msgTxt);
    }

    /**
     * Input hl7 String for parsing the hole message.
     * Sets the delimters from the first segment ('MSH'), interpret the data
     * elements and add the hl7 result to the internal structure.
     * toString() gives you the re-generated message, re-generated with the
     * defined delimiters in the MSH Segmnet.
     * @param text string to parse
     */
    public HL7Object parse(String text) {
        if (text == null) {
            text = "";
        }
        // Reads characters 3 to 7 as the field, component, repetition, escape and sub-component
        // separators, as in "MSH|^~\&"; the start is not checked for MSH. Text of 7 or fewer
        // characters keeps the previous delimiters.
        if (text.length() > 7) {
            // The delimiters object is changed in place, so every child and any message sharing it
            // sees the new values.
            delimiters.fieldSeparator = text.charAt(3);
            delimiters.componentSeparator = text.charAt(4);
            delimiters.repetitionSeparator = text.charAt(5);
            delimiters.escapeSeparator = text.charAt(6);
            delimiters.subComponentSeparator = text.charAt(7);
        }
        return super.parse(text);
    }

    /**
     * Gets the decoded message type from the 'MSH' segment.
     * @return returns the message type
     * @throws Exception if the MSH segment is missing
     */
    public String getMessageType() throws Exception {
        return getMSH().getMessageType().toDecodedString();
    }
    
    /**
     * Returns the MSH segment.
     * @return returns the MSH segment
     * @throws SegmentSequenceException if the MSH segment was not found
     */
    public MSH getMSH() throws SegmentSequenceException{
        // The cast holds only when the first MSH segment was created as an MSH, as parsing does
        // when that class loads.
        return (MSH)getSegment("MSH");
    }

    /**
     * Evaluates an expression against this message.
     * @param expression expression string for only calculating one element
     * @return returns the value that is calculated by the parsed expression
     */
    public String getValue(String expression) throws ExpressionException {
        return new ExpressionParser(expression).convert(this);
    }

    /**
     * Get a Segment.
     * @param index index of that segment (perspective of the segment counting order)
     * @return return segment with index
     */
    public Segment getSegment(int index) {
        // The index is 1-based: 0 throws ArrayIndexOutOfBoundsException, and an index past the end
        // appends empty segments.
        return (Segment) get(index - 1);
    }

    /**
     * Searchs for a Segment by the segment type.
     * @param segName the name of the segment
     * @param offset the segment index to start the search at
     * @return return the segment with the parsed name
     * @throws SegmentSequenceException if the segment was not founded
     */
    public Segment getSegment(String segName, int offset)
            throws SegmentSequenceException {
        // offset is 1-based and inclusive; the first match wins; the name comparison is
        // case-sensitive, unlike countOf.
        for (int i = offset; i <= objList.size(); i++) {
            if (getSegment(i).getSegmentType().equals(segName)) {
                return getSegment(i);
            }
        }
        throw new SegmentSequenceException("Segment " + segName + " not found!(getSegment)", this);
    }

    /**
     * Search for segment with segment type.
     * @param segName segment type name (3 Characters)
     * @return returns the segment
     * @throws SegmentSequenceException if the segment was not founded
     */
    public Segment getSegment(String segName)
            throws SegmentSequenceException {
        return getSegment(segName, 1);
    }

    /**
     * Set the Segment to parsed value.
     * @param index index where the segment have to been set
     * @param value the Segment that should been set for index value
     */
    public void setSegment(int index, Segment value) {
        set(index - 1, value);
    }

    /**
     * Count of Segments with specified type.
     * @param segType the specified segment type 
     * @return the amount of the parsed type
     */
    public int countOf(String segType) {
        // The comparison ignores case, unlike the index and lookup methods; the result is 0 when
        // the type is absent.
        int result = 0;
        for (int i = 0; i < objList.size(); i++) {
            if (((Segment) get(i)).getSegmentType()
                    .equalsIgnoreCase(segType)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Add a Segment.
     * @param value the new Segment that is added at the end of the segment list
     * @return returns the added segment
     */
    public Segment addSegment(Segment value) {
        // The segment's owner and delimiters are replaced by this message's.
        return (Segment) super.add(value);
    }
    
    /**
     * Add a segment.
     * @param value the segment as hl7 encoded String
     * @return the parsed segment
     * @throws Exception model exceptions or parsing exception occur
     */
    public Segment addSegment(String value) throws Exception {
        // Returns null when the segment cannot be created; its class is chosen from the first
        // three characters.
        return (Segment)super.add(value);
    }
    
    /**
     * Search by type in specific stream position for a Segment.
     * @param segName the name of the segment
     * @param offset offset from where it could look for a segment
     * @return the index of the segment that is available after or including offset
     */
    public int indexOf(String segName, int offset) {
        // Returns the 1-based position usable with getSegment(int), or -1 when not found.
        for (int i = offset; i <= objList.size(); i++) {
            if (getSegment(i).getSegmentType().equals(segName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Search by type for a segment.
     * @param segName the name of the segment
     * @return the absolute index of the segment in the message
     */
    public int indexOf(String segName) {
        return indexOf(segName, 1);
    }

    /**
     * Last index of segment with the specified type.
     * @param segName the name of the segment  
     * @return the last index of specified segment type, if not used -1
     */
    public int lastIndexOf(String segName) {
        for (int i = objList.size() - 1; i != -1; i--) {
            if (((Segment) get(i)).getSegmentType().equals(segName)) {
                // Converts to 1-based: the last of three segments gives 3.
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Extract the hl7 result string from the acknowledge (MSA) segment.
     * @return return the hl7 return code
     * @throws Exception parse exception
     */
    public String getAcknowledgeResult() throws Exception {
        // Returns the encoded, not decoded, acknowledgement code; throws SegmentSequenceException
        // when there is no MSA.
        return ((MSA) getSegment("MSA")).getAcknowledgementCode().toString();
    }

    /**
     * Result of getAcknowledgeResult() in MSA must be "AA" or "CA".
     * @return true Operation must had sucessful
     * @throws Exception parsing exception occur
     * @see #getAcknowledge(String, String, String)
     */
    public boolean isAcknowledgeAccept() throws Exception {
        String ackCode = getAcknowledgeResult();
        // The comparison is exact and case-sensitive.
        return ackCode.equals("AA") | ackCode.equals("CA");
    }


    /**
     * Create a acknowledge message.
     * @param messageType the message type code of the acknowledge message (e.g.:"ACK")
     * @param value the value with reference
     * @param ackCode the ack code (e.g.: AA/AE/AR)
     * @return
     *         The new acknowledge message.
     * @throws Exception a exception thrown during creation of the acknowledge message occur
     */
    public Message getAcknowledge(String messageType, String value, String ackCode) throws Exception {
        Message ackMsg = new Message(this.log);
        // Shares this message's Delimiters instance, so re-parsing either message changes both.
        ackMsg.setDelimiters(delimiters);
        // The header starts from this message's MSH text and only the fields set below are
        // changed; MSA-2 takes the control ID from this header.
        MSH msh = new MSH(new Segment(getMSH().toString()));
        msh.setSendingApplication(getMSH().getReceivingApplication());
        msh.setSendingFacility(getMSH().getReceivingFacility());
        msh.setReceivingApplication(getMSH().getSendingApplication());
        msh.setReceivingFacility(getMSH().getSendingFacility());
        msh.setDateTimeOfMessage(new Date());
        msh.setMessageType(messageType, "");
        ackMsg.addSegment(msh);
        
        MSA msa = new MSA();
        msa.setAcknowledgementCode(ackCode);
        msa.setMessageControlID(msh.getMessageControlID().toDecodedString());
        // The same value goes into field 3 and into the error condition.
        msa.setField(3, new CE(value));
        msa.setErrorCondition(new CE(value));
        
        ackMsg.addSegment(msa);
        return ackMsg;
    }

    /**
     * Create a successful acknowledge message.{@link #getAcknowledge(String, String, String)}.
     * @param messageType message type of acknowledge message.
     * @return
     *         positive acknowledge message
     * @throws Exception NPE or other Exception occur during build of the AA-message
     */
    public Message getAcknowledgeAccept(String messageType) throws Exception {
        return getAcknowledge(messageType, "", "AA");
    }

    /**
     * Create a successful "ACK" acknowledge message.
     * @return
     *         ACK positive acknowledge message
     * @throws Exception NPE or other Exception occur during build of the AA-message
     */
    public Message getAcknowledgeAccept() throws Exception {
        return getAcknowledgeAccept("ACK");
    }

    /**
     * Create a faulty acknowledge message with a java exception inside the ERR segment.
     * @param e
     *            the throwed java exception for the ERR segment fill up.
     * @return
     *            acknowledge message with a java exception message inside the ERR-Segment
     * @throws Exception NPE or other Exception occur during build of the AE-message
     */
    public Message getAcknowledgeError(Exception e) throws Exception {
        // The ERR segment is appended after MSA.
        Message msg = this.getAcknowledge("ACK", e.getMessage(), "AE");
        ERR err = new ERR(e);
        msg.addSegment(err);
        return msg;
    }

    /**
     * Interpret and process this message with overwritten message model logic.
     * @return return the sucess of the process
     * @throws Exception Parsing or logic exception occur during process()
     * @see #getAcknowledgeAccept()
     * @see #getAcknowledgeError(Exception) 
     */
    public Message process() throws Exception {
        // This base version rejects every message with an AE acknowledgement. log must be non-null
        // here, unlike in HL7Object, which checks it.
        String logTxt = "Unsupported message type " + 
                        getMSH().getMessageType().toDecodedString() + " !";
        log.error(logTxt);
        return this.getAcknowledgeError(
                new UnsupportedMessageTypeException(logTxt, getMSH().getMessageType()));
    }

    protected Class getClientClassType(int index, String classValue) {
        // Null means padding, which yields a plain Segment.
        if (classValue == null) {
            return Segment.class;
        } else {
            // Text shorter than three characters makes substring throw outside the try;
            // set(String) catches it, so parse drops such a line, such as the empty one in
            // "MSH...\r\rPID...".
            String segClassName = "de.ixderex.hl7.model.segments." +
                                   classValue.substring(0, 3);
            try {
                return Class.forName(segClassName);
            } catch (Exception e) {
                // Unknown names fall back to Segment; log must be non-null here.
                log.info("Unknown or unsupported segment type '" + classValue.substring(0, 3) + "' !");
                return Segment.class;    
            }
        }
    }

    /**
     * Segments are split only at '\r'; with "\r\n" line ends, each following segment starts with
     * '\n', its type lookup fails, and it becomes a plain Segment.
     */
    public char getClientDelimiter() {
        return Delimiters.segmentTerminator;
    }
}

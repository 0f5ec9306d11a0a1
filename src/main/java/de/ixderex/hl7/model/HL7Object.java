package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.Segment;
import de.ixderex.hl7.model.segments.fields.FieldId;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The base class of every message segment and data field type of this model.
 * This class deliver the base logic of hl7 based self recursive string
 * interpretation and generation algorithm.
 * <p>an example:<br/>
 * HL7Object msg = new Message(log);<br/>
 * msg.parse("MSH|^~\\&amp;|SendApp|SendFac|RecvApp|" + <br/>
 *         "hospital.example|20050323120509||ORU^R01|1234567|P|2.4|||NE|NE||UNICODE UTF-8<br/>
 *         |DE|<br/>
 * "PID||12345|12345|12345||Test^User||19271101|M|||Teststr.^^Testort^^666666||||||||||||||||||");<br/>
 * msg.get(1).get(7).get(2).parse("Test");<br/>
 * <br/>
 * It is a recursive structure. Every field contain elements of a specific other class or itself:<br/>
 * <br/>
 * Message<br/>
 * .get(1) -> Segment Class<br/>
 * &nbsp;&nbsp;.get(7) ->
 * Field or Datatype Class<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;.get(2) -> Component
 * Class<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.get(2) -> SubComponent Class (in
 * normal case, set to the HL7Object type)<br/>
 * <br/>
 * The hole structure is encapsulated in this {@linkplain HL7Object} class.<br/>
 * In this class is a list for holding hl7 date elements and furthermore two
 * values to parse and generate hl7 encoded string.<br/>
 * Pay attention to the field {@link #objValue objValue} of this class that
 * holds the value of an element without client delimiter. <br/>
 * 
 * @see Message
 * @see Segment
 */
public abstract class HL7Object {

    /** Logger for log. */
    protected Logger log;

    /**
     * Gives the version number.
     * @return returns the hl7 model version
     */
    public static final String getVersion() {
        return "ixderex Hl7 model Version 1.1.0.0 beta";
    }

    /**
     * index is 1-based (list position plus one); classValue is the text about to be parsed, or
     * null when the list is only being padded.
     */
    protected abstract Class getClientClassType(int index, String classValue);

    /**
     * A value of 0 marks a leaf: parse then stores the whole text in objValue instead of splitting
     * it.
     */
    public abstract char getClientDelimiter();

    /** The list which contain every hl7 element. */
    protected Vector objList = new Vector();

    /**
     * The delimiters used to parse and generate the hl7 string.
     */
    protected Delimiters delimiters = new Delimiters();
    
    /**
     * Null for a root or detached object; getIndex needs it set.
     */
    protected HL7Object owner = null;
    
    /** The parsed text of an element that has no client delimiter. */
    protected String objValue = "";

    /**
     * Gives the number of the sub elements.
     * @return returns the count of hl7 elements
     */
    public int getCount() {
        return objList.size();
    }

    public int length() {
        return this.toString().length();
    }
    
    public void setOwner(HL7Object _owner){
        this.owner = _owner;
    }
    
    public HL7Object getOwner(){
        return this.owner;
    }
    
    /**
     * Stores the reference, so a later in-place change such as Message.parse makes is seen by
     * every holder.
     */
    public void setDelimiters(Delimiters d){
        this.delimiters = d;
    }

    /**
     * Make the internal hl7 related object buffer to the new size.
     * The list is filled up with new empty hl7 objects of the client
     * class type of this class.
     * @param newSize
     *            the new size of the hl7 objects that have to buffered in this
     *            list
     */
    protected void increaseSize(int newSize) {
        // Failures, such as a client class without a public no-argument constructor, are only
        // logged; the list then stays short and get throws ArrayIndexOutOfBoundsException.
        try {
            while (this.objList.size() < newSize) {
                HL7Object o = (HL7Object) getClientClassType(objList.size() + 1, null).newInstance();
                o.setOwner(this);
                o.setDelimiters(delimiters);
                o.log = log;
                this.objList.add(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.error(e, e);
            }
        }
    }

    /**
     * Test set the specific index to the parsed String.
     * (Must have same class Type!).
     * @param index the index of the hl7 element that have to be set
     * @param value the value of that should be set as new hl7 element
     * @return returns the set element
     */
    protected HL7Object set(int index, HL7Object value) {
        // Pads first so Vector.set has a slot; an element already at index is replaced, and
        // value's owner and delimiters are overwritten.
        this.increaseSize(index + 1);
        value.setOwner(this);
        value.setDelimiters(delimiters);
        this.objList.set(index, value);
        return value;
    }

    /**
     * Test set the specific index to the parsed String.
     * (Must have same class Type!).
     * @param index the index of the hl7 element that have to be set
     * @param value the value that is set as new internal value
     * @return returns the set element, or null on error
     */
    protected HL7Object set(int index, String value) {
        HL7Object result;
        try {
            // The child type is chosen from the text before it is parsed; any exception is logged
            // as fatal and null is returned.
            result = (HL7Object) getClientClassType(index + 1, value).newInstance();
            result = this.set(index, result);
            result.parse(value);
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.fatal(e, e);
            }
            result = null;
        }
        return result;
    }

    /**
     * Add the specific index to the parsed String.
     * @param value
     *            the value that is set as new hl7 element
     * @return returns the added object
     */
    protected HL7Object add(HL7Object value) {
        return this.set(this.objList.size(), value);
    }

    /**
     * Add this value as a string parsed to the set method.
     * @param value
     *            the value that is set as new internal value
     * @return returns the added object
     * @see #set(int, String)
     * @exception Exception 
     */
    protected HL7Object add(String value) throws Exception{
        return this.set(this.objList.size(), value);
    }

    public int indexOf(HL7Object value) {
        return objList.indexOf(value);
    }

    /**
     * Gets a specific index of hl7 objects. If the object size is smaller than
     * the specified index, the list is filled with new hl7 objects that have
     * the specific class type of the HL7Object until the list size have get the
     * index.
     * @param index the key of the hl7 element 
     * @return The HL7Object model object at index.
     */
    public HL7Object get(int index) {
        // Reading past the end grows the list with empty children, so get changes getCount and,
        // for a Message, the encoded output.
        this.increaseSize(index + 1);
        return (HL7Object) this.objList.get(index);
    }

    /**
     * Parse a hl7 coded string.
     * The return methode is a little outfit for easiest programming. The problem is, that during
     * parsing an error can occur because of the special constellation of hl7 coded string.
     * Catch the exception, don't throw.
     * @param encodedText the text to interpret 
     * @return HL7 parsed HL7Object or null as error occurring
     */
    public HL7Object parse(String encodedText) {
        // Earlier content is always discarded; null input parses like an empty string.
        try {
            /* Reset */
            objList.clear();
            objValue = "";
            
            if (encodedText == null) {
                encodedText = "";
            }
            if (getClientDelimiter() != 0) {
                String data = encodedText;
                
                // Text equal to the encoding characters, such as "^~\&", becomes one child, so
                // MSH-2 is not split at its own component separator.
                if (!data.equals(this.delimiters.getEncodingChars())) {
                    StringBuffer buffer = new StringBuffer();
                    for (int pos = 0; pos < data.length(); pos++) {
                        // An escape sequence such as \S\ is copied through its closing escape
                        // character, so the delimiters inside it do not split. Position 6 is
                        // skipped because that is the escape character in "MSH|^~\&". An unclosed
                        // sequence runs to the end.
                        if (!(this instanceof Message) && pos != 6 && data.charAt(pos) == delimiters.escapeSeparator) {
                            buffer.append(data.charAt(pos));
                            for (pos++; pos < data.length(); pos++) {
                                buffer.append(data.charAt(pos));
                                if (data.charAt(pos) == delimiters.escapeSeparator) {
                                    break;
                                }
                            }
                        } else if (data.charAt(pos) == getClientDelimiter()) {
                            add(buffer.toString());
                            buffer = new StringBuffer();
                        } else {
                            buffer.append(data.charAt(pos));
                        }
                    }
                    // Below message level the last piece is always added: "A^" gives two children
                    // and "" gives one. A message drops an empty tail, so a final '\r' adds no
                    // segment.
                    if (!(this instanceof Message) || buffer.length() != 0) {
                        add(buffer.toString());
                    }
                } else {
                    add(data);
                }
            } else {
                // Leaf text is kept exactly as given; escape sequences are not decoded here.
                this.objValue = encodedText;
            }

            return this;
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.error("HL7 parsing error", e);
            }
            return null;
        }
    }

    /**
     * Is true when this object is empty, i.e. its encoded string is empty.
     * @return is true when the object is null
     */
    public boolean isNull() {
        // Below message level, trailing empty children encode to nothing, so an object whose
        // children are all empty also counts as null.
        return this.toString().length() == 0;
    }

    /**
     * Encode String. Value encoding for Messaging. Delimiters are escaped as
     * \F\, \S\, \T\, \R\ and \E\, control characters as \Xhh\. So e.g. a "^"
     * inside a value is encoded in "\S\".
     * 
     * @param data the string that have to been encode
     * @param del State of the current delimiter 
     * @return encoded string
     */
    public static String encodeString(String data, Delimiters del) {
        return encodeString(data, del, null, -1);
    }
    
    /**
     * Encode String. Value encoding for Messaging. Delimiters are escaped as
     * \F\, \S\, \T\, \R\ and \E\, control characters as \Xhh\. So e.g. a "^"
     * inside a value is encoded in "\S\".
     * @param data the string that have to been encode
     * @param del State of the current delimiter 
     * @param fieldId the field if of the data that have to been encoded
     * @param componentIndex
     *            this is the index of the current data, 1 means a single
     *            datatype is set, 2-n means a composite datatype
     * @return encoded string
     */
    public static String encodeString(String data, Delimiters del, FieldId fieldId , int componentIndex) {
        // Tests run in this order: with the defaults, "a^b" becomes "a\S\b" and the escape
        // character becomes "\E\". Control characters below 32 get two upper-case hex digits, so a
        // tab gives "\X09\". All other characters pass unchanged.
        String result;
        StringBuffer buffer = new StringBuffer();
        char esc = del.escapeSeparator;
        for (int pos = 0; pos < data.length(); pos++) {
            char c = data.charAt(pos);
            if (c == del.fieldSeparator) {
                buffer.append(esc);
                buffer.append('F');
                buffer.append(esc);
            } else if (c == del.componentSeparator) {
                buffer.append(esc);
                buffer.append('S');
                buffer.append(esc);
            } else if (c == del.subComponentSeparator) {
                buffer.append(esc);
                buffer.append('T');
                buffer.append(esc);
            } else if (c == del.repetitionSeparator) {
                buffer.append(esc);
                buffer.append('R');
                buffer.append(esc);
            } else if (c == del.escapeSeparator) {
                buffer.append(esc);
                buffer.append('E');
                buffer.append(esc);
            } else if (c < 32) {
                buffer.append(esc);
                buffer.append("X");
                if (Integer.toHexString(c).length() % 2 == 1) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(c).toUpperCase());
                buffer.append(esc);
            } else {
                buffer.append(c);
            }
        }
        result = buffer.toString();
        return result;
    }

    /**
     * Decoded and trimmed string with the leading zeros removed.
     * 
     * @return the string without leading zeros
     */
    public String toLeftZeroTrimString() {
        // For example, " 0042 " gives "42" and "000" gives "".
        String result = this.toDecodedString().trim();
        try {
            // charAt on an empty string throws, which ends the loop.
            while (result.charAt(0) == '0') {
                result = result.substring(1);
            }
        } catch (Exception e) {
            // the string became empty
        }

        return result;
    }

    /**
     * Current index of this element in the list of its parent object.
     * @return returns the index of this object in the list of its owner,
     * -1 if it is not contained there
     */
    public int getIndex() {
        // The index is 0-based, unlike Message segment indexes; throws NullPointerException when
        // owner is null.
        return this.owner.objList.indexOf(this);
    }
    
    /**
     * Get the string that holds all components og the hl7 object
     * in Hl7 coded format.
     * @return returns the hl7 coded String
     */
    public String toEncodedString() {
        // A leaf's list is empty, so this base version returns "" for it; objValue is not read
        // here.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < objList.size(); i++) {
            // MSH-2 is always written from the current delimiters, not from the stored child. With
            // & instead of &&, get(0).toString() runs on every iteration; element 0 exists here,
            // so no padding occurs.
            if (this instanceof Segment & i == 1 & get(0).toString().equals("MSH")) {
                b.append(this.delimiters.getEncodingChars());
            } else {
                b.append(objList.get(i).toString());
            }
            b.append(getClientDelimiter());
        }
        // Below message level, trailing delimiters are stripped, so "A^B^^" encodes as "A^B"; a
        // message keeps a '\r' after every segment.
        if (!(this instanceof Message)) {
            while (b.length() != 0 && b.charAt(b.length() - 1) == getClientDelimiter()) {
                b.deleteCharAt(b.length() - 1);
            }
        }
        return b.toString();
    }

    /**
     * Gets the string that holds all components og the hl7 object in
     * decoded format, joined with the client delimiters.
     * @return decoded string
     */
    public String toDecodedString() {
        StringBuffer b = new StringBuffer();
        
        for (int i = 0; i < objList.size(); i++) {
            if (this instanceof Segment & i == 1 & get(0).toDecodedString().equals("MSH")) {
                b.append(this.delimiters.getEncodingChars());
            } else {
                b.append(((HL7Object) objList.get(i)).toDecodedString());
            }
            b.append(getClientDelimiter());
        }
        if (!(this instanceof Message)) {
            while (b.length() != 0 && b.charAt(b.length() - 1) == getClientDelimiter()) {
                b.deleteCharAt(b.length() - 1);
            }
        }
        return b.toString();
    }

    public String toString() {
        return this.toEncodedString();
    }
}

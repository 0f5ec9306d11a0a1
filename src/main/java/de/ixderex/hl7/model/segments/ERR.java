/*
 * Models one "ERR" segment whose fields are read and written by one-based position through the
 * inherited getField and setField. Besides the plain and copying constructors, the exception
 * constructor turns an exception into a filled error record. It walks from the object the
 * exception points at up through its owners to fill the location in field 2, then copies that
 * location into field 1. It picks a numeric code from the exception's class for fields 1 and 3,
 * and stores the message in field 8. getFieldId maps the twelve positions to identifiers and, for
 * most, a type class.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.ApplicationInternalException;
import de.ixderex.hl7.model.ApplicationRecordLockedException;
import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.DuplicateKeyIndentifierException;
import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.Hl7UnspecifiedException;
import de.ixderex.hl7.model.RequiredFieldException;
import de.ixderex.hl7.model.SegmentSequenceException;
import de.ixderex.hl7.model.TableValueNotFoundException;
import de.ixderex.hl7.model.UnknownKeyIndentifierException;
import de.ixderex.hl7.model.UnsupportedEventCodeException;
import de.ixderex.hl7.model.UnsupportedMessageTypeException;
import de.ixderex.hl7.model.UnsupportedProcessingIdException;
import de.ixderex.hl7.model.UnsupportedVersionIdException;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.RepeatableField;
import de.ixderex.hl7.model.segments.fields.components.Component;
import de.ixderex.hl7.model.segments.fields.components.subcomponents.Subcomponent;
import de.ixderex.hl7.model.segments.fields.datatypes.CWE;
import de.ixderex.hl7.model.segments.fields.datatypes.ELD;
import de.ixderex.hl7.model.segments.fields.datatypes.ERL;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.XTN;

public class ERR extends Segment
{
    public ERR()
    {
        super("ERR");
    }
    
    public ERR(Segment segment)
    {
        super(segment);
    }
    
    public ERR(Exception exception)
    {
        super("ERR");
        // Every step sits in one try block. If any call throws, the stack trace is printed and the
        // constructor returns a segment holding only what was set before the failure.
        try
        {
            // Severity is "E" whatever the exception type.
            this.setSeverity("E");
            // Only Hl7UnspecifiedException carries a pointer to an HL7 object. For any other
            // exception the location stays empty and only the code and message are filled.
            if (exception instanceof Hl7UnspecifiedException)
            {
                HL7Object pointer = ((Hl7UnspecifiedException)exception).getHl7Object();
                if (pointer != null)
                {
                    // The walk climbs one owner level per matching step, so it can start at any
                    // level: a pointer to a Component skips the subcomponent step, and one to a
                    // Segment goes straight to the last step. An index of -1 leaves that part of
                    // the location unset.
                    int index;
                    if (pointer instanceof Subcomponent)
                    {
                        // Stored indexes are zero-based and the location is one-based. For
                        // example, a subcomponent at index 0 inside a component at index 2 yields
                        // subcomponent number 1 and component number 3.
                        if ((index = pointer.getIndex()) != -1)
                            this.getErrorLocation().setSubComponentNumber(index + 1);
                        pointer = pointer.getOwner();
                    }
                    if (pointer instanceof Component)
                    {
                        if ((index = pointer.getIndex()) != -1)
                            this.getErrorLocation().setComponentNumber(index + 1);
                        pointer = pointer.getOwner();
                    } 
                    if (pointer instanceof Field)
                    {
                        // For a field, the position comes from its owner's index, taken as it is
                        // with no +1, and the walk then moves on to that owner.
                        if ((index = pointer.getOwner().getIndex()) != -1)
                            this.getErrorLocation().setFieldPosition(index);
                        pointer = pointer.getOwner();
                    }
                    if (pointer instanceof RepeatableField)
                    {
                        pointer.getIndex();
                        pointer = pointer.getOwner();
                    }
                    // The segment's type name is written as the segment id even when its index is
                    // -1 and no sequence number is set.
                    if (pointer instanceof Segment)
                    {
                        if ((index = pointer.getIndex()) != -1)
                            this.getErrorLocation().setSegmentSequence(index);
                        this.getErrorLocation().setSegmentId(((Segment)pointer).getSegmentType());
                    }
                }
            }
            
            // Copies the sequence, id and field position just written into field 2 over to field 1
            // as decoded strings. Field 1 therefore reflects the location only because these lines
            // run after the walk.
            this.getErrorCodeAndLocation().setSegmentSequence(this.getErrorLocation().getSegmentSequence().toDecodedString());
            this.getErrorCodeAndLocation().setSegmentId(this.getErrorLocation().getSegmentId().toDecodedString());
            this.getErrorCodeAndLocation().setFieldPosition(this.getErrorLocation().getFieldPosition().toDecodedString());
            // The instanceof chain is tested in this order and the first match wins, so an
            // exception that is an instance of two listed classes gets the earlier code. Each
            // branch writes the same number into field 1 and, as a new CWE, into field 3.
            if (exception instanceof ApplicationInternalException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(207);
                this.setHl7ErrorCode(new CWE(207));
            }
            else if (exception instanceof ApplicationRecordLockedException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(206);
                this.setHl7ErrorCode(new CWE(206));
            }
            else if (exception instanceof DataTypeException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(102);
                this.setHl7ErrorCode(new CWE(102));
            }
            else if (exception instanceof DuplicateKeyIndentifierException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(205);
                this.setHl7ErrorCode(new CWE(205));
            }
            else if (exception instanceof RequiredFieldException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(101);
                this.setHl7ErrorCode(new CWE(101));
            }
            else if (exception instanceof SegmentSequenceException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(100);
                this.setHl7ErrorCode(new CWE(100));
            }
            else if (exception instanceof TableValueNotFoundException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(103);
                this.setHl7ErrorCode(new CWE(103));
            }
            else if (exception instanceof UnknownKeyIndentifierException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(204);
                this.setHl7ErrorCode(new CWE(204));
            }
            else if (exception instanceof UnsupportedEventCodeException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(201);
                this.setHl7ErrorCode(new CWE(201));
            }
            else if (exception instanceof UnsupportedMessageTypeException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(200);
                this.setHl7ErrorCode(new CWE(200));
            }
            else if (exception instanceof UnsupportedProcessingIdException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(202);
                this.setHl7ErrorCode(new CWE(202));
            }
            else if (exception instanceof UnsupportedVersionIdException)
            {
                this.getErrorCodeAndLocation().setCodeIdentifyingError(203);
                this.setHl7ErrorCode(new CWE(203));
            }
            else
            {
                // Any exception class not listed above falls back to 207, the same code
                // ApplicationInternalException gets.
                this.getErrorCodeAndLocation().setCodeIdentifyingError(207);
                this.setHl7ErrorCode(new CWE(207));
            }
            // The exception's message becomes the user message in field 8, run through
            // encodeString with the segment's delimiters.
            this.setUserMessage(exception.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Getters cover positions 1 to 6, 8 and 12, and each call wraps the stored field in a new
     * typed object.
     */
    public ELD getErrorCodeAndLocation()
    {
        return new ELD( getField(1));
    }
    
    public ERL getErrorLocation()
    {
        return new ERL( getField(2));
    }
    
    public CWE getHl7ErrorCode()
    {
        return new CWE( getField(3));
    }
    
    public ID getSeverity()
    {
        return new ID( getField(4));
    }
    
    public CWE getApplicationErrorCode()
    {
        return new CWE( getField(5));
    }
    
    public ST getApplicationErrorParameter()
    {
        return new ST( getField(6));
    }
    
    public ST getUserMessage()
    {
        return new ST( getField(8));
    }
    
    public XTN getHelpDeskContactPoint()
    {
        return new XTN( getField(12));
    }
    
    public void setErrorLocation(ERL value)
    {
        setField(2, value);
    }
    
    public void setHl7ErrorCode(CWE value)
    {
        setField(3, value);
    }
    
    /**
     * String setters pass the value through encodeString with the segment's delimiters before
     * storing it. Typed setters hand the given object straight to setField.
     */
    public void setSeverity(String value)
    {
        setField( 4, encodeString( value, delimiters));
    }
    
    public void setApplicationErrorCode(CWE value)
    {
        setField(5, value);
    }
    
    public void setApplicationErrorParameter(String value)
    {
        setField( 6, encodeString( value, delimiters));
    }
    
    public void setUserMessage(String value)
    {
        setField( 8, encodeString( value, delimiters));
    }
    
    public void setHelpDeskContactPoint(XTN value)
    {
        setField(12, value);
    }

    /**
     * Returns the identifier for a one-based field position, plus its type class where one is
     * given. Positions 7 and 9 to 11 carry only a number, and any position outside 1 to 12 yields
     * null.
     */
    protected FieldId getFieldId(int indexOfField)
    {
        switch (indexOfField)
        {
            case 1: return new FieldId( 24, ELD.class);
            case 2: return new FieldId( 1812, ERL.class);
            case 3: return new FieldId( 1813, CWE.class);
            case 4: return new FieldId( 1814, ID.class);
            case 5: return new FieldId( 1815, CWE.class);
            case 6: return new FieldId( 1816, ST.class);
            case 7: return new FieldId( 1817);
            case 8: return new FieldId( 1818, ST.class);
            case 9: return new FieldId( 1819);
            case 10: return new FieldId( 1820);
            case 11: return new FieldId( 1821);
            case 12: return new FieldId( 1822, XTN.class);
        }
        return null;
    }
}

/*
 * Models an HL7 ORC (common order) segment on top of Segment, which holds the fields by position.
 * Typed getters wrap the raw value at a fixed position in a datatype object such as EI, TS or XCN.
 * Setters either hand a datatype object to setField or first run a plain string through
 * encodeString with the segment's delimiters. getFieldId tells the base class which id number and
 * datatype class describe each position. The constants supply the two-letter codes written to
 * field 1 (order control) and field 5 (order status).
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CWE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.EIP;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.TQ;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XAD;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;
import de.ixderex.hl7.model.segments.fields.datatypes.XON;
import de.ixderex.hl7.model.segments.fields.datatypes.XTN;

import java.util.Date;

public class ORC extends Segment
{
	/**
	 * CTRL_ codes belong in field 1 and STATUS_ codes in field 5; "DC", "SC" and "CA" occur in
	 * both groups, so a code only has meaning together with the field it was read from.
	 */
	public static final String CTRL_NEW_ORDER = "NW";
    public static final String CTRL_CANCEL_ORDER_REQUEST = "CA";
    public static final String CTRL_SEND_ORDER_NUMBER = "SN";
    public static final String CTRL_DISCONTNIUE_ORDER_REQ = "DC";
    public static final String CTRL_NUMBER_ASSIGNED = "NA";
    public static final String CTRL_STATUS_CHANGED = "SC";
    public static final String CTRL_ORDER_CANCELED = "OC";
    public static final String STATUS_ORDER_COMPLETED = "CM";
    public static final String STATUS_ORDER_DISCONTINUED = "DC";
    public static final String STATUS_ORDER_IN_PROGRESS = "IP";
    public static final String STATUS_ORDER_CANCELED = "CA";
    public static final String STATUS_SCHEDULED = "SC";
    public static final String STATUS_ORDER_WAS_DISCONTINUED = "OD";

	/**
	 * Builds an ORC from an existing Segment through the matching base constructor, so the typed
	 * accessors below work on that segment's fields.
	 */
	public ORC(Segment orc)
	{
		super(orc);
	}

	/**
	 * Starts a new segment named ORC, for building outgoing data with the setters.
	 */
	public ORC()
	{
		super("ORC");
	}

	/**
	 * Compares the text of field 1 against the seven CTRL_ constants in turn. Any other code
	 * yields a message rather than an exception, so callers cannot tell success from failure by
	 * type; for example, "XO" gives "Order control code 'XO' is unknown!".
	 */
	public String getOrderControlAsLong()
	{
		String oc = getOrderControl().toString();

		if (oc.equals(CTRL_NEW_ORDER))
		{
			return ("New order");
		}
		else if (oc.equals(CTRL_CANCEL_ORDER_REQUEST))
		{
			return ("Cancel order request");
		}
		else if (oc.equals(CTRL_NUMBER_ASSIGNED))
		{
			return ("Number assigned");
		}
		else if (oc.equals(CTRL_DISCONTNIUE_ORDER_REQ))
		{
			return ("Discontinue order request");
		}
		else if (oc.equals(CTRL_SEND_ORDER_NUMBER))
		{
			return ("Send order number");
		}
		else if (oc.equals(CTRL_STATUS_CHANGED))
		{
			return ("Status changed");
		}
		else if (oc.equals(CTRL_ORDER_CANCELED))
		{
			return ("Order canceled");
		}
		else
		{
			return ("Order control code '" + oc + "' is unknown!");
		}
	}

	/**
	 * Each getter builds a new datatype wrapper around the raw value of its field on every call.
	 */
	public ID getOrderControl()
	{
		return (new ID(getField(1)));
	}

	public EI getPlacerOrderNumber()
	{
		return (new EI(getField(2)));
	}

	public EI getFillerOrderNumber()
	{
		return (new EI(getField(3)));
	}

	public EI getPlacerGroupNumber()
	{
		return (new EI(getField(4)));
	}

	public ID getOrderStatus()
	{
		return (new ID(getField(5)));
	}

	public TQ getQuantityTiming()
	{
		return (new TQ(getField(7)));
	}

	/**
	 * Read as TS here, and written from a java.util.Date by setDateTimeOfTransaction.
	 */
	public TS getDateTimeofTransaction()
	{
		return (new TS(getField(9)));
	}

	public XCN getEnteredBy()
	{
		return (new XCN(getField(10)));
	}

	public XCN getOrderingProvider()
	{
		return (new XCN(getField(12)));
	}

	public XTN getCallBackPhone()
	{
		return new XTN(getField(14));
	}

	public TS getOrderEffectiveDateTime()
	{
		return new TS(getField(15));
	}

	public CE getOrderControlCodeReason()
	{
		return new CE(getField(16));
	}

	public CE getEnteringOrganization()
	{
		return new CE(getField(17));
	}

	/**
	 * String setters pass the value through encodeString with this segment's delimiters before
	 * storing it, while typed overloads hand the given object straight to setField.
	 */
	public void setOrderControl(String value)
	{
		setField(1, encodeString(value, delimiters));
	}

	public void setPlacerOrderNumber(EI value)
	{
		setField(2, value);
	}

	public void setFillerOrderNumber(EI value)
	{
		setField(3, value);
	}

	public void setPlacerGroupNumber(EI value)
	{
		setField(4, value);
	}

	/**
	 * Expects one of the STATUS_ codes, not the CTRL_ codes used by setOrderControl.
	 */
	public void setOrderStatus(String value)
	{
		setField(5, encodeString(value, delimiters));
	}

	public void setOrderStatus(ID value)
	{
		setField(5, value);
	}

	public void setQuantityTiming(TQ value)
	{
		setField(7, value);
	}

	/**
	 * Wraps the Date in a TS for field 9; the textual format is decided by TS.
	 */
	public void setDateTimeOfTransaction(Date date)
	{
		setField(9, new TS(date));
	}

	/**
	 * Builds an XCN from the person's data; setOrderingProvider offers the same conversion for
	 * field 12.
	 */
	public void setEnteredBy(MPerson value)
	{
		setField(10, new XCN(value));
	}

	public void setOrderingProvider(MPerson value)
	{
		setField(12, new XCN(value));
	}

	public void setOrderingProvider(XCN value)
	{
		setField(12, value);
	}

	public void setCallBackPhone(XTN value)
	{
		setField(14, value);
	}

	/**
	 * Stores the whole string encoded as one value instead of building XTN components.
	 */
	public void setCallBackPhone(String value)
	{
		setField(14, encodeString(value, delimiters));
	}

	public void setOrderEffectiveDateTime(TS value)
	{
		setField(15, value);
	}

	public void setOrderControlCodeReason(CE value)
	{
		setField(16, value);
	}

	public void setEnteringOrganization(String value)
	{
		setField(17, encodeString(value, delimiters));
	}

	public void setEnteringOrganization(CE value)
	{
		setField(17, value);
	}

	/**
	 * Covers every position from 1 to 30; the cases appear out of numeric order, which a switch
	 * does not depend on. Any index outside that range returns null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField)
	{
		switch (indexOfField)
		{
			case 1:
				return new FieldId(215, ID.class);
			case 2:
				return new FieldId(216, EI.class);
			case 3:
				return new FieldId(217, EI.class);
			case 4:
				return new FieldId(218, EI.class);
			case 5:
				return new FieldId(219, ID.class);
			case 7:
				return new FieldId(221, TQ.class);
			case 9:
				return new FieldId(223, TS.class);
			case 10:
				return new FieldId(224, XCN.class);
			case 12:
				return new FieldId(226, XCN.class);
			case 14:
				return new FieldId(228, XTN.class);
			case 15:
				return new FieldId(229, CE.class);
			case 16:
				return new FieldId(230, CE.class);
			case 17:
				return new FieldId(231, CE.class);
			case 20:
				return new FieldId(1310, CE.class);
			case 21:
				return new FieldId(1311, XON.class);
			case 26:
				return new FieldId(1641, CWE.class);
			case 27:
				return new FieldId(1642, TS.class);
			case 28:
				return new FieldId(615, CWE.class);
			case 29:
				return new FieldId(1643, CWE.class);
			case 6:
				return new FieldId(220, ID.class);
			case 23:
				return new FieldId(1313, XTN.class);
			case 25:
				return new FieldId(1473, CWE.class);
			case 30:
				// Uses the one-argument FieldId constructor, so no datatype class is attached to
				// position 30.
				return new FieldId(1644);
			case 8:
				return new FieldId(222, EIP.class);
			case 13:
				return new FieldId(227, PL.class);
			case 18:
				return new FieldId(232, CE.class);
			case 24:
				return new FieldId(1314, XAD.class);
			case 22:
				return new FieldId(1312, XAD.class);
			case 11:
				return new FieldId(225, XCN.class);
			case 19:
				return new FieldId(233, XCN.class);
			default:
				return null;
		}
	}
}

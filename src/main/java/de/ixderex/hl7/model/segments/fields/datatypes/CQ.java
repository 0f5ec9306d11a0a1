package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;

/**
 * The CQ data type.
 * Quantity with Units
 * <p><pre>
 * Format   : &lt;Quantity (NM)&gt;&amp;&lt;Units (CE)&gt;
 * Example  : 20&amp;cm&amp;L&amp;
 *
 * CQ.1 Quantity
 * CQ.2 Units
 * </pre><p>
 */
public class CQ extends FieldDataType {

	/**
	 * In "20&cm", "20" becomes the quantity (component 1) and "cm" the units (component 2).
	 */
	public CQ(String value)
	{
		super(value);
	}

    public CQ(String quantity, String units, FieldId fieldId)
    {
        // The field id goes to the base class before the components are set, so the setters run on
        // an object that already carries it.
        super(fieldId);
        setQuantity(quantity);
        setUnits(units);

    }

    public CQ(String quantity, String units)
    {

        // Without a field id the object keeps the base class default.
        setQuantity(quantity);
        setUnits(units);

    }

	/**
	 * Default constructor
	 * Creates an empty CQ structure.
	 */
	public CQ()
	{
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   field   the field that is the base structure
	 */
	public CQ(Field field)
	{
		super(field);
	}

	/**
	 * Returns the quantity.<p>
	 *
	 * @return  "Quantity"
	 */
	public HL7Object getQuantity()
	{
		return getComponent(1);
	}

	/**
	 * Returns the units.<p>
	 *
	 * @return  "Units" component
	 */
	public HL7Object getUnits()
	{
		return getComponent(2);
	}

	/**
	 * Sets the quantity component.<p>
	 *
	 * @param   value   Quantity
	 */
	public void setQuantity(String value)
	{
		// The quantity is kept as text, with no numeric check.
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the units component.<p>
	 *
	 * @param   value   Units
	 */
	public void setUnits(String value)
	{
		setComponent(2, encodeString(value, delimiters));

	}
}

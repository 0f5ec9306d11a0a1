package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.components.Component;

import java.util.Date;

/**
 * The CX data type.
 * Composite identifier with check digit.
 * <p><pre>
 * Format   : &lt;ID (ST)&gt;&amp;&lt;Check Digit (ST)&gt;&amp;&lt;Code Identifying the Check Digit Scheme Employed (ID)&gt;&amp;&lt;Assigning Authority (HD)&gt;
 *            &amp;&lt;Rev 2.1&gt;
 * Components    :	ID (ST) &lt;Primary ID&gt;
 * 			Check Digit (ST) &lt;secondary ID&gt;
 * 			Code Identifying the Check Digit Scheme Employed (ST) &lt;name&gt;
 * 			Assigning Authority (ST) &lt;organization&gt;
 * 			Rev 2.1
 * 			Identifier Type Code (ID)
 * 			Assigning Facility (HD)
 * 			Effective Date (DT)
 * 			Expiration Date (DT)
 *
 * Sub-Components    :
 *    Rev 2.1
 *    CX.6 &lt;Assigning Facility&gt;This component uniquely identifies any facility (e.g. "MCM123") associated with the
 *    assigning authority field (CX.4)
 *    CX.7 &lt;Effective date&gt; This component contains the first date when the identifier is valid.
 *    CX.8 &lt;Expiration date&gt; This component contains the last date when the identifier is valid.
 *    Rev. 2.1: Added optional component
 *    Rev 2.2: This is a repeatable data type.  Added name of default optional sub-component: &lt;ID&gt;</pre><p>
 * **********************
 * In HL7 the numbers are formed according to following fields
 * ID:ID - the id used for that component
 * CHECK_DIGIT:CHECK_DIGIT - the check-digit of the id
 * CODE_ID:CODE_ID - the code id
 * ASSIGNING_AUTHORITY:ASSIGNING_AUTHORITY - where has the person that number
 */
public class CX extends FieldDataType
{

	/**
	 * The raw string is handed to the base parser, and components follow the order ID, check
	 * digit, code, assigning authority, and so on.
	 */
	public CX(String value)
	{
		super(value);
	}

	/**
	 * Used by parser.
	 */
	public CX(Field field)
	{
		super(field);
	}

	/**
	 * Constructor.
	 */
	public CX(String id, String checkDigit, String codeID, String assigningAuth)
	{
		// Components are set in positional order, 1 to 4. Any later positions stay unset.
		setID(id);
		setCheckDigit(checkDigit);
		setCodeID(codeID);
		setAssigingAuthority(assigningAuth);
	}

	/**
	 * Constructor.
	 */
	public CX(String id, String checkDigit, String codeID, String assigningAuth, String identifierTypeCode)
	{
		// Adds the identifier type code as component 5.
		setID(id);
		setCheckDigit(checkDigit);
		setCodeID(codeID);
		setAssigingAuthority(assigningAuth);
		setIdentifierTypeCode(identifierTypeCode);
	}

	/**
 * Constructor.
 */
	public CX(String id, String checkDigit, String codeID, String assigningAuth, String identifierTypeCode, String assigningFacility)
	{
		// Adds the assigning facility as component 6. The dates (7 and 8) still have to be set
		// separately.
		setID(id);
		setCheckDigit(checkDigit);
		setCodeID(codeID);
		setAssigingAuthority(assigningAuth);
		setIdentifierTypeCode(identifierTypeCode);
		setAssigningFacility(assigningFacility);
	}

	/**
	 * Used by parser.
	 */
	public CX(Field field, FieldId fieldId)
	{
		super(field, fieldId);
	}

	/**
	 * Constructor.
	 */
	public CX(String id, String checkDigit, String codeID, String assigningAuth, FieldId fieldId)
	{
		// The field id goes to the base class before any component is set.
		super(fieldId);
		setID(id);
		setCheckDigit(checkDigit);
		setCodeID(codeID);
		setAssigingAuthority(assigningAuth);
	}

	// ==================================================================
	//   get'er
	// ==================================================================

	/**
	 * Returns the ID.
	 *
	 * @return  first component
	 */
	public Component getID()
	{
		return getComponent(1);
	}

	/**
	 * Returns the ID as a string with left zero trimmed.
	 * If the whole ID string contains zeros only one single zero will
	 * be returned.
	 *
	 * @return the ID as a string
	 *
	 * @throws DataTypeException
	 *             if the ID has no value
	 */
	public String getIdLeftZeroTrim() throws DataTypeException
	{
		// Leading zeros are stripped before validation. "000123" gives "123", and an all-zero ID
		// such as "0000" gives "0". An ID with no value makes validateId throw DataTypeException.
		return validateId(getComponent(1).toLeftZeroTrimString());
	}

	/**
	 * Returns the CheckDigit.
	 *
	 * @return  second component
	 */
	public Component getCheckDigit()
	{
		return getComponent(2);
	}

	/**
	 * Returns the CodeID.
	 *
	 * @return  third component
	 */
	public Component getCodeID(String s)
	{
		return getComponent(3);
	}

	/**
	 * Returns the AssigningAuthority.
	 *
	 * @return  fouth component
	 */
	public Component getAssigingAuthority()
	{
		return getComponent(4);
	}

	/**
	 * Returns the Identifier Type Code component.
	 *
	 * @return the type identifier code.
	 */
	public Component getIdentifierTypeCode()
	{
		return getComponent(5);
	}

	/**
	 * Returns the Assigning Facility component.
	 *
	 * @return the Assigning Facility.
	 */
	public Component getAssigningFacility()
	{
		return getComponent(6);
	}

	/**
	 * Returns the effective date component.<p>
	 *
	 * @return  the effective date.
	 */
	public Date getEffectiveDate()
	{
		// Components 7 and 8 are read as dates, not as plain components. The other getters return
		// the raw component.
		return parseDateComponent(7);
	}

	/**
	 * Returns the expiration date component.<p>
	 *
	 * @return  the expiration date.
	 */
	public Date getExpirationDate()
	{
		return parseDateComponent(8);
	}

	// ==================================================================
	//   set'er
	// ==================================================================

	/**
	 * Sets the ID component.
	 *
	 * @param   value   ID
	 */
	public void setID(String value)
	{
		// Each setter escapes delimiter characters in the value, so an ID containing '^' does not
		// shift the later components.
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the CheckDigit component.
	 *
	 * @param   value   CheckDigit
	 */
	public void setCheckDigit(String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	/**
	 * Sets the CodeID component.
	 *
	 * @param   value   CodeID
	 */
	public void setCodeID(String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

	/**
	 * Sets the AssignigAuthority component.
	 *
	 * @param   value   AssggningAuthority
	 */
	public void setAssigingAuthority(String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}

	/**
	 * Sets the Identifier Type Code component.
	 *
	 * @param   value
	 */
	public void setIdentifierTypeCode(String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

	/**
	 * Sets the name of the Assigning Facility component.
	 *
	 * @param   value
	 */
	public void setAssigningFacility(String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}

	/**
	 * Sets the effective date.<p>
	 * @param date the date.
	 **/
	public void setEffectiveDate(Date date)
	{
		// Dates go through setComponentDate, not encodeString, so the stored form comes from the
		// base class date format.
		setComponentDate(7, date);
	}

	/**
	 * Sets the expiration date.<p>
	 * @param date the date.
	 **/
	public void setExpirationDate(Date date)
	{
		setComponentDate(8, date);
	}


}

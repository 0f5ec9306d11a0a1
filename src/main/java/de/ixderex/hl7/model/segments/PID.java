package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPatient;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CWE;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.HD;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XAD;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;
import de.ixderex.hl7.model.segments.fields.datatypes.XTN;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * The PID segment contains data which can be used to identify a patient.
 */
public class PID extends Segment
{
	/**
	 * Builds a PID on top of an existing segment, passed straight to Segment's copy constructor.
	 */
	public PID(Segment pid)
	{
		super(pid);
	}

	public PID()
	{
		super("PID");
	}

	/**
	 * Appends one repetition to field 3. setPatientIdList instead replaces the whole field.
	 */
	public void addPatientIdList(CX value)
	{
		getRepetition(3).addRepetitionField(value);
	}

	public CX getPIDExt()
	{
		return (new CX(getField(2)));
	}

	/**
	 * Retrieves the list of ids for a patient as an {@link CX} object.
	 * @return	the {@link CX} object.
	 */
	public CX getPatientIdList()
	{
		return new CX(getField(3));
	}

	/**
	 * Reads a single repetition of field 3. getPatientIdList() wraps the field as a whole.
	 */
	public CX getPatientIdList(int repeatIndex)
	{
		return new CX(getRepetition(3).getRepetitionField(repeatIndex));
	}

	public CX getAlternatePatientID()
	{
		return (new CX(getField(4)));
	}

	/**
	 * Returns the complete name of a patient.
	 * @return	the {@link XPN} object.
	 */
	public XPN getPatientName()
	{
		return new XPN(getField(5));
	}

	public TS getDateTimeOfBirth()
	{
		return (new TS(getField(7)));
	}

	public IS getSex()
	{
		return (new IS(getField(8)));
	}

	public XAD getPatientAddress()
	{
		return (new XAD(getField(11)));
	}

	public XTN getPhoneNumberHome()
	{
		return (new XTN(getField(13)));
	}

	public XTN getPhoneNumberBusiness()
	{
		return (new XTN(getField(14)));
	}

	public CE getPrimaryLanguage()
	{
		return (new CE(getField(15)));
	}

	public CX getAccountNumber()
	{
		return (new CX(getField(18)));
	}

	public TS getDeathDateTime()
	{
		return new TS(getField(29));
	}

	public void setPIDExt(CX value)
	{
		setField(2, value);
	}

	public void setPatientIdList(CX value)
	{
		setField(3, value);
	}

	public void setAlternativeID(CX value)
	{
		setField(4, value);
	}

	public void setPatientName(MPatient value)
	{
		setField(5, new XPN(value));
	}

	public void setDateTimeOfBirth(Date date)
	{
		setField(7, new TS(date));
	}

	/**
	 * Null becomes an empty field rather than an error. Only an exact uppercase "W" is mapped to
	 * "F". Every other value, including "w", is stored unchanged.
	 */
	public void setSex(String value)
	{
		if (value == null)
		{
			value = "";
		}

		// replace German female value with American one!
		if (value.equals("W"))
		{
			value = "F";
		}

		setField(8, encodeString(value, delimiters));
	}

	public void setPatientAddress(MPatient value) //inverse to ::getPatientAddress()
	{
		setField(11, new XAD(value));
	}

	public void setPhoneHome(MPatient value)
	{
		setField(13, new XTN(value));
	}

	public void setPhoneBusiness(MPatient value)
	{
		setField(14, new XTN(value));
	}

	public void setPrimaryLanguage(String value) //inverse to ::getPrimaryLanguage()
	{
		setField(15, encodeString(value, delimiters));
	}

	public void setAccountNumber(CX value)
	{
		setField(18, value);
	}

	public void setDeathDateTime(Date value)
	{
		setField(29, new TS(value));
	}

	public void setDeathIndicator(boolean value)
	{
		// The death indicator is stored as "Y" or "N", never left empty.
		setField(30, encodeString(value == true ? "Y" : "N", delimiters));
	}

	@Override
	protected FieldId getFieldId(int indexOfField)
	{
		// Index 20 has no case, so it returns null just like 0 or any index above 39.
		switch (indexOfField)
		{
			case 1:
				return new FieldId(104, SI.class);
			case 2:
				return new FieldId(105, CX.class);
			case 3:
				return new FieldId(106, CX.class);
			case 4:
				return new FieldId(107, CX.class);
			case 5:
				return new FieldId(108, XPN.class);
			case 6:
				return new FieldId(109, XPN.class);
			case 7:
				return new FieldId(110, TS.class);
			case 8:
				return new FieldId(111, IS.class);
			case 9:
				return new FieldId(112, XPN.class);
			case 10:
				return new FieldId(113, CE.class);
			case 11:
				return new FieldId(114, XAD.class);
			case 12:
				return new FieldId(115, IS.class);
			case 13:
				return new FieldId(116, XTN.class);
			case 14:
				return new FieldId(117, XTN.class);
			case 15:
				return new FieldId(118, CE.class);
			case 16:
				return new FieldId(119, CE.class);
			case 17:
				return new FieldId(120, CE.class);
			case 18:
				return new FieldId(121, CX.class);
			case 19:
				return new FieldId(122, ST.class);
			case 21:
				return new FieldId(124, CX.class);
			case 22:
				return new FieldId(125, CE.class);
			case 23:
				return new FieldId(126, ST.class);
			case 24:
				return new FieldId(127, ID.class);
			case 25:
				return new FieldId(128, NM.class);
			case 26:
				return new FieldId(129, CE.class);
			case 27:
				return new FieldId(130, CE.class);
			case 28:
				return new FieldId(739, CE.class);
			case 29:
				return new FieldId(740, TS.class);
			case 30:
				return new FieldId(741, ID.class);
			case 31:
				return new FieldId(1535, ID.class);
			case 32:
				return new FieldId(1536, IS.class);
			case 33:
				return new FieldId(1537, TS.class);
			case 34:
				return new FieldId(1538, HD.class);
			case 35:
				return new FieldId(1539, CE.class);
			case 36:
				return new FieldId(1540, CE.class);
			case 37:
				return new FieldId(1541, ST.class);
			case 38:
				return new FieldId(1542, CE.class);
			case 39:
				return new FieldId(1840, CWE.class);
			default:
				return null;
		}
	}

	/**
	 * Prints the data of the patient (ids, name and birthdate) to a specified {@link Logger}.
	 * @param log	the {@link Logger} instance which is used for output.
	 */
	public void printShort(Logger log)
	{
		// Any exception from a getter or formatter stops the output. Lines already logged stay,
		// and the error goes to standard out and the stack trace rather than to the logger, so
		// nothing reaches the caller.
		try
		{
			log.info("\tHL7 FID : " + getPatientIdList().toDecodedString());
			log.info("\tHL7 PID : " + getPIDExt().toDecodedString());
			log.info("\tName    : " + getPatientName().toStringLong());
			log.info("\tBirthday: " + getDateTimeOfBirth().toStringLong("dd.MM.yyyy"));
			log.info("");

		}
		catch (Exception e)
		{
			System.out.println("printShort PID error!");
			e.printStackTrace();
		}
	}

	/**
	 * Prints the data of the patient (ids, name and birthdate) to a specified {@link Logger}.
	 * Additionally a prefix is printed in front of the patient id list.
	 * @param log		the {@link Logger} instance which is used for output.
	 * @param prefix	a prefix which is printed in front of the patient id list.
	 */
	public void printShort(Logger log, String prefix)
	{
		try
		{
			// The prefix is placed only in front of the field 3 text.
			log.info("\tHL7 FID : " + prefix + getPatientIdList().toDecodedString());
			log.info("\tHL7 PID : " + getPIDExt().toDecodedString());
			log.info("\tName    : " + getPatientName().toStringLong());
			log.info("\tBirthday: " + getDateTimeOfBirth().toStringLong("dd.MM.yyyy"));
			log.info("");
		}
		catch (Exception e)
		{
			System.out.println("printShort PID error!");
			e.printStackTrace();
		}
	}

	/**
	 * The same pat.ID is given to the wrappers for both field 3 and field 2. The one phone number
	 * fills both the home and business phone fields.
	 */
	protected void setPatientData(MPatient pat)
	{
		this.getPatientIdList().setID(pat.ID);
		this.getPIDExt().setID(pat.ID);
		this.setPatientName(pat);
		this.setDateTimeOfBirth(pat.getBirthdate());

		this.setSex(pat.getSex());
		this.setPatientAddress(pat);

		this.getPhoneNumberHome().setNumber(pat.getPhone());
		this.getPhoneNumberBusiness().setNumber(pat.getPhone());

		// set the primary language
		this.setPrimaryLanguage(pat.getLanguage());

		// set the date of death and state of death
		this.setDeathDateTime(pat.getDateOfDeath());
		// The date of death is stored first, even when null. The indicator then becomes "Y" only
		// for a date before now. A future date gives "N", and a null date throws inside the try
		// and also gives "N".
		try
		{
			this.setDeathIndicator(pat.getDateOfDeath().before(new Date()));
		}
		catch (Exception e)
		{
			this.setDeathIndicator(false);
		}
	}
}

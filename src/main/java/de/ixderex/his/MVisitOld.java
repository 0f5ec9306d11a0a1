/*
 * Holds one visit row of the hl7_pv table in memory and copies it between that table and callers.
 * A row is found by external visit number through readVisitID or by internal id through
 * getDbQuery, both run by inherited query code. read(ResultSet) then copies the columns into
 * string fields, and write(ResultSet) puts them back into an updatable row. Each visit date is
 * kept as text in the pattern yyyy.MM.dd HH:mm, so the Date getters parse and the Date setters
 * format on every call, while the two Text setters store text unchecked.
 */
package de.ixderex.his;

import de.ixderex.tools.Stack;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class MVisitOld extends MHisObject
{

	// ------------------------------------------------------------------------
	//
	// Daten
	//
	// ------------------------------------------------------------------------

	protected String visitIDext;

	/**
	 * Filled from the hl7_ini_profile column by read and written back to it by write.
	 */
	protected String	ADTFac;
	protected String	fid;
	protected String	pid;
	protected String	admitType;
	/**
	 * Visit dates are text in yyyy.MM.dd HH:mm, for example "2000.01.31 14:05". Empty or
	 * non-matching text makes the matching Date getter return null.
	 */
	protected String	admitDate;
	protected String	dischargeDt;
	/**
	 * When built by the five-argument setLocation, this holds five parts joined by '^'. The same
	 * separator is passed to Stack in getLocationStack.
	 */
	protected String	loc;
	protected String	locDate;
	protected String	priorLoc;
	protected String	priLoDate;
	protected String	attPhy;
	protected String	refPhy;
	protected String	diagnosis;
	protected String	anamnesis;
	protected String	comment;
	protected String	servFac;
	protected String	risPriority;
	protected String	risMobility;

	// ------------------------------------------------------------------------
	//
	// Konstruktoren
	//
	// ------------------------------------------------------------------------

	/**
	 * Creates a new instance of the object.
	 * 
	 * @para con A connection for operations on the disk.
	 */
	public MVisitOld(Connection con)
	{
		super(con);
		// Starts every field as an empty string, except the two RIS fields, so a new visit written
		// without setters stores no nulls for them.
		clear();
	}

	public MVisitOld(Connection con, String visitIDint)
	{
		super(con, visitIDint);
	}


	public MVisitOld(ResultSet rs) throws Exception
	{
		super(rs);
	}


	// ------------------------------------------------------------------------
	//
	// Datenzugriff
	//
	// ------------------------------------------------------------------------

	public void clear()
	{
		super.clear();

		visitIDext = "";

		ADTFac = "";
		fid = "";
		pid = "";
		loc = "";
		locDate = "";
		priorLoc = "";
		priLoDate = "";
		admitType = "";
		comment = "";
		diagnosis = "";
		anamnesis = "";
		admitDate = "";
		dischargeDt = "";
		attPhy = "";
		refPhy = "";
		servFac = "";
		// The two RIS fields get fixed non-empty defaults instead of "". read overwrites them from
		// hl7_pv_prioritaet and hl7_pv_transportart.
		risPriority = "kein Notfall";
		risMobility = "Gehend";
	}


	public boolean readVisitID(String visitIDext) throws Exception
	{
		// The visit number is bound as a statement parameter. getDbQuery instead builds the
		// internal id into the SQL text.
		return readFromQuery("select first * from hl7_pv where hl7_pv_visitnumber = ?", new String[ ]
		{ visitIDext });
	}


	public String getDbQuery(String visitIDint)
	{
		// The id is placed inside quotes with any quote doubled, so an id of ab'c becomes 'ab''c'.
		// A null id gives the text null inside the quotes.
		return "select first * from hl7_pv where hl7_pv_id = '" + escapeLiteral(visitIDint) + "'";

	}


	private static String escapeLiteral(String value)
	{
		// Doubling each single quote keeps the value inside one SQL string literal. Null is passed
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}


	public boolean read(ResultSet rs)
	{
		try
		{
			// Each column goes through iniVal before it is stored. A missing column throws, and
			// read returns false with the fields read up to that point already changed.
			this.ID = iniVal(rs.getString("hl7_pv_id"));

			this.visitIDext = iniVal(rs.getString("hl7_pv_visitnumber"));

			this.ADTFac = iniVal(rs.getString("hl7_ini_profile"));
			this.fid = iniVal(rs.getString("pat_fid"));
			this.pid = iniVal(rs.getString("pat_id"));
			this.loc = iniVal(rs.getString("hl7_pv_location"));
			this.locDate = iniVal(rs.getString("kis_locdate"));
			this.priorLoc = iniVal(rs.getString("hl7_pv_priorlocation"));
			this.priLoDate = iniVal(rs.getString("kis_prlodate"));
			this.admitType = iniVal(rs.getString("hl7_pv_aufnahmeart"));
			this.comment = iniVal(rs.getString("hl7_pv_anmerkung"));
			this.diagnosis = iniVal(rs.getString("hl7_pv_diagnose"));
			this.anamnesis = iniVal(rs.getString("hl7_pv_anamnese"));
			this.risMobility = iniVal(rs.getString("hl7_pv_transportart"));
			this.servFac = iniVal(rs.getString("hl7_pv_kostenstelle"));
			this.risPriority = iniVal(rs.getString("hl7_pv_prioritaet"));
			this.admitDate = iniVal(rs.getString("hl7_pv_aufnahmedatum"));
			this.dischargeDt = iniVal(rs.getString("hl7_pv_entlass"));
			this.refPhy = iniVal(rs.getString("kis_ueberweiser"));
			this.attPhy = iniVal(rs.getString("hl7_pv_verantwortlich"));
			try
			{
				// The pattern matches the one write uses. A null column or non-matching text makes
				// parse throw, which leaves the date null instead of failing the whole read.
				this.creationDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("hl7_pv_angelegt"));
			}
			catch (Exception e)
			{
				this.creationDate = null;
			}
			try
			{
				this.modifiedDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("hl7_pv_geaendert"));
			}
			catch (Exception e)
			{
				this.modifiedDate = null;
			}
			return true;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger log = Logger.getLogger("de.ixderex.his");
			log.error(e, e);
			return false;
		}
	}


	public boolean write(ResultSet rs)
	{
		try
		{
			// With an empty ID the hl7_pv_id column is left as the row has it. A null ID throws
			// here, so write returns false.
			if (!this.ID.isEmpty())
			{
				rs.updateString("hl7_pv_id", this.ID);
				// TODO: exception werfen?
			}

			rs.updateString("pat_id", this.pid);
			rs.updateString("pat_fid", this.fid);
			rs.updateString("hl7_pv_visitnumber", this.visitIDext);

			rs.updateString("hl7_ini_profile", this.ADTFac);
			// A null creationDate or modifiedDate makes format throw. write then returns false,
			// with the columns before it already updated in the row.
			rs.updateString("hl7_pv_angelegt", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(this.creationDate));
			rs.updateString("hl7_pv_location", this.loc);
			rs.updateString("hl7_pv_priorlocation", this.priorLoc);
			rs.updateString("hl7_pv_geaendert", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(this.modifiedDate));
			rs.updateString("hl7_pv_aufnahmeart", this.admitType);
			rs.updateString("hl7_pv_anmerkung", this.comment);
			rs.updateString("hl7_pv_diagnose", this.diagnosis);
			rs.updateString("hl7_pv_anamnese", this.anamnesis);
			rs.updateString("hl7_pv_transportart", this.risMobility);
			rs.updateString("hl7_pv_kostenstelle", this.servFac);
			rs.updateString("hl7_pv_prioritaet", this.risPriority);
			rs.updateString("hl7_pv_entlass", this.dischargeDt);
			rs.updateString("hl7_pv_verantwortlich", this.attPhy);
			rs.updateString("hl7_pv_aufnahmedatum", this.admitDate);
			rs.updateString("kis_ueberweiser", this.refPhy);
			rs.updateString("kis_locdate", this.locDate);
			rs.updateString("kis_prlodate", this.priLoDate);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger log = Logger.getLogger("de.ixderex.his");
			log.error(e, e);
			return false;
		}

	}


	public Date getAdmitDate()
	{
		try
		{
			// Parsed fresh on each call. Stored text that does not match the pattern, including
			// "", yields null rather than an exception.
			return new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(admitDate);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	public String getAdmitType()
	{
		return admitType;
	}


	public String getADTFacility()
	{
		return ADTFac;
	}


	public String getAnamnese()
	{
		return anamnesis;
	}


	public String getAttendingPhyID()
	{
		return this.attPhy;
	}


	public String getComment()
	{
		return comment;
	}


	public String getDiagnosis()
	{
		return diagnosis;
	}


	public Date getDischargeDt()
	{
		try
		{
			return new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(dischargeDt);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	public String getFID()
	{
		return fid;
	}


	public String getLocation()
	{
		return loc;
	}


	public Date getLocDate()
	{
		try
		{
			return new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(locDate);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	public Stack getLocationStack()
	{
		// Hands the whole location text and the '^' separator to Stack, the same separator the
		// five-part setLocation joins with.
		return new Stack(loc, '^');
	}


	public String getPID()
	{
		return pid;
	}


	public Date getPriLoDate()
	{
		try
		{
			return new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(priLoDate);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	public String getPriorLoc()
	{
		return priorLoc;
	}


	public String getReferingPhyID()
	{
		return this.refPhy;
	}


	public String getRISMobility()
	{
		return risMobility;
	}


	public String getRISPriority()
	{
		return risPriority;
	}


	public String getServicingFacility()
	{
		return servFac;
	}


	public String getVisitIDext()
	{
		return visitIDext;
	}


	public void setAdmitDate(Date x)
	{
		try
		{
			// A null date makes format throw, and the field is set to "" instead. The same holds
			// for the other Date setters.
			admitDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(x);
		}
		catch (Exception e)
		{
			admitDate = "";
		}
	}


	public void setAdmitType(String Value)
	{
		admitType = Value;
	}


	public void setADTFacility(String value)
	{
		ADTFac = value;
	}


	public void setAnamnese(String value)
	{
		anamnesis = value;
	}


	public void setAttendingPhyID(String value)
	{
		this.attPhy = value;
	}


	public void setComment(String value)
	{
		this.comment = value;
	}


	public void setDiagnosis(String value)
	{
		diagnosis = value;
	}


	public void setDischargeDt(Date x)
	{
		try
		{
			dischargeDt = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(x);
		}
		catch (Exception e)
		{
			dischargeDt = "";
		}
	}


	public void setFID(String value)
	{
		fid = value;
	}


	public void setLocDate(Date x)
	{
		try
		{
			locDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(x);
		}
		catch (Exception e)
		{
			locDate = "";
		}
	}


	public void setLocation(String value)
	{
		loc = value;
	}


	public void setLocation(String pointOfCare, String room, String bed, String facility, String locationStatus)
	{
		// Joins the parts in this order, for example ("A", "12", "3", "F", "S") gives
		// "A^12^3^F^S". A null part appears as the text null.
		this.loc = pointOfCare + "^" + room + "^" + bed + "^" + facility + "^" + locationStatus;
	}


	public void setPID(String value)
	{
		pid = value;
	}


	public void setPriLoDate(Date x)
	{
		try
		{
			priLoDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(x);
		}
		catch (Exception e)
		{
			priLoDate = "";
		}
	}


	public void setPriorLoc(String Value)
	{
		priorLoc = Value;
	}


	public void setReferingPhyID(String value)
	{
		this.refPhy = value;
	}


	public void setRISPriority(String value)
	{
		risPriority = value;
	}


	public void setRISMobility(String value)
	{
		risMobility = value;
	}


	public void setServicingFacility(String value)
	{
		servFac = value;
	}


	public void setVisitIDext(String value)
	{
		this.visitIDext = value;
	}


	public void setAdmitDateText(String yyyy_MM_dd_HH_mm)
	{
		// The text is stored without a check. If it does not follow yyyy.MM.dd HH:mm, getAdmitDate
		// later returns null.
		this.admitDate = yyyy_MM_dd_HH_mm;
	}


	public void setDischargeDtText(String yyyy_MM_dd_HH_mm)
	{
		this.dischargeDt = yyyy_MM_dd_HH_mm;
	}

}

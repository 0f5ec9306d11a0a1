/*
 * Holds the worklist query settings for one calling modality AE title and service ID, read from
 * the latest stored service configuration. It turns them into two prepared SQL statements over the
 * scheduling tables: one limited to a scheduled time window and one without. A request is handled
 * by calling processDateRange first, then processSchedAET and processModality, which bind
 * parameters on whichever statement the date step chose, and finally getStatement, which hands
 * that statement out and resets the choice. The process*Match methods filter fetched records in
 * memory. changeContext and createDicomObject build the reply object through the shared DicomXml
 * instance.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.DateAttribute;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dicom.his.MDicomOrder;
import de.ixderex.dicom.his.MDicomPhysician;
import de.ixderex.dicom.his.MPatientAttributeList;
import de.ixderex.his.MAppointment;
import de.ixderex.his.MCase;
import de.ixderex.his.MDevice;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCode;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MInstitution;
import de.ixderex.his.MOrderGroup;
import de.ixderex.his.MRpc;
import de.ixderex.his.MRpcCode;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.his.MSps;
import de.ixderex.his.MUserRis;
import de.ixderex.his.MVisit;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class ModalitySettings
{
	private static Logger log = Logger.getLogger("Worklist");

	private boolean active;
	private String aet;
	private int cache;
	/**
	 * pstmt1 runs query1 with the time window as parameters 3 and 4; pstmt2 runs query2 without
	 * it. Both take the scheduled AET as parameter 1 and the modality as parameter 2.
	 */
	private PreparedStatement pstmt1, pstmt2;
	private DicomXml localDcmXml;
	private String examStatus;
	private int maxPDUSize;
	private boolean performMatching;
	private ApplicationEntity remoteAET;
	private String serviceID;
	/**
	 * queryExt collects the device and exam conditions built by the add*Extension methods;
	 * buildQuery appends it, in parentheses, to both queries.
	 */
	private String query1, query2, queryExt;
	/**
	 * Last access time as stored in the service configuration; updateLastAccess uses it to limit
	 * how often it writes.
	 */
	private Date lastAccess;
	private boolean masterConfig;
	private ChainTransliterator trans;

	private Connection con;
	private String scheduledDate;
	/**
	 * Chooses pstmt1 when true. It is set by processDateRange and read by processSchedAET,
	 * processModality and getStatement.
	 */
	private boolean withDate;

	public ModalitySettings(String aet_, String id) throws Exception
	{
		aet = aet_;
		serviceID = id;
		// init needs aet and serviceID set first, because readConfig looks up the configuration by
		// both.
		init();
	}

	//getter und setter
	public boolean getActive()
	{
		return active;
	}

	public int getCache()
	{
		return cache;
	}

	public String getExamStatus()
	{
		return examStatus;
	}

	public Date getLastAccess ()
	{
		return lastAccess;
	}

	public boolean getMasterConfig()
	{
		return masterConfig;
	}

	public int getMaxPDUSize()
	{
		return maxPDUSize;
	}

	public boolean isPerformMatching()
	{
		return performMatching;
	}

	public ApplicationEntity getRemoteAET()
	{
		return remoteAET;
	}

	public String getScheduledDate()
	{
		return scheduledDate;
	}

	public PreparedStatement getStatement()
	{
		// Resetting the flag means a following request without a date range falls back to pstmt2,
		// unless processDateRange sets the flag again.
		PreparedStatement ps = withDate ? pstmt1 : pstmt2;
		withDate = false;
		return ps;
	}

	public void setActive(boolean val)
	{
		active = val;
	}

	public void setCache(int val)
	{
		cache = val;
	}

	public void setConnection(Connection c) throws DicomException, Exception
	{
		// finish closes the old statements and calls clear, which leaves con untouched, so init
		// keeps the new connection and prepares the statements on it.
		con = c;
		finish();
		init();
	}

	public void setExamStatus(String status)
	{
		examStatus = status;
	}

	public void setMasterConfig(boolean val)
	{
		masterConfig = val;
	}

	public void setMaxPDUSize(int size)
	{
		maxPDUSize = size;
	}

	public void setPerformMatching(boolean val)
	{
		performMatching = val;
	}

	public void setRemoteAET(ApplicationEntity aet)
	{
		remoteAET = aet;
	}

	public void setRemoteAET(String aet, String host, String port)
	{
		remoteAET = new ApplicationEntity(aet, host, port);
	}

	public void setScheduledDate(String date)
	{
		scheduledDate = date;
	}

	public void setTransliterator(ChainTransliterator t)
	{
		trans = t;
	}
// end of getter and setter

	//weitere public-Methoden
	public void addDeviceExtension(boolean isOr, String devName, String devAET, String devExam, String devMod)
	{
		// The literal "none" as device name turns off the whole device condition; an empty name
		// only drops that one term.
		if("none".equals(devName)) return;

		StringBuffer buf = new StringBuffer();
		String cond = isOr ? " OR " : " AND ";

		if(StringFormat.isNotEmpty(devName))
		{
			// Each non-empty term is prefixed with the connector, so the buffer starts with " OR "
			// or " AND ". Values pass through Validate.makeConformant before being put between
			// quotes.
			buf.append(cond).append("GER_Name='").append(Validate.makeConformant(devName)).append("'");
		}

		if(StringFormat.isNotEmpty(devAET))
		{
			buf.append(cond).append("GER_AET='").append(Validate.makeConformant(devAET)).append("'");
		}

		if(StringFormat.isNotEmpty(devExam))
		{
			buf.append(cond).append("GER_UnterArt='").append(Validate.makeConformant(devExam)).append("'");
		}

		if(StringFormat.isNotEmpty(devMod))
		{
			buf.append(cond).append("GER_Modality='").append(Validate.makeConformant(devMod)).append("'");
		}

		//check for removed substrings
		String tmp = Validate.checkConformant(devName);
			// tmp holds what the check reports for the raw value; any non-empty result is logged
			// as removed characters, while the buffer already holds the cleaned value.
			if( tmp.length() > 0 )
			{
				log.error("  WARNING: removed illegal character(s) '" + tmp + "' from device name!");
			}

			tmp = Validate.checkConformant(devAET);
			if( tmp.length() > 0 )
			{
				log.error("  WARNING: removed illegal character(s) '" + tmp + "' from device AET!");
			}

			tmp = Validate.checkConformant(devExam);
			if( tmp.length() > 0 )
			{
				log.error("  WARNING: removed illegal character(s) '" + tmp + "' from device exam type!");
			}

			tmp = Validate.checkConformant(devMod);
			if( tmp.length() > 0 )
			{
				log.error("  WARNING: removed illegal character(s) '" + tmp + "' from device modality!");
			}

		if(buf.length() > 0)
		{
			//delete first " OR " or " AND "
			buf.delete(0, isOr ? 3 : 4);
			// Deleting three or four characters drops the connector but keeps its leading space.
			// For example, with isOr and only devName "CT1", " OR GER_Name='CT1'" becomes "
			// GER_Name='CT1'" and then "( GER_Name='CT1')". When queryExt already holds a group,
			// the new group is joined to it with this call's connector.
			if(queryExt.length() > 0)
			{
				buf.insert(0, cond + " (");
			}
			else
			{
				buf.insert(0, "(");
			}
			buf.append(")");
		}

		// An empty buffer leaves queryExt unchanged; groups accumulate across calls until clear
		// resets queryExt.
		queryExt += buf.toString();

		return;
	}

	public void addExamExtension(boolean isOr, String examName, String examNameShort, String examAbbrev, String examOwner)
	{
		// Same scheme as addDeviceExtension, applied to the exam columns; "none" as exam name
		// skips the whole condition.
		if("none".equals(examName)) return;

		StringBuffer buf = new StringBuffer();
		String cond = isOr ? " OR " : " AND ";

		if(StringFormat.isNotEmpty(examName))
		{
			buf.append(cond).append("UNT_PA_Bezeichnung='").append(Validate.makeConformant(examName)).append("'");
		}

		if(StringFormat.isNotEmpty(examNameShort))
		{
			buf.append(cond).append("UNT_PA_BezeichnungKurz='").append(Validate.makeConformant(examNameShort)).append("'");
		}

		if(StringFormat.isNotEmpty(examAbbrev))
		{
			buf.append(cond).append("UNT_PA_Abkuerzung='").append(Validate.makeConformant(examAbbrev)).append("'");
		}

		if(StringFormat.isNotEmpty(examOwner))
		{
			buf.append(cond).append("UNT_PA_Signatur_ID='").append(Validate.makeConformant(examOwner)).append("'");
		}

		//check for removed substrings
		String tmp = Validate.checkConformant(examName);
		if( tmp.length() > 0 )
		{
			log.error("  WARNING: removed illegal character(s) '" + tmp + "' from exam name!");
		}

		tmp = Validate.checkConformant(examNameShort);
		if( tmp.length() > 0 )
		{
			log.error("  WARNING: removed illegal character(s) '" + tmp + "' from exam short name!");
		}

		tmp = Validate.checkConformant(examAbbrev);
		if( tmp.length() > 0 )
		{
			log.error("  WARNING: removed illegal character(s) '" + tmp + "' from exam abbreviation!");
		}

		if(buf.length() > 0)
		{
			//delete first " OR " or " AND "
			buf.delete(0, isOr ? 3 : 4);
			// Grouping works as in addDeviceExtension: the first group stands alone, and later
			// groups are joined with this call's connector.
			if(queryExt.length() > 0)
			{
				buf.insert(0, cond + " (");
			}
			else
			{
				buf.insert(0, "(");
			}
			buf.append(")");
		}

		queryExt += buf.toString();

		return;
	}

	public void clear()
	{
		active = false;
		cache=0;
		// Default status filter, a quoted, comma-separated list that buildQuery splices verbatim
		// into its IN clause.
		examStatus = "'Wa..','U...'";
		maxPDUSize = 0;
		performMatching = true;
		// Statements are only dropped here, not closed; finish closes them before it calls clear.
		pstmt1 = null;
		pstmt2 = null;
		remoteAET = null;
		query1 = "";
		query2 = "";
		queryExt = "";
		withDate = false;
		trans = null;
		try
		{
			// A new DicomXml discards any parsed configuration. If construction fails, the
			// previous instance stays and only the stack trace is printed.
			localDcmXml = new DicomXml();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
	}

	public void changeContext(MAppointment app, MCase myCase, MDevice dev, MExam exam, MExamCodeRis examCode, MHisPatient hisPat, MInstitution inst, MDicomOrder order, MOrderGroup orderGroup, MDicomPhysician phys, MDicomPhysician orderPhys, AttributeList req,MPatientAttributeList pat, MRpc rpc, MRpcCode rpcCode, MSps sps, MExamCode spsCode, MUserRis user, MVisit visit, ChainTransliterator translit, String accNum, String scuAET, String rootUID, String version)
	{
		ChainTransliterator t;
			//we prefer the local trans, like the other matching parameters
			if(trans != null && trans.hasActiveTransliterator())
			{
				t = trans;
			}
			else
			{
				t = translit;
			}

		localDcmXml.changeContext(app, myCase, dev, exam, examCode, hisPat, inst, order, orderGroup, phys, orderPhys, req, pat, rpc, rpcCode, sps, spsCode, user, visit, t, accNum, scuAET, rootUID, version);
	}

	public AttributeList createDicomObject(AttributeList req) throws DicomException, SAXException, Exception
	{
		// Each reply starts from a new empty AttributeList, which is then filled from req and the
		// context set by changeContext.
		localDcmXml.setAttributeList(new AttributeList());
		return localDcmXml.createAttributeList(req);
	}

	public void init() throws DicomException, Exception
	{
		// Order matters here. clear creates the DicomXml that readConfig parses into, readConfig
		// loads the settings that buildQuery reads, and buildStatement needs con and both finished
		// queries.
		clear();
		if (con == null)
		{
			// Falls back to the default connection only when none was supplied through
			// setConnection.
			con = SQL.getDefaultConnection();
		}
		readConfig();
		processConfig();
		buildQuery();
		try
		{
			buildStatement();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// SQL errors are printed and rethrown, so a failed prepare makes init fail.
			throw e;
		}
	}

	public void finish()
	{
		try
		{
			// A null statement throws here. Each close has its own try, so one failure stops
			// neither the other close nor the final clear.
			pstmt1.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			pstmt2.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		clear();
	}

	public void processDateRange(String matchDRange)
	{
		if (performMatching)
		{
			String dateMin = null;
			String dateMax = null;
			try
			{
				// Input longer than eight characters is read as a range and exactly eight as a
				// single date; anything else turns the time filter off. A side missing from a
				// range gets a fixed outer bound.
				if (matchDRange != null && matchDRange.length() > 8)
				{
					dateMin = DateAttribute.getDateRangeDate1(matchDRange);
					dateMax = DateAttribute.getDateRangeDate2(matchDRange);

					if (dateMax != null && dateMax.length() == 8)
					{
						// Parameter 3 is the upper bound (ter_datetime <= ?) and parameter 4 the
						// lower; dates are widened to the whole day with 00:00:00 and 24:00:00.
						pstmt1.setString(3, RisDate.dicomToRis(dateMax) + " 24:00:00");
					}
					else
					{
						pstmt1.setString(3, "2100.12.31 24:00:00");
					}

					if (dateMin != null && dateMin.length() == 8)
					{
						pstmt1.setString(4, RisDate.dicomToRis(dateMin) + " 00:00:00");
					}
					else
					{
						pstmt1.setString(4, "1990.01.01 00:00:00");
					}
					withDate = true;
				}
				else if (matchDRange != null && matchDRange.length() == 8)
				{
					pstmt1.setString(3, RisDate.dicomToRis(matchDRange) + " 24:00:00");
					pstmt1.setString(4, RisDate.dicomToRis(matchDRange) + " 00:00:00");
					withDate = true;
				}
				else
				{
					withDate = false;
				}
			}
			catch (Exception e)
			{
				// Any conversion or binding error falls back to the unfiltered statement instead
				// of failing the request.
				withDate = false;
				e.printStackTrace();
			}
		}
		else
		{
			withDate = false;
		}
	}
	
	public boolean processFieldMatch(String matchField, String field)
	{
		// Blank criteria, or matching turned off, accept every record; otherwise
		// StringFormat.match is called with true as its third argument.
		if(performMatching && StringFormat.isNotBlank(matchField))
		{
			return StringFormat.match(matchField, field, true);
		}
		
		return true;
	}
	
	public boolean processPatNameMatch(String matchPatName, MPatientAttributeList patient)
	{
		if(performMatching && StringFormat.isNotBlank(matchPatName))
		{
			// Query name and patient name are compared as Person values; a blank query name
			// accepts every patient.
			if(!Person.comparePerson(new Person(matchPatName),patient.toPerson()))
			{
				return false;
			}
		}
		
		return true;
	}

	public boolean processRefPhysMatch(String matchRefPhys)
	{
		try
		{
			if(performMatching && StringFormat.isNotBlank(matchRefPhys))
			{
				String refPhys = localDcmXml.getReferringPhysician();
				// A '^' marks a DICOM person name, which is compared as a Person; other values use
				// plain string matching. An exception leaves the result true, so the record is
				// kept.
				if(StringFormat.isNotEmpty(refPhys) && refPhys.indexOf('^') > -1)
				{
					//is DICOM format
					return Person.comparePerson(new Person(matchRefPhys),new Person(refPhys));
				}
				else
				{
					return StringFormat.match(matchRefPhys,refPhys);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}
	
	public void processSchedAET(String matchSchedAET)
	{
		// Must run after processDateRange, because it binds on the statement that the date step
		// selected.
		PreparedStatement ps = withDate ? pstmt1 : pstmt2;

		if (performMatching)
		{
			try
			{
				if (StringFormat.isNotBlank(matchSchedAET))
				{
					ps.setString(1, Validate.makeConformant(matchSchedAET));
				}
				else
				{
					// "%" makes the LIKE on ger_aet match every device when no AET is requested or
					// matching is off.
					ps.setString(1, "%");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				ps.setString(1, "%");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void processModality(String matchModality)
	{
		PreparedStatement ps = withDate ? pstmt1 : pstmt2;

		if (performMatching)
		{
			try
			{
				if (StringFormat.isNotBlank(matchModality))
				{
					// Parameter 2 is the LIKE on ger_modality; blank input or disabled matching
					// binds "%" instead.
					ps.setString(2, Validate.makeConformant(matchModality));

				}
				else
				{
					ps.setString(2, "%");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			try
			{
				ps.setString(2, "%");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	public void updateLastAccess()
	{
		long current = System.currentTimeMillis();
		long last = lastAccess == null ? 0L : lastAccess.getTime();
		// Writes at most once every five minutes (300000 ms). A null lastAccess counts as 0, so
		// the first call always writes.
		if (current - last > 5 * 60 * 1000)
		{
			try
			{
				MServiceConfiguration sc = new MServiceConfiguration(con);
				// Re-reads the latest stored configuration, sets the timestamp and writes it back;
				// the field takes the value read back from that object. Errors are only printed.
				sc.readLatestConf("MWL_" + this.aet, this.serviceID, 0);
				sc.setLastAccess(new Date(current));
				this.lastAccess = sc.getLastAccess();
				sc.write();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//private Methoden
	private boolean readConfig()
	{
		try
		{
			MServiceConfiguration sc = new MServiceConfiguration(con);
			// The configuration key is "MWL_" plus this modality's AET, e.g. "MWL_CT1". On any
			// failure active becomes false, so processConfig skips expression preparation; init
			// ignores the return value.
			sc.readLatestConf("MWL_" + this.aet, this.serviceID, 0);
			lastAccess = sc.getLastAccess();
			localDcmXml.parseDocument(new ByteArrayInputStream(sc.getConfiguration()));
			ModalityHandler.parseXmlSettings(localDcmXml.getDocument(), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			active = false;
		}
		return active;
	}

	private void processConfig() throws DicomException, Exception
	{
		if (active)
		{
			// Expressions are prepared only for active settings.
			localDcmXml.prepareExpressions();
		}
		else return;
	}

	private void buildQuery()
	{
		StringBuffer q = new StringBuffer("SELECT unt_pa.pat_id,unt_pa.unt_pa_id,unt_pa.ben_id,unt_an.unt_an_id,unt_an.ka_id,ter.ter_id,terobj.terobj_id,ger.ger_id,arz.arz_id ");
		q.append("FROM unt_pa,unt_an,ter,hat_ter,terobj,ger,arz WHERE ");

		q.append("UNT_PA_Status in (").append(examStatus).append(") ");
		q.append("AND UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID AND UNT_PA.TER_ID=TER.TER_ID AND HAT_TER.TER_ID=TER.TER_ID AND HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID ");
		q.append("AND TEROBJ_OBJTyp='GER' AND TEROBJ_OBJ_ID=GER.GER_ID AND UNT_AN.ARZ_ID=ARZ.ARZ_ID ");
		// Parameters 1 and 2 are shared by both statements. query2 is taken before the time window
		// is added, so it has only these two, while query1 adds parameters 3 and 4.
		q.append("AND ger_aet LIKE ? AND ger_modality LIKE ?");

		query2 = q.toString();

		q.append(" AND (ter_datetime <= ? AND ter_datetime >= ?)");
		query1 = q.toString();

		if (StringFormat.isNotEmpty(queryExt))
		{
			// The extension is added to both queries in parentheses, so its OR terms cannot loosen
			// the fixed join conditions.
			query1 += " AND (" + queryExt + ")";
			query2 += " AND (" + queryExt + ")";
		}

		query1 += " ORDER BY UNT_PA_ID";
		query2 += " ORDER BY UNT_PA_ID";
	}

	private void buildStatement() throws SQLException
	{
		if (pstmt1 != null)
		{
			pstmt1.clearParameters();
			pstmt1.close();
		}
		if (pstmt2 != null)
		{
			pstmt2.clearParameters();
			pstmt2.close();
		}
		pstmt1 = con.prepareStatement(query1);
		pstmt2 = con.prepareStatement(query2);
	}
}

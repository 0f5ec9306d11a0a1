/*
 * Sends an HL7 patient query over a plain TCP socket and turns the reply's PID segments into a
 * patient list. sendMessage opens the connection and asks createMessage for the request.
 * createMessage puts an MSH header from createMSH first and then has buildMessage append a QPD
 * segment and an RCP segment. buildMessage packs each non-empty search field of the patient into
 * one query string. Connection data, query name and tag, and application and facility names come
 * from the preferences given to the constructor.
 */
package de.ixderex.dicom.converter;

import de.ixderex.his.MPatient;
import de.ixderex.his.MPatientList;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.segments.EVN;
import de.ixderex.hl7.model.segments.MSH;
import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.QPD;
import de.ixderex.hl7.model.segments.RCP;
import de.ixderex.hl7.model.segments.Segment;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.QIP;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.VID;
import de.ixderex.hl7.model.segments.fields.datatypes.XAD;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.io.IOException;
import java.net.Socket;
import java.util.Date;

import org.apache.log4j.Logger;

public class HL7QueryBuilder{
	/** log4j logger */
	private static Logger log;
	
	/**
	 * Preferences supply the host, port, query name and tag, and the sending and receiving
	 * application and facility.
	 */
	private DiConvPrefs prefs;	
	/**
	 * creates a builder for HL7 patient queries
	 * @param log
	 * @param pref
	 */
	public HL7QueryBuilder(Logger log, DiConvPrefs pref){
		// The logger is static, so every instance uses the logger passed to the most recently
		// built builder.
		HL7QueryBuilder.log = log;
		prefs = pref;
	}
	
	/**
	 * Runs one synchronous request and reply per call: connect, send, block until a reply arrives,
	 * then collect patients if the reply is an accept.
	 */
	public MPatientList sendMessage(MPatient searchPat) {
		MPatientList patList = new MPatientList(null); // is no DiConvFrame present
		Socket s = null;
		
		try {
			log.debug(new ObfuscatedString(new long[]{-2194550372223432976L, 8886823045142394927L, -5400493151836496601L}).toString());
			// A new socket is opened for each call and closed in the finally block, whether or not
			// the query succeeded.
			s = new Socket(prefs.getHL7QueryHost(), prefs.getHL7QueryPort());

			MessageStream msgSocket = new MessageStream(null, log);
	
			Message msg = createMessage(searchPat);
			log.debug(new ObfuscatedString(new long[]{-1395340495858375783L, -861023588313047296L, 1845511782598360287L}).toString());
			msgSocket.sendMessage(s.getOutputStream(), msg);		
									
			log.debug(new ObfuscatedString(new long[]{8951058923070442694L, 3726806015769445297L, -3782895221418018432L}).toString());
			// Blocks until a full reply message has been read from the socket.
			Message ackMsg = msgSocket.getMessage(s.getInputStream());		
					
			// If the reply is not an accept acknowledgement, no segment is read and the returned
			// list stays empty.
			if(ackMsg.isAcknowledgeAccept()) {
				log.debug(new ObfuscatedString(new long[]{-8938666427870671001L, 6849492096113583332L, -6730933930433271438L}).toString());
				// Segments are indexed from 1 through getCount inclusive, so the loop starts at 1,
				// not 0.
				for(int i = 1; i <= ackMsg.getCount(); i++) {
					Segment seg = ackMsg.getSegment(i);
					
					// Only segments whose type equals this constant are cast to PID and turned
					// into patients. Any other segment is skipped.
					if(seg.getSegmentType().equals(new ObfuscatedString(new long[]{32734715253813310L, 7046206789884953312L}).toString())) {
						log.debug(new ObfuscatedString(new long[]{-389518436951644264L, 1106308704926080019L, 5686731844665221711L, -8631563395433984456L}).toString());						
						PID pid = (PID)seg;
						MPatient pat = new MPatient();

						XAD xad = pid.getPatientAddress();															
						XPN xpn = pid.getPatientName();
						
						// Each field is taken with toDecodedString, and the birthdate is converted
						// with getDate.
						pat.setID(pid.getPatientIdList().getID().toDecodedString());
						pat.setBirthdate(pid.getDateTimeOfBirth().getDate());
						pat.setCity(xad.getCity().toDecodedString());
						pat.setCountry(xad.getCountry().toDecodedString());
						pat.setStreet(xad.getStreet().toDecodedString());
						pat.setZipCode(xad.getZIP().toDecodedString());
						pat.setGivenname(xpn.getGivenName().toDecodedString());
						pat.setLastname(xpn.getFamilyName().getSurname().toDecodedString());
						pat.setMiddleName(xpn.getMiddleName().toDecodedString());
						pat.setNamePrefix(xpn.getPrefix().toDecodedString());								
						
						// The sex value is compared case-insensitively with three codes and mapped
						// to "M", "W" or "U". Any other value leaves the patient's sex unset.
						String sex = pid.getSex().toDecodedString();
						if(new ObfuscatedString(new long[]{7798210416068926975L, -2961407618146626125L}).toString().equalsIgnoreCase(sex)) 
							pat.setSex("M");
						else
							if(new ObfuscatedString(new long[]{-968216901026036793L, 5032338694527706368L}).toString().equalsIgnoreCase(sex)) 
								pat.setSex("W");
							else
								if(new ObfuscatedString(new long[]{5855086749449026846L, -3160296757857715072L}).toString().equalsIgnoreCase(sex)) 
									pat.setSex("U");
									
						patList.addItem(pat);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return patList;
	}
	
	/**
	 * creates the query message for the given search patient
	 * @return the query message
	 * @throws Exception
	 */
	private Message createMessage(MPatient searchPat) throws Exception {
		// Segment order is MSH, QPD, RCP: MSH is added here, and buildMessage appends the other
		// two.
		Message m = new Message(log);
		m.addSegment(createMSH());
		
		// The account argument is always "", so the account clause is never part of the query. The
		// birthdate is passed in DICOM date form.
		buildMessage(m, 
			prefs.getHL7QueryQueryName(), prefs.getHL7QueryQueryTag(),
			searchPat.ID,
			searchPat.getLastname(),
			searchPat.getGivenname(),
			RisDate.dateToDicomDate(searchPat.getBirthdate()),
			searchPat.getSex(),	
			searchPat.getStreet(), 
			searchPat.getCity(),
			searchPat.getCountry(),
			"");
		
		return m;
	}	
	
	/**
	 * creates a Message Evento Type block (header)
	 *
	 * @return the message header block
	 */
	private static EVN createEVN() {
		EVN evn = new EVN();
		evn.setDateTimeOfEvent(new Date());
		evn.setEventOccured(new Date());

		return evn;
	}
	
	/**
	 * creates the header with the requested Datautpots
	 * 
	 * @return the header with the requested Datautpots
	 */
	private MSH createMSH() {
		MSH msh = new MSH();
		msh.setCharacterSet(
			new ObfuscatedString(new long[]{-626547626646819629L, -8357839178775738902L}).toString());
		// The control ID is the current time in milliseconds, so two messages built in the same
		// millisecond get the same ID.
		msh.setMessageControlID(Long.toString(System.currentTimeMillis()));
		msh.setMessageType(
			new ObfuscatedString(new long[]{6023113583424182929L, -4830600030840480578L}).toString(),
			new ObfuscatedString(new long[]{-1236248382924859777L, 2298298762828051331L}).toString());
		msh.setReceivingApplication(prefs.getHL7QueryReceivingApp());
		msh.setReceivingFacility(prefs.getHL7QueryReceivingFacility());
		msh.setSendingApplication(prefs.getHL7QuerySendingApp());
		msh.setSendingFacility(prefs.getHL7QuerySendingFacility());
		msh.setVersionID(
			new VID(
				new ObfuscatedString(new long[]{4762334147714820204L, 508966135006597585L}).toString()));
		
		return msh;
	}
	
	/**
	 * Appends a QPD segment and an RCP segment to the given message and returns that same
	 * instance.
	 */
	public Message buildMessage(
		Message message, 
		String queryName, 
		String queryTag,
		String patId, 
		String patName, 
		String patGivenName, 
		String patBirth, 
		String patSex,
		String patStreet, String patPlace, 
		String patCountry, 
		String patAccount)
	throws Exception{
		QPD qpd = new QPD();
		// Collects the query parameters. Each included value is wrapped in its own fixed prefix
		// and suffix, and the clauses follow one another in the order below.
		StringBuffer query = new StringBuffer();
		
		// Message Query Name
		qpd.setMessageQueryName(new CE(queryName));
				
		// Example: with only patId "123" set and sex "U", the query is the ID prefix, then "123",
		// then the ID suffix, and the last character of that suffix is then removed.
		if(StringFormat.isNotEmpty(patId))
		query.append(new ObfuscatedString(new long[]{5850728711553651388L, 6636120828038006894L, -3631136022006424571L}).toString())
			.append(patId)
			.append(new ObfuscatedString(new long[]{7892460755983705511L, 991913721610501007L}).toString());
		
		if(StringFormat.isNotEmpty(patName)) 
		query.append(new ObfuscatedString(new long[]{-4893721883495607436L, 8180977940020376807L, -4857116276485558461L}).toString())
			.append(patName)
			.append(new ObfuscatedString(new long[]{-500571007898263522L, 6102097555497173536L}).toString());
		
		if(StringFormat.isNotEmpty(patGivenName)) 
		query.append(new ObfuscatedString(new long[]{5535170100989372207L, 8981249646246358710L, 4078386957258293887L}).toString())
			.append(patGivenName)
			.append(new ObfuscatedString(new long[]{196843031451491978L, -1774297793412800763L}).toString());
		
		if(StringFormat.isNotEmpty(patBirth)) 
		query.append(new ObfuscatedString(new long[]{-4016121279251495202L, 5891504270816108985L, -3132284913463746046L}).toString())
			.append(patBirth)
			.append(new ObfuscatedString(new long[]{1971676604820668815L, -3025057678638915153L}).toString());
		
		// Sex is skipped only when it is exactly "U". Unlike the other fields, it is appended even
		// when empty.
		if(!"U".equals(patSex)){
		query.append(new ObfuscatedString(new long[]{4477712008092845897L, -1156639107356564095L, 7125854805073442818L}).toString())
			.append(patSex)
			.append(new ObfuscatedString(new long[]{637398078210895280L, -3385129346814045379L}).toString());
		}
		
		if(StringFormat.isNotEmpty(patStreet)) 
		query.append(new ObfuscatedString(new long[]{3894516813133029135L, 3036797922868659029L, 4767898305285241241L}).toString())
			.append(patStreet)
			.append(new ObfuscatedString(new long[]{-8033250986333091552L, -2134355016619717321L}).toString());
		
		if(StringFormat.isNotEmpty(patPlace)) 
		query.append(new ObfuscatedString(new long[]{8953487078884134581L, -8186784173968649529L, -6286249618427108566L}).toString())
			.append(patPlace)
			.append(new ObfuscatedString(new long[]{6298873886618125077L, 8408762974638931875L}).toString());
		
		if(StringFormat.isNotEmpty(patCountry)) 
		query.append(new ObfuscatedString(new long[]{6558708765104935576L, -5528945813319692623L, 1658622563815425859L}).toString())
			.append(patCountry)
			.append(new ObfuscatedString(new long[]{-8938680554575201346L, -2412347682531700576L}).toString());
		
		if(StringFormat.isNotEmpty(patAccount)) 
		query.append(new ObfuscatedString(new long[]{-3071967656567916501L, -4438035077685130330L, -6588539890391969637L}).toString())
			.append(patAccount)
			.append(new ObfuscatedString(new long[]{1987674909846441087L, -192140140204766822L}).toString());
		
		// Drops the final character of the last suffix appended. If no clause was added, the
		// length is 0 and the call throws StringIndexOutOfBoundsException, which sendMessage
		// catches, so it returns an empty list.
		query.deleteCharAt(query.length() - 1);
								
		// Query Input Parameter
		qpd.setUserParameters(new QIP(query.toString()));
		
		// Query Tag
		qpd.setMessageQueryTag(new ST(queryTag));
		
		// QPD-7 entfaellt
		qpd.setField(8, "");
		
		RCP rcp = new RCP();
		// The RCP segment carries only a fixed query priority and follows the QPD segment in the
		// message.
		rcp.setQueryPriority(new ObfuscatedString(new long[]{4967432544324826475L, -5601842423824784807L}).toString());
		
		message.addSegment(qpd);
		message.addSegment(rcp);
	
		return message;
	}	
}

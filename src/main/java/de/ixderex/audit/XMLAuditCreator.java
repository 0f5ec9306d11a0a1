/*
 * Turns a stored audit entry, identified by an MTypeMessage's audit type and ID, into an IHE Year
 * 4 XML audit message string. createXMLAudit compares the type against the MTypeMessage constants
 * and hands the message to one private builder. Each builder constructs a record object from the
 * shared database connection and the message ID, and copies its fields into the Castor-generated
 * classes from de.ixderex.xml. It wraps them in an IHEYr4Choice under an IHEYr4 root that carries
 * the host and the parsed timestamp, marshals the root into a StringWriter, and logs the record at
 * warn level. All instances share one static date format; each instance fetches its connection
 * once, in the constructor.
 */
package de.ixderex.audit;

import de.ixderex.tools.SQL;
import de.ixderex.xml.ActorConfig;
import de.ixderex.xml.ActorStartStop;
import de.ixderex.xml.AuditLogUsed;
import de.ixderex.xml.DicomQuery;
import de.ixderex.xml.IHEYr4;
import de.ixderex.xml.IHEYr4Choice;
import de.ixderex.xml.OrderRecord;
import de.ixderex.xml.Patient;
import de.ixderex.xml.PatientRecord;
import de.ixderex.xml.ProcedureRecord;
import de.ixderex.xml.RemoteNode;
import de.ixderex.xml.Requestor;
import de.ixderex.xml.SecurityAlert;
import de.ixderex.xml.User;
import de.ixderex.xml.UserAuthenticated;
import de.ixderex.xml.types.ActionType;
import de.ixderex.xml.types.ApplicationActionType;
import de.ixderex.xml.types.ObjectActionType;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * An instance can be reused for any number of messages: each builder call creates its own Castor
 * objects and writer, and only the connection, logger and date format are shared across calls.
 */
public class XMLAuditCreator {
	
	/**
	 * Obtained in the constructor and passed to every record constructor; it stays null when
	 * obtaining the default connection throws.
	 */
	private Connection con;
	/**
	 * Parses stored timestamps written as a four-digit year, month and day separated by dots, a
	 * space, then 24-hour hours, minutes and seconds separated by colons. SimpleDateFormat is
	 * lenient by default, so an out-of-range field such as minute 75 rolls over into one hour and
	 * fifteen minutes instead of failing.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	/**
	 * Each builder writes its record's toString here at warn level, and only after marshalling has
	 * succeeded.
	 */
	private Logger log;
	
	/**
	 * Any exception from SQL.getDefaultConnection is caught and its stack trace printed, so
	 * construction never fails; the builders then receive a null connection.
	 */
	public XMLAuditCreator() {
		log = Logger.getLogger("AuditLog");
		
		try {
			con = SQL.getDefaultConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Dispatches the message to the converter matching its audit type
	 * and returns the created XML audit message.
	 * 
	 * @param message
	 * @return the XML representation, or null for an unsupported audit type
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	public String createXMLAudit(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// Branches are tested in order using equals on the audit type, so getAuditType must not
		// return null. A type matching none of the nine constants yields null, which callers must
		// expect.
		if (message.getAuditType().equals(MTypeMessage.IHEYR4_ACTOR_CONFIG)) {
			return createActorConfig(message);
			
		} else if (message.getAuditType().equals(MTypeMessage.IHEYR4_ACTOR_START_STOP)) {
			return createActorStartStop(message);
			
		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_USER_AUTHENTICATED)) {
			return createUserAuthenticated(message);
		
		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_DICOM_QUERY)) {
			return createDICOMQuery(message);

		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_ORDER_RECORD)) { // OrderRecord
			return createOrderRecord(message);

		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_PATIENT_RECORD)) { // Patient Audit Record
			return createPatientRecord(message);
		
		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_PROCEDURE_RECORD)) {
			return createProcedureRecord(message);
		
		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_SECURITY_ALERT)) {
			return createSecurityAlert(message);
			
		} else if(message.getAuditType().equals(MTypeMessage.IHEYR4_AUDIT_LOG_USED)) { // Audit Log Used
			
			return createAuditLogUsed(message);
			
		} else 
			return null;
	}
	
	/**
	 * Creates ActorConfig Audit Message
	 * 
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createActorConfig(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// The record is built from the connection and the message's ID; its getters supply every
		// value copied below.
		MActorConfig audit = new MActorConfig(con, message.ID);
	
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		ActorConfig actorConfig = new ActorConfig();
		User user = new User();
		
				
		// A non-empty local user name wins, and the remote node's AE title, host name and IP are
		// copied only when it is empty, so the User carries exactly one of the two. getUser must
		// not return null, since equals is called on its result.
		if (!audit.getUser().equals("")) { // local user given
			
			user.setLocalUser(audit.getUser());
				
		
		} else { // otherwise use the remote node
			
			RemoteNode node = new RemoteNode();
			
			node.setAET(audit.getUser_RemoteNode_AET());
			node.setHname(audit.getUser_RemoteNode_HName());
			node.setIP(audit.getUser_RemoteNode_IP());
	
			user.setRemoteNode(node);
		}
		
		actorConfig.setConfigType(audit.getConfigType());
		actorConfig.setDescription(audit.getDescription());
		actorConfig.setUser(user);
		
		choice.setActorConfig(actorConfig);
		
		ihe.setHost(audit.getHost());
		// parse throws ParseException when the stored text does not match the pattern, which
		// aborts the whole message before anything is logged.
		ihe.setTimeStamp(format.parse(audit.getTimeStamp()));
		
		ihe.setIHEYr4Choice(choice);
	
		StringWriter writer = new StringWriter();
		// Castor serialises the root and its single chosen child to XML; a MarshalException or
		// ValidationException propagates to the caller and the log line below is skipped.
		ihe.marshal(writer);

		log.warn(audit.toString());
		
		// Closing a StringWriter has no effect, so toString afterwards still returns the
		// marshalled XML.
		writer.close();
		return writer.toString();
		
	}
	
	/**
	 * Creates ActorStartStop Audit Message
	 * 
	 * @param message
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 * @throws IOException 
	 */
	private String createActorStartStop(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// Loads the start/stop record for this message ID through the shared connection.
		MActorStartStop actorStartStop = new MActorStartStop(con, message.ID);
		
		// Erzeuge Meta-Objekte.
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		ActorStartStop actor = new ActorStartStop();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		
		// Same local-or-remote rule as in createActorConfig; here the RemoteNode is created up
		// front but attached to the User only in the else branch.
		if (!actorStartStop.getUser().equals("")) { // local user given

			user.setLocalUser(actorStartStop.getUser());
				
		} else { // otherwise use the remote node
			
			remoteNode.setAET(actorStartStop.getUser_RemoteNode_AET());
			remoteNode.setHname(actorStartStop.getUser_RemoteNode_HName());
			remoteNode.setIP(actorStartStop.getUser_RemoteNode_IP());
	
			user.setRemoteNode(remoteNode);
		}

		actor.setUser(user);
		// valueOf converts the stored action string into the Castor enumerated type, so the string
		// must name one of that type's values.
		actor.setApplicationAction(ApplicationActionType.valueOf(actorStartStop.getApplicationAction()));
		actor.setActorName(actorStartStop.getActorName());
		
		choice.setActorStartStop(actor);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setHost(actorStartStop.getHost());
		ihe.setTimeStamp(format.parse(actorStartStop.getTimeStamp()));
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(actorStartStop.toString());
		
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Creates XML-representation of an AuditLogUsed
	 * 
	 * @param message
	 * @return ASCII String
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createAuditLogUsed(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// Loads the audit-log-usage record for this message ID through the shared connection.
		MAuditLogUsed logUsed = new MAuditLogUsed(con, message.ID);
		
		// Erzeuge Metaobjekte
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		AuditLogUsed auditLog = new AuditLogUsed();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		
		
		// Local user if non-empty, otherwise the remote node, as in the other user-bearing
		// builders.
		if (!logUsed.getUser().equals("")) { // local user given

			user.setLocalUser(logUsed.getUser());
				
		} else { // otherwise use the remote node
			
			remoteNode.setAET(logUsed.getUser_RemoteNode_AET());
			remoteNode.setHname(logUsed.getUser_RemoteNode_HName());
			remoteNode.setIP(logUsed.getUser_RemoteNode_IP());
	
			user.setRemoteNode(remoteNode);
		}
		
		auditLog.setUser(user);
		// The usage value is copied as given, with no enumerated conversion.
		auditLog.setUsage(logUsed.getUsage());
		
		choice.setAuditLogUsed(auditLog);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setHost(logUsed.getHost());
		ihe.setTimeStamp(format.parse(logUsed.getTimeStamp()));
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(logUsed.toString());
		
		return writer.toString();
	}
	
	/**
	 * Returns null for every message.
	 */
	private byte[] createBeginStoringInstances(MTypeMessage message) {

		return null;
	}
	
	private byte[] createDICOMInstancesDeleted(MTypeMessage message) {
		
		return null;
	}
	
	private byte[] createDICOMInstancesUsed(MTypeMessage message) {
		return null;
	}
	
	/**
	 * Creates DICOM-Query-Message
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createDICOMQuery(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// Loads the query record for this message ID through the shared connection.
		MDICOMQuery dicomQuery = new MDICOMQuery(con, message.ID);
		
		// Erzeuge Metaobjekte
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		DicomQuery dicom = new DicomQuery();
		// A DICOM query has no local-user alternative: the requestor is always described by the
		// record's AE title, host name and IP.
		Requestor req = new Requestor();
		
		//Erzeuge Requestor
		
		req.setAET(dicomQuery.getRequestor_AET());
		req.setHname(dicomQuery.getRequestor_HName());
		req.setIP(dicomQuery.getRequestor_IP());
		
		
		dicom.setCUID(dicomQuery.getCUID());
		dicom.setSyntaxUID(dicomQuery.getSyntaxUID());
		// The query keys are set from the byte form returned by getKeysByte, not from a text form.
		dicom.setKeys(dicomQuery.getKeysByte());
		dicom.setRequestor(req);
		
		choice.setDicomQuery(dicom);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setHost(dicomQuery.getHost());
		ihe.setTimeStamp(format.parse(dicomQuery.getTimeStamp()));
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(dicomQuery.toString());
		
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Returns null for every message.
	 */
	private byte[] createExport(MTypeMessage message) {
		
		return null;
	}
	
	private byte[] createImport(MTypeMessage message) {
		
		return null;
	}
	
	private byte[] createInstancesSent(MTypeMessage message) {
		
		return null;
	}
	
	private byte[] createInstancesStored(MTypeMessage message) {
		
		return null;
	}
	
	private byte[] createNetworkEntry(MTypeMessage message) {
		
		return null;
	}
	
	/**
	 * Erzeuge ORDER Records
	 * 
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createOrderRecord(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {

		// Loads the order record for this message ID through the shared connection.
		MOrderRecord orderRecord = new MOrderRecord(con, message.ID);
		
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		OrderRecord order = new  OrderRecord();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		Patient patient = new Patient();
		
		// Patient ID and name are copied for order, patient and procedure records alike; actor,
		// audit-log, query, security-alert and authentication messages carry no patient.
		patient.setPatientID(orderRecord.getPatientID());
		patient.setPatientName(orderRecord.getPatientName());
		
		if (!orderRecord.getUser().equals("")) { // local user given

			user.setLocalUser(orderRecord.getUser());
				
		} else { // otherwise use the remote node
				
			remoteNode.setAET(orderRecord.getUser_RemoteNode_AET());
			remoteNode.setHname(orderRecord.getUser_RemoteNode_HName());
			remoteNode.setIP(orderRecord.getUser_RemoteNode_IP());
		
			user.setRemoteNode(remoteNode);
		}
		
		order.setUser(user);
		order.setPatient(patient);
		// The stored action string must name a value of ObjectActionType, as it must in the
		// patient and procedure builders.
		order.setObjectAction(ObjectActionType.valueOf(orderRecord.getObjectAction()));
		
		choice.setOrderRecord(order);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setTimeStamp(format.parse(orderRecord.getTimeStamp()));
		ihe.setHost(orderRecord.getHost());
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(orderRecord.toString());
		
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Erzeuge PatientRecords
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createPatientRecord(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {

		// Loads the patient record for this message ID; the rest mirrors createOrderRecord except
		// that the result goes into a PatientRecord choice.
		MPatientRecord patientRecord = new MPatientRecord(con, message.ID);
		
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		PatientRecord patrec = new  PatientRecord();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		Patient patient = new Patient();
		
		patient.setPatientID(patientRecord.getPatientID());
		patient.setPatientName(patientRecord.getPatientName());
		
		if (!patientRecord.getUser().equals("")) { // local user given

			user.setLocalUser(patientRecord.getUser());
				
		} else { // otherwise use the remote node
				
			remoteNode.setAET(patientRecord.getUser_RemoteNode_AET());
			remoteNode.setHname(patientRecord.getUser_RemoteNode_HName());
			remoteNode.setIP(patientRecord.getUser_RemoteNode_IP());
		
			user.setRemoteNode(remoteNode);
		}
		
		patrec.setUser(user);
		patrec.setPatient(patient);
		// Same ObjectActionType conversion as for order records; an unmatched string stops the
		// build before marshalling.
		patrec.setObjectAction(ObjectActionType.valueOf(patientRecord.getObjectAction()));
		
		choice.setPatientRecord(patrec);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setTimeStamp(format.parse(patientRecord.getTimeStamp()));
		ihe.setHost(patientRecord.getHost());
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(patientRecord.toString());
		
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Erzeuge ProcedureRecords
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createProcedureRecord(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {

		// Loads the procedure record for this message ID through the shared connection.
		MProcedureRecord procedureRecord = new MProcedureRecord(con, message.ID);
		
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		ProcedureRecord procedure = new  ProcedureRecord();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		Patient patient = new Patient();
		
		patient.setPatientID(procedureRecord.getPatientID());
		patient.setPatientName(procedureRecord.getPatientName());
		
		// Local user if non-empty, otherwise the remote node.
		if (!procedureRecord.getUser().equals("")) { // local user given

			user.setLocalUser(procedureRecord.getUser());
				
		} else { // otherwise use the remote node
				
			remoteNode.setAET(procedureRecord.getUser_RemoteNode_AET());
			remoteNode.setHname(procedureRecord.getUser_RemoteNode_HName());
			remoteNode.setIP(procedureRecord.getUser_RemoteNode_IP());
		
			user.setRemoteNode(remoteNode);
		}
		
		procedure.setUser(user);
		procedure.setPatient(patient);
		procedure.setObjectAction(ObjectActionType.valueOf(procedureRecord.getObjectAction()));
		// The record's order filler and order placer values become the filler and placer order
		// numbers; the accession number and SUID are copied unchanged.
		procedure.setAccessionNumber(procedureRecord.getAccessionNumber());
		procedure.setFillerOrderNumber(procedureRecord.getOrderFiller());
		procedure.setPlacerOrderNumber(procedureRecord.getOrderPlacer());
		procedure.setSUID(procedureRecord.getSUID());
		
		choice.setProcedureRecord(procedure);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setTimeStamp(format.parse(procedureRecord.getTimeStamp()));
		ihe.setHost(procedureRecord.getHost());
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(procedureRecord.toString());
		
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Erzeuge SecurityAlerts
	 * 
	 * @param message
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createSecurityAlert(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {			
		
		// Loads the security-alert record for this message ID through the shared connection.
		MSecurityAlert securityAlert = new MSecurityAlert(con, message.ID);
		
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		SecurityAlert alert = new SecurityAlert();
		User user = new User();
		RemoteNode remoteNode = new RemoteNode();
		
		// Local user if non-empty, otherwise the remote node.
		if (!securityAlert.getUser().equals("")) { // local user given

			user.setLocalUser(securityAlert.getUser());
				
		} else { // otherwise use the remote node
				
			remoteNode.setAET(securityAlert.getUser_RemoteNode_AET());
			remoteNode.setHname(securityAlert.getUser_RemoteNode_HName());
			remoteNode.setIP(securityAlert.getUser_RemoteNode_IP());
		
			user.setRemoteNode(remoteNode);
		}
		
		alert.setUser(user);
		// Description and alert type are copied as plain values, with no enumerated conversion.
		alert.setDescription(securityAlert.getDescription());
		alert.setAlertType(securityAlert.getAlertType());
		
		choice.setSecurityAlert(alert);
		
		ihe.setIHEYr4Choice(choice);
		ihe.setHost(securityAlert.getHost());
		ihe.setTimeStamp(format.parse(securityAlert.getTimeStamp()));
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(securityAlert.toString());
		
		return writer.toString();
	}
	
	/**
	 * Returns null for every message.
	 */
	private byte[] createStudyDeleted(MTypeMessage message) {
		
		return null;
	}
	
	/**
	 * Creates Audit-Message for a user who has been authenticated
	 * @param message
	 * @return ASCII Representation
	 * @throws IOException 
	 * @throws ParseException 
	 * @throws ValidationException 
	 * @throws MarshalException 
	 */
	private String createUserAuthenticated(MTypeMessage message) throws IOException, MarshalException, ValidationException, ParseException {
		
		// Loads the authentication record for this message ID through the shared connection.
		MUserAuthenticated userAuth = new MUserAuthenticated(con, message.ID);

		
		// Erzeuge Meta-Objekte.
		IHEYr4 ihe = new IHEYr4();
		IHEYr4Choice choice = new IHEYr4Choice();
		UserAuthenticated auth = new UserAuthenticated();
		
		// Only a local user name is recorded; this message has no remote-node alternative and no
		// emptiness check.
		auth.setLocalUsername(userAuth.getLocalUserName());
		// The stored action string must name a value of ActionType for the conversion to succeed.
		auth.setAction(ActionType.valueOf(userAuth.getAction()));
		
		choice.setUserAuthenticated(auth);
		
		ihe.setIHEYr4Choice(choice);
		// The timestamp must match the shared pattern here too, or a ParseException ends the call.
		ihe.setTimeStamp(format.parse(userAuth.getTimeStamp()));
		ihe.setHost(userAuth.getHost());
		
		StringWriter writer = new StringWriter();
		ihe.marshal(writer);
		
		log.warn(userAuth.toString());

		writer.close();
		return writer.toString();
	}

}

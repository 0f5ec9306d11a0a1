/*
 * Serves DICOM worklist queries on one association. It reassembles command and dataset fragments
 * from P-DATA, answers a C-ECHO directly, and turns a C-FIND into a database query built by
 * ModalitySettings. For each matching exam row it loads the related records, filters them against
 * the request keys, and sends a pending response plus identifier at once. It then optionally
 * relays a remote worklist through doSomethingWithIdentifier. The final success response is only
 * stored for the caller to fetch via getResponse. The command must be complete before data
 * fragments are kept, and cfrq, association, modSettings and the match fields are shared state
 * between these steps.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.audit.MDICOMQuery;
import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.dimse.CEchoRequestCommandMessage;
import de.ixderex.dcmtk.dimse.CEchoResponseCommandMessage;
import de.ixderex.dcmtk.dimse.CFindRequestCommandMessage;
import de.ixderex.dcmtk.dimse.CFindResponseCommandMessage;
import de.ixderex.dcmtk.dimse.MessageServiceElementCommand;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.IdentifierHandler;
import de.ixderex.dcmtk.model.IdentifierMessage;
import de.ixderex.dcmtk.model.ReceivedDataHandler;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.dcmtk.scu.FindSOPClassSCU;
import de.ixderex.dicom.his.MDicomOrder;
import de.ixderex.dicom.his.MDicomPhysician;
import de.ixderex.dicom.his.MPatientAttributeList;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MAppointment;
import de.ixderex.his.MCase;
import de.ixderex.his.MCase2Visit;
import de.ixderex.his.MDevice;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCode;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MHisPhysician;
import de.ixderex.his.MInstitution;
import de.ixderex.his.MOrderGroup;
import de.ixderex.his.MRpc;
import de.ixderex.his.MRpcCode;
import de.ixderex.his.MSps;
import de.ixderex.his.MUserRis;
import de.ixderex.his.MVisit;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.MByteArrayOutputStream;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Acts both as the receiver of incoming PDUs and as the IdentifierHandler that FindSOPClassSCU is
 * given when the remote worklist is fetched.
 */
public class CFindReceivedHandler extends ReceivedDataHandler implements IdentifierHandler {

	/**
	 * Separate logger category, written to only when the calling AET has no active configuration
	 * in createResults.
	 */
	private static Logger modLog = Logger.getLogger("UnlicensedModalities");
	/**
	 * Set when the last data fragment arrives; createResults and doSomethingWithIdentifier take
	 * the affected SOP class UID and message ID for every response from it.
	 */
	private CFindRequestCommandMessage cfrq;
	
	/**
	 * Command field of the last complete command set, 0 until one is decoded; data fragments are
	 * kept only while this equals C_FIND_RQ.
	 */
	private int command;
	/**
	 * Command fragments are appended here until the last one arrives; the initial size comes from
	 * the constructor's maxLengthReceived.
	 */
	private MByteArrayOutputStream commandReceived;
	private AttributeList commandList;
	/**
	 * Dataset fragments are collected like commands, with twice the initial size.
	 */
	private MByteArrayOutputStream dataReceived;
	private AttributeList dataList;
	/**
	 * Response command bytes left for the caller after setDone(true); pending C-FIND responses
	 * never go through this field.
	 */
	private byte[] response;
	private byte presentationContextIDUsed;
	private Association association;
	private Connection con;
	private boolean loadIHE;
	
	/**
	 * The match fields are overwritten by fillMatches for each request and become null for keys
	 * the request lacks, so the empty initial values matter only before the first query.
	 */
	private String matchAccNum = "";
	private String matchDRange = "";
	private String matchModality = "";
	private String matchPatID = "";
	private String matchPatName = "";
	private String matchPatSex = "";
	private String matchRefPhys = "";
	private String matchReqProcID = "";
	private String matchSchedAET = "";
	
	private ModalitySettings modSettings;
	private ModalityHandler modHandler;
	private String rootUID;
	private String scuAET;
	private ChainTransliterator trans;

	/**
	 * Both flags are set only by the constructor; useHIS adds HIS lookups in createResults, and
	 * secureMode makes each query get stored through logQuery.
	 */
	private boolean useHIS = false;
	private boolean secureMode = false;
	
	private CounterBeanMonitor beanMonitor;
	
	public CFindReceivedHandler(Connection connect, Logger logger, int maxLengthReceived, ModalityHandler mod, String rootUID, String scuAET, ChainTransliterator trans, ExceptionHandler exHandler, Daemon daemon, boolean secureMode, boolean loadIHE, boolean useHIS, CounterBeanMonitor beanMonitor) {
		super(logger);
		this.con = connect;
		command = 0;
		commandList = null;
		commandReceived = new MByteArrayOutputStream(maxLengthReceived);
		dataReceived = new MByteArrayOutputStream(maxLengthReceived*2);
		dataList = null;
		this.modHandler = mod;
		this.rootUID = rootUID;
		this.scuAET = scuAET;
		this.trans = trans;
		// The accession number helper is initialised with this connection on every handler
		// construction, before createResults calls MAccessionNumber.make.
		MAccessionNumber.init(con);
		this.loadIHE = loadIHE;
		this.useHIS = useHIS;
		this.secureMode = secureMode;
		this.beanMonitor = beanMonitor;
	}
	
	@Override
	public void sendPDataIndication(PDataPDU pdata, Association assoc) throws DicomException, IOException, FatalException {
		this.association = assoc;
		
		// Each PDV overwrites presentationContextIDUsed, so the dataset is decoded with the
		// transfer syntax of the context in the last PDV seen.
		for(PresentationDataValue pdv : pdata.getPDVList()) {
			presentationContextIDUsed = pdv.getPresentationContextID();
			if (pdv.isCommand()) {
				commandReceived.write(pdv.getValue());
				if (pdv.isLastFragment()) {
					commandList = new AttributeList();
					// Command sets are decoded with the fixed implicit VR little endian UID, as
					// DICOM prescribes for commands, whatever the negotiated context.
					commandList.read(new DicomInputStream(commandReceived.toBufferedInputStream(), "1.2.840.10008.1.2", false));
					commandList.removeGroupLengthAttributes();
					this.association.logDebug("---- REQUEST COMMAND ----");
					this.association.logDebug(StringFormat.LF + commandList.toString());
					// A missing CommandField yields 0xFFFF, which matches neither known command
					// and ends in the exception below.
					command = Attribute.getSingleIntegerValueOrDefault(commandList, TagFromName.CommandField, 0xFFFF);
					if (command == MessageServiceElementCommand.C_ECHO_RQ) { // C-ECHO-RQ
						this.association.logWarn("Received C-ECHO-RQ");
						CEchoRequestCommandMessage cerq = new CEchoRequestCommandMessage(commandList);
						response = new CEchoResponseCommandMessage(cerq.getAffectedSOPClassUID(), cerq.getMessageID(), ResponseStatus.Success).getBytes();
						// The echo reply is complete in response; the association is kept open
						// rather than released.
						setDone(true);
						setRelease(false);
					} else if (command == MessageServiceElementCommand.C_FIND_RQ) { // C-FIND-RQ
						this.association.logWarn("Received C-FIND-RQ");
					} else {
						beanMonitor.addToErrors();
						throw new DicomException("Unsupported/Unexpected command 0x{0} {1}.", new Object[] {Integer.toHexString(command), MessageServiceElementCommand.toString(command)});
					}
				}
			} else {
				// Data is only meaningful after a C-FIND command; for any other command value the
				// fragment is logged and dropped.
				if (command == MessageServiceElementCommand.C_FIND_RQ) {
					dataReceived.write(pdv.getValue());
					if (pdv.isLastFragment()) {
						cfrq = new CFindRequestCommandMessage(commandList);
						dataList = new AttributeList();
						// Unlike the command, the dataset uses the transfer syntax negotiated for
						// its presentation context.
						dataList.read(new DicomInputStream(dataReceived.toBufferedInputStream(), this.association.getTransferSyntaxForPresentationContextID(presentationContextIDUsed), false));
						dataList.removeGroupLengthAttributes();
			
						// Stored before matching, so the query is recorded even if building
						// results fails.
						if (this.secureMode) {
							logQuery(dataList);
						}
						
						this.association.logDebug("---- REQUEST DATA ----");
						this.association.logDebug(StringFormat.LF + dataList.toString());
						try {
							createResults(commandList, dataList);
							beanMonitor.addToSuccesses();
						} catch (Exception ex) {
							log.error("problem creating worklist entries", ex);
							beanMonitor.addToErrors();
							// A FatalException stays fatal when wrapped so the caller can tell it
							// apart; every other failure is reported as a DicomException.
							if(ex instanceof FatalException) {
								throw new FatalException(ex);
							} else {
								throw new DicomException(ex);
							}
						}
						this.association.logInfo("Bulding final C-FIND success response");
						// Sent after all pending responses that createResults already pushed over
						// the association, this closes the C-FIND with plain Success.
						response = new CFindResponseCommandMessage(cfrq.getAffectedSOPClassUID(), cfrq.getMessageID(), ResponseStatus.Success, false).getBytes();
						setDone(true);
						setRelease(false);
					}
				} else {
					this.association.logDebug("Unexpected data fragment for command 0x" + Integer.toHexString(command) + " " + MessageServiceElementCommand.toString(command) + " - ignoring");
				}
			}
		}
	}
	
	public AttributeList getCommandList() {
		return commandList;
	}
	
	public byte[] getResponse() {
		return response;
	}
	
	public byte getPresentationContextIDUsed() {
		return presentationContextIDUsed;
	}
	
	/**
	 * Obtains the settings for the calling AET, runs their statement, and sends one pending
	 * response per distinct exam row that passes every filter. It then appends remote worklist
	 * entries, and stops early without any entries when the statement is null.
	 */
	public void createResults(AttributeList rqCmd, AttributeList rqDat) throws Exception {
		ResultSet         rs      = null;
		PreparedStatement state   = null;
		
		modSettings = modHandler.processModality(this.scuAET);

		// Built once and reused for every local match, since only the identifier differs between
		// pending responses.
		byte[] cFindResponseCmdMessage = new CFindResponseCommandMessage(this.cfrq.getAffectedSOPClassUID(), this.cfrq.getMessageID(), ResponseStatus.MatchesAreContinuingOptionalKeysSupported, true).getBytes();

		// An inactive or unconfigured AET gets no entries, yet sendPDataIndication still sends the
		// final Success, so the modality sees an empty worklist.
		if (!modSettings.getActive()) {
			log.error("  " + this.scuAET + ": no config/license or deactivated");
			modLog.error(this.scuAET + ": no config or deactivated");
		} else {
			fillMatches(rqDat);
			logMatches();
			// Date range, modality and scheduled AET go to the settings before getStatement;
			// patient ID, name, sex, accession number and requested procedure ID are filtered row
			// by row below.
			modSettings.processDateRange(matchDRange);
			modSettings.processModality(matchModality);
			modSettings.processSchedAET(matchSchedAET);
			boolean skipIt;
			
			try{
				// Sentinel that no exam ID equals; only consecutive rows with the same exam are
				// collapsed, e.g. exams A,A,B yield two entries but A,B,A yield three.
				String oldExamID = "-1";

				state = modSettings.getStatement();
				// A null statement ends the method before the remote worklist step, so neither
				// local nor remote entries are sent.
				if (state == null) {
					return;
				}
				
				rs = state.executeQuery();
				do{
					skipIt = false;
					if (!rs.next())
						break;
					
					// The exam is loaded for every row, including duplicates, because its ID is
					// needed for the comparison.
					MExam                    myExam     = new MExam(                       con, rs.getString("UNT_PA_ID"));
					if (!oldExamID.equals(myExam.ID)) {  // don't do anything in case we already returned this examID
						MAppointment             myApp      = new MAppointment(                con, rs.getString("TER_ID"));
						MCase                    myCase     = new MCase(                       con, rs.getString("UNT_AN_ID"));
						MDevice                  myDev      = new MDevice(                     con, rs.getString("GER_ID"));
						MInstitution             myInst     = new MInstitution(                con, rs.getString("KA_ID"));
						MPatientAttributeList    myPat      = new MPatientAttributeList(       con, rs.getString("PAT_ID"));
						MUserRis                 myUser     = new MUserRis(                    con, rs.getString("BEN_ID"));
						MDicomPhysician          myPhys     = new MDicomPhysician(             con, rs.getString("ARZ_ID"));

						MExamCodeRis             examCode   = new MExamCodeRis(                con);
						examCode.readServiceIDint(myExam.getExamCodeID());
						// The accession number is derived from the exam ID, so matchAccNum is
						// compared against this computed value rather than a stored column.
						String                   accNumber  = MAccessionNumber.make(myExam.ID); 
						MCase2Visit              myC2V      = new MCase2Visit(                 con);
						MHisPatient              myHisPat   = new MHisPatient(                 con);
						MDicomOrder              myOrder    = new MDicomOrder(                 con);
						MOrderGroup              myOrderGrp = new MOrderGroup(                 con);
						MRpc                     myRPC      = new MRpc(                        con);
						MSps                     mySPS      = new MSps(                        con);
						MVisit                   myVisit    = new MVisit(                      con);
						MDicomPhysician          orderPhys  = new MDicomPhysician(             con);
						MRpcCode                 rpcCode    = new MRpcCode(                    con);
						MExamCode                spsCode    = new MExamCode(                   con);

						MHisPhysician            tmpPhys    = new MHisPhysician(con);
						
						// The IHE chain runs SPS to requested procedure to order to order group to
						// visit; the first failure silently ends it, leaving later objects as they
						// were constructed.
						if (this.loadIHE) {
							try {
								mySPS.readExamID(myExam.ID);
								myRPC.read(mySPS.getRpcID());
								myOrder.read(myRPC.getOrderID());
								myOrderGrp.read(myOrder.getOrderGroupId());
								myVisit.read(myOrderGrp.getVisitIdInt());
								spsCode.read(mySPS.getExamCodeID());
								rpcCode.read(myRPC.getCodeId());
							} catch (Exception dummy) { }
						}
						
						// HIS lookups fill the HIS patient and ordering provider, and fall back to
						// the case-to-visit link when the IHE chain found no visit.
						if (this.useHIS) {
							try {
								myHisPat.readPID(myPat.ID, ""); 
							} catch (Exception ex1) {
							}

							try {
								tmpPhys.read(myOrderGrp.getOrderingProviderId());
							} catch (Exception dummy) {
							}

							if (StringFormat.isEmpty(myVisit.getID())) {
								try {
									myC2V = new MCase2Visit(con, myCase.getID());
								} catch (Exception dummy) {
								}

								if (StringFormat.isNotEmpty(myC2V.getVisitIdInt())) {
									try {
										myVisit.read(myC2V.getVisitIdInt());
									} catch (Exception dummy) {
									}
								}

								// The physician is taken from the visit only when the row's own
								// physician record has no ID.
								if (StringFormat.isNotEmpty(myVisit.getID()) && StringFormat.isEmpty(myPhys.getID())) {
									try {
										myPhys.loadFromAdtID(myVisit.getReferingPhyID());
									} catch (Exception dummy) {
									}
								}
							}

							try {
								orderPhys.read(tmpPhys.getRefID());
							} catch (Exception dummy) {
							}
						}
						
						// Without IHE or HIS data, the patient ID stands in as visit FID and the
						// case ID as requested procedure ID, so the two matches below still
						// compare something.
						if (!this.loadIHE && !this.useHIS) {
							myVisit.setFID(myPat.ID);
							myRPC.ID = myCase.ID;
						}
						
						// Any failing key skips the row; the physician is checked separately below
						// because it needs the context set first.
						if (!modSettings.processFieldMatch(matchPatID,    myVisit.getFID())      ||
						    !modSettings.processPatNameMatch(matchPatName, myPat)                ||
						    !modSettings.processFieldMatch(matchPatSex,   myPat.getDicomSex())   ||
						    !modSettings.processFieldMatch(matchAccNum,   accNumber)             ||
						    !modSettings.processFieldMatch(matchReqProcID,myRPC.ID)                )  {
							skipIt = true;
						}
						
						if (!skipIt) {
							// All loaded records are handed to the settings in one call;
							// processRefPhysMatch and createDicomObject then work on this context.
							modSettings.changeContext(myApp, myCase, myDev, myExam, examCode, myHisPat, myInst, myOrder, myOrderGrp, myPhys, orderPhys, rqDat, myPat, myRPC, rpcCode, mySPS, spsCode, myUser, myVisit, trans, accNumber, this.scuAET, this.rootUID, "V4.0");
			
							if (modSettings.processRefPhysMatch(matchRefPhys)) {
								this.association.logWarn("  #" + myPat.ID + " " + trans.transliterate(myPat.toDicomString()) + ": " + trans.transliterate(myExam.getNameShort()));
								AttributeList res = modSettings.createDicomObject(rqDat);
								
								// A missing modality is only logged; the entry is still sent to
								// the modality.
								if(!checkModality(rqDat, res)) {
									log.error("    DICOM violation: Tag Modality (0008,0060) is empty! Check device entry #" + myDev.ID + ": " + myDev.getName());
								}
								
								// The character set the settings placed in the result is applied
								// to the list before it is encoded.
								String scs = Attribute.getSingleStringValueOrNull(res, TagFromName.SpecificCharacterSet);
								if(StringFormat.isNotBlank(scs)) {
									association.logInfo("    setting SpecificCharacterSet to " + scs);
									res.setSpecificCharacterSet(new SpecificCharacterSet(new String[] { scs }));
								}
								
								this.association.logDebug("Building and sending pending response" + StringFormat.LF + res);

								// The response context is chosen by SOP class, not taken from
								// presentationContextIDUsed.
								byte presentationContextIDForResponse = this.association.getSuitablePresentationContextID(cfrq.getAffectedSOPClassUID());
								this.association.logInfo("Used context ID for response: " + presentationContextIDForResponse);
								byte[] cFindIdentifier = new IdentifierMessage(res, this.association.getTransferSyntaxForPresentationContextID(presentationContextIDForResponse)).getBytes();
								// Command and identifier go out as two sends on the same context,
								// command first.
								this.association.send(presentationContextIDForResponse, cFindResponseCmdMessage, null);
								this.association.send(presentationContextIDForResponse, null,                     cFindIdentifier);
							} else {
								skipIt = true;
							}
						}
					}

					// A skipped row does not update oldExamID, so a following row of the same exam
					// is evaluated again and may still match.
					if (!skipIt) {
						oldExamID = myExam.ID;
					}
				} while(true);

				// Reached only for active settings with a statement, after every local row has
				// been sent.
				handleRemoteMWL(rqDat);
			} catch(SQLException sqlEx){
				// The connection recovery is triggered before the SQL error is passed on.
				modHandler.connectionErrorRecovery();
				throw sqlEx;
			} finally {
				// The result set is closed and the parameters cleared, but the statement obtained
				// from the settings is left open.
				SQL.closeResultSet(rs);
				
				try {
					if (state != null) {
						state.clearParameters();
					}
				} catch (Exception esp) {
				}
			}
		}
    }
	
	/**
	 * Failures are logged and swallowed, so local entries already sent still end in the final
	 * Success response.
	 */
	private void handleRemoteMWL(AttributeList rqDat) {
		try {
			ApplicationEntity findSCP = this.modSettings.getRemoteAET();
			if (findSCP != null) {
				log.warn("  adding remote worklist data from AET: " + findSCP);
				// This handler is passed as the IdentifierHandler, so each remote identifier comes
				// back through doSomethingWithIdentifier.
				new FindSOPClassSCU(log, findSCP, this.scuAET, "1.2.840.10008.5.1.4.31", rqDat, this);
			}
		} catch(Exception ex) {
			log.error("failed to get remote worklist", ex);
		}
	}
	
	@Override
	public void doSomethingWithIdentifier(AttributeList identifier) throws DicomException {
        try {
    		byte presentationContextIDForResponse = this.association.getSuitablePresentationContextID(cfrq.getAffectedSOPClassUID());
    		this.association.logInfo("Used context ID for response: " + presentationContextIDForResponse);
    		byte[] cFindResponseCommandMessage = new CFindResponseCommandMessage(this.cfrq.getAffectedSOPClassUID(), this.cfrq.getMessageID(), ResponseStatus.MatchesAreContinuingOptionalKeysSupported, true).getBytes();
			byte[] cFindIdentifier = new IdentifierMessage(identifier, this.association.getTransferSyntaxForPresentationContextID(presentationContextIDForResponse)).getBytes();
    		log.warn("  remote mwl entry: " + Attribute.getSingleStringValueOrEmptyString(identifier, TagFromName.PatientName));
    		this.association.send(presentationContextIDForResponse, cFindResponseCommandMessage, null);
    		this.association.send(presentationContextIDForResponse, null,                         cFindIdentifier);
        } catch (IOException ex) {
        	log.error("failed to get remote worklist", ex);
        }
	}
	
    /**
     * Returns false only when the request's single SPS item has a non-empty Modality and the
     * result lacks an SPS item or has a blank Modality in it, e.g. request CT with result blank
     * gives false, request blank gives true.
     */
    private static boolean checkModality(AttributeList request, AttributeList result) throws DicomException {
		// if request is empty => ok
		// request.Modality is in sequence !
		AttributeList reqSched = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(request, TagFromName.ScheduledProcedureStepSequence);
		if(reqSched != null) {
			if (StringFormat.isNotEmpty(Attribute.getSingleStringValueOrNull(reqSched, TagFromName.Modality))) {
				// now check result.
				AttributeList resSched = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(result, TagFromName.ScheduledProcedureStepSequence);
				if(resSched != null) {
					return StringFormat.isNotBlank(Attribute.getSingleStringValueOrNull(resSched, TagFromName.Modality));
				} else {
					return false; 
				}
			} else {
				return true;
			}
		} else {
			return true; 
		}
    }
    
    /**
     * Top-level keys are read first. Date, modality and scheduled AET fall back to the single SPS
     * item when absent at top level: a request with Modality only inside the sequence, say CT,
     * ends with matchModality CT.
     */
    private void fillMatches(AttributeList rqDat) throws DicomException {
		matchAccNum     = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.AccessionNumber);
		matchDRange     = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.ScheduledProcedureStepStartDate);
		matchModality   = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.Modality);
		matchPatID      = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.PatientID);
		matchPatName    = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.PatientName);
		matchPatSex     = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.PatientSex);
		matchRefPhys    = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.ReferringPhysicianName);
		matchReqProcID  = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.RequestedProcedureID);
		matchSchedAET   = Attribute.getSingleStringValueOrNull(rqDat, TagFromName.ScheduledStationAETitle);
	    
	    // and now check sequence values
		AttributeList reqSched;
	    reqSched = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(rqDat, TagFromName.ScheduledProcedureStepSequence);
	    if (matchDRange == null   && reqSched != null) matchDRange   = Attribute.getSingleStringValueOrNull(reqSched, TagFromName.ScheduledProcedureStepStartDate);
		if (matchModality == null && reqSched != null) matchModality = Attribute.getSingleStringValueOrNull(reqSched, TagFromName.Modality);
		if (matchSchedAET == null && reqSched != null) matchSchedAET = Attribute.getSingleStringValueOrNull(reqSched, TagFromName.ScheduledStationAETitle);
    }
    
    private void logMatches() {
    	// Starts with three spaces, so a length above three means at least one key was appended.
    	StringBuilder logp = new StringBuilder("   ");		
		if (StringFormat.isNotBlank(matchModality)  ) logp.append(" Modality["      ).append(matchModality).append(']');
		if (StringFormat.isNotBlank(matchPatID)     ) logp.append(" PatID["         ).append(matchPatID   ).append(']');
		if (StringFormat.isNotBlank(matchPatName)   ) logp.append(" PatName["       ).append(matchPatName ).append(']');
		if (StringFormat.isNotBlank(matchPatSex)    ) logp.append(" PatSex["        ).append(matchPatSex  ).append(']');
		if (StringFormat.isNotBlank(matchAccNum)    ) logp.append(" AccNum["        ).append(matchAccNum  ).append(']');
		if (StringFormat.isNotBlank(matchRefPhys)   ) logp.append(" RefPhys["       ).append(matchRefPhys ).append(']');
		if (StringFormat.isNotBlank(matchReqProcID) ) logp.append(" ReqProcID["     ).append(matchReqProcID).append(']');
		if (StringFormat.isNotBlank(matchSchedAET)  ) logp.append(" SchedAET["      ).append(matchSchedAET).append(']');
		if (StringFormat.isNotBlank(matchDRange)    ) logp.append(" DateRange["     ).append(matchDRange  ).append(']');

		// Only reports the configuration flag; this method does not change matching.
		String  ignore  = modSettings.isPerformMatching() ? "enabled" : "disabled";
		this.association.logWarn("  Matching "+ignore+" in config. Keys requested by modality:");
		if(logp.length() > 3) {
			this.association.logWarn(logp.toString());
		} else  {
			this.association.logWarn("<none>");
		}
    }
    
	private void logQuery(AttributeList reqDataDcm) throws IOException, DicomException {
		// Records the query with the local host name, the requesting AET and the current time.
		MDICOMQuery dqr = new MDICOMQuery(this.con);
		dqr.setHost(InetAddress.getLocalHost().getHostName());
		// The SOP class is always stored as the worklist class, whatever the request named.
		dqr.setCUID("1.2.840.10008.5.1.4.31");				// defaulting to MWL
		dqr.setRequestor_AET(this.scuAET);
		dqr.setTimeStamp(new Date());
		dqr.setSyntaxUID("1.2.840.10008.1.2");
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream(2 * 1024);
		// The keys are re-encoded in implicit VR little endian, matching the syntax UID stored
		// above, independent of the transfer syntax they arrived in.
		reqDataDcm.write(bos, "1.2.840.10008.1.2", false, true);
		dqr.setKeys(bos.toByteArray());
		
		dqr.write();
	}
}

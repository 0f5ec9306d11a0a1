package de.ixderex.dicom.psi;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.dimse.CEchoRequestCommandMessage;
import de.ixderex.dcmtk.dimse.CEchoResponseCommandMessage;
import de.ixderex.dcmtk.dimse.CStoreRequestCommandMessage;
import de.ixderex.dcmtk.dimse.CStoreResponseCommandMessage;
import de.ixderex.dcmtk.dimse.MessageServiceElementCommand;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dcmtk.model.ReceivedDataHandler;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.dicom.tool.PacsDataAnnouncer;
import de.ixderex.ftp.MFTP;
import de.ixderex.his.MDbConfigMultimediaServer;
import de.ixderex.his.MExam;
import de.ixderex.his.MMultiMedia;
import de.ixderex.his.MPacsExam;
import de.ixderex.tools.MByteArrayOutputStream;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.io.IOException;
import java.sql.Connection;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Handles received C-STORE and C-ECHO requests.
 */
public class StoreCommandReceivedDataHandler extends ReceivedDataHandler {

	/** The DB Connection. */
	private Connection con;

	/** The dicom command received like CStore or CEcho. */
	private int command;

	/** The command received. */
	private MByteArrayOutputStream commandReceived;

	/** The command list received as attribute list. */
	private AttributeList commandList;

	/** The dicom data received. */
	private MByteArrayOutputStream dataReceived;

	/** The data received as attribute list. */
	private AttributeList dataList;

	/** The defAET. */
	private String defAET;

	/** The CStoreRequestCommandMessage. */
	private CStoreRequestCommandMessage csrq;

	/** The CEchoRequestCommandMessage. */
	private CEchoRequestCommandMessage cerq;

	/** The response array to the dicom command. */
	private byte[] response;

	/** The presentation context id used. */
	private byte presentationContextIDUsed;

	/** The multimedia server configuration. */
	private MDbConfigMultimediaServer cfgMMServer;

	/** The psi bean monitor. */
	private PSIBeanMonitor beanMonitor;

	/**
	 * Constructor.
	 * 
	 * @param lg
	 *            the logger
	 * @param connect
	 *            the DB connection
	 * @param defaultAET
	 *            the AET
	 * @param configMMServer
	 *            the multimedia server configuration
	 * @param beanMon
	 *            the PSI bean monitor
	 */
	public StoreCommandReceivedDataHandler(Logger lg, Connection connect, String defaultAET,
			MDbConfigMultimediaServer configMMServer, PSIBeanMonitor beanMon) {
		super(lg);
		this.con = connect;
		this.defAET = defaultAET;
		this.cfgMMServer = configMMServer;
		this.beanMonitor = beanMon;
		// These are only starting capacities. Fragments of a command or data set are appended here
		// until the fragment marked last arrives.
		this.commandReceived = new MByteArrayOutputStream(32768);
		this.dataReceived = new MByteArrayOutputStream(131072);
	}

	/**
	 * Gets the response.
	 */
	public byte[] getResponse() {
		return response;
	}

	/**
	 * Gets the accepted Presentation Context ID.
	 */
	public byte getPresentationContextIDUsed() {
		return presentationContextIDUsed;
	}

	@Override
	public void sendPDataIndication(PDataPDU pdata, Association association) throws DicomException, IOException {
		for (PresentationDataValue pdv : pdata.getPDVList()) {

			// This is overwritten for every PDV, so the ID of the last PDV handled is the one
			// returned and the one used to pick the data set's transfer syntax.
			presentationContextIDUsed = pdv.getPresentationContextID();

			if (pdv.isCommand()) {
				// Command fragments are only collected here. Parsing waits for the last fragment
				// because a partial command cannot be decoded.
				commandReceived.write(pdv.getValue());
				if (pdv.isLastFragment()) {

					commandList = new AttributeList();
					// commands are always encoded in Implicit VR Little Endian
					commandList.read(new DicomInputStream(commandReceived.toBufferedInputStream(),
							"1.2.840.10008.1.2", false));

					association.logInfo(commandList.toString());

					// If CommandField is missing, 0xffff is returned. It matches neither C-ECHO-RQ
					// nor C-STORE-RQ, so the exception below is thrown.
					command = Attribute.getSingleIntegerValueOrDefault(commandList, TagFromName.CommandField,
							0xffff);
					if (command == MessageServiceElementCommand.C_ECHO_RQ/* C-ECHO-RQ */) {
						association.logWarn("Received C-ECHO-RQ");
						cerq = new CEchoRequestCommandMessage(commandList);

						response = new CEchoResponseCommandMessage(cerq.getAffectedSOPClassUID(), cerq.getMessageID(),
								ResponseStatus.Success).getBytes();

						// A C-ECHO carries no data set, so the exchange is complete as soon as the
						// command is parsed.
						setDone(true);
						setRelease(false);
					} else if (command == MessageServiceElementCommand.C_STORE_RQ/* C-STORE-RQ */) {
						association.logWarn("Received C-STORE-RQ");
						csrq = new CStoreRequestCommandMessage(commandList);
					} else {
						throw new DicomException("Unexpected command 0x{0} {1}",
								new Object[] { Integer.toHexString(command),
										MessageServiceElementCommand.toString(command) });
					}
				}
			} else if (command == MessageServiceElementCommand.C_STORE_RQ/* C-STORE-RQ */) {
				// Data fragments are kept only after a C-STORE-RQ command. Before any command,
				// command is still 0 and the fragment falls to the warning below.
				dataReceived.write(pdv.getValue());

				if (pdv.isLastFragment()) {
					// The statistics count the raw size of the encoded data set, before it is
					// parsed.
					beanMonitor.updateStatistics(dataReceived.size());

					dataList = new AttributeList();
					// Unlike the command, the data set uses the transfer syntax negotiated for its
					// presentation context.
					dataList.read(new DicomInputStream(dataReceived.toBufferedInputStream(),
							association.getTransferSyntaxForPresentationContextID(presentationContextIDUsed),
							false), TagFromName.PixelData);

					association.logDebug("---Last Data Fragment---");
					log.debug(dataList);

					// A NormalException counts as an error but does not stop the Success response.
					// Any other exception leaves this method with no response set.
					try {
						PacsDataAnnouncer.addImageData(log, con, defAET, dataList, true);
						beanMonitor.setNumberOfProcessed(beanMonitor.getNumberOfProcessed() + 1L);
					} catch (NormalException ex) {
						beanMonitor.setNumberOfErrors(beanMonitor.getNumberOfErrors() + 1L);
						association.logError(ex.getMessage());
					}

					/*
					 * Check if TeraRecon stored a Word file and add that to the
					 * exam as Multimedia of Type "doc".
					 */
					if (Attribute.getSingleLongValueOrDefault(dataList, TagFromName.TeraReconBinaryDataSize, 0L) > 0L) {
						association.logWarn("TeraRecon MS Word storage detected");
						handleTeraRecon(association);
					}

					// Success is reported even when announcing or storing the TeraRecon document
					// failed. The UIDs and message ID come from the C-STORE-RQ parsed earlier on
					// this handler.
					response = new CStoreResponseCommandMessage(csrq.getAffectedSOPClassUID(),
							csrq.getAffectedSOPInstanceUID(), csrq.getMessageID(),
							ResponseStatus.Success).getBytes();

					setDone(true);
					setRelease(false);
				}
			} else {
				association.logWarn("Ignoring unexpected data fragment for command 0x"
						+ Integer.toHexString(command) + " " + MessageServiceElementCommand.toString(command));
			}
		}
	}

	/**
	 * Handles a Word document stored by a TeraRecon workstation in the
	 * TeraRecon private binary data tag, creates a multimedia entry for it and
	 * uploads the document.
	 * 
	 * @param association
	 *            the association
	 * @throws DicomException
	 *             a Dicom Exception
	 */
	private void handleTeraRecon(Association association) throws DicomException {
		// Every failure here is logged and swallowed, so the C-STORE still gets its Success
		// response. An entry whose file could not be uploaded is deleted, so no db entry is left
		// without a document.
		Attribute teraReconBytes = dataList.get(TagFromName.TeraReconFirstBinaryData);
		byte[] bytes = teraReconBytes.getByteValues();
		if (bytes != null && bytes.length > 0) {
			MMultiMedia mm = null;
			try {
				// Returns null on any failure, and in that case no entry remains to be cleaned up.
				mm = createMultiMediaEntry(association, dataList, bytes.length);
				if (mm != null) {
					if (ftpUpload(association, mm, bytes)) {
						association.logWarn("  successfully uploaded file for multimedia entry #" + mm.getID());
					} else {
						association.logWarn("  no file upload for multimedia entry #" + mm.getID());
						mm.delete();
						association.logInfo("  multimedia entry #" + mm.getID() + " deleted");
					}
				}
			} catch (Exception e) {
				association.logError("  error storing document in database: " + e.getMessage());
				if (mm != null) {
					try {
						mm.delete();
					} catch (Exception ee) {
						// ignore failures on cleanup
					}
				}
			}
		} else {
			association.logWarn("  does not contain any document data");
		}
	}

	/**
	 * Create a multimedia entry in the db
	 * 
	 * @param association
	 *            the received association
	 * @param list
	 *            the AttributeList associated with the element
	 * @param length
	 *            length of the stored document
	 * @return the newly created multi media instance
	 * @throws Exception
	 *             an exception
	 */
	private MMultiMedia createMultiMediaEntry(Association association, AttributeList list, int length) throws Exception {
		// Without a StudyInstanceUID there is no exam to attach the document to, so nothing is
		// created.
		String studyInsUID = Attribute.getSingleStringValueOrNull(list, TagFromName.StudyInstanceUID);
		if (StringFormat.isNotBlank(studyInsUID)) {

			MPacsExam pacsExam = new MPacsExam(con);
			pacsExam.readFromStudyInsUID(studyInsUID);

			if (StringFormat.isNotEmpty(pacsExam.getExamID())) {

				MExam exam = null;
				try {
					exam = new MExam(con, pacsExam.getExamID());

					MMultiMedia mm = null;
					try {
						mm = new MMultiMedia(con);

						String da = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.ContentDate).trim();
						String tm = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.ContentTime).trim();

						// If either ContentDate or ContentTime is present, the two are combined.
						// Only when both are blank does the entry get the current time.
						if (StringFormat.isNotBlank(da) || StringFormat.isNotBlank(tm)) {
							mm.setDateTime(RisDate.dicomDateTimeToDate(da, tm));
						} else {
							mm.setDateTime(new Date());
						}

						mm.setExamID(pacsExam.getExamID());

						mm.setCategory("TeraRecon");
						mm.setIdentifier("doc");
						mm.setPatID(exam.getPatID());
						mm.setCaseID(exam.getCaseID());

						mm.setReference("UNT_PA");
						mm.setReferenceID(exam.getID());
						mm.setRemark(Attribute.getSingleStringValueOrDefault(list, TagFromName.TeraReconBinaryDataName,
								"TeraRecon"));
						// The size is stored as a decimal string, e.g. 2048 bytes becomes "2048".
						mm.setSize(Integer.toString(length));
						mm.setType("Text");
						mm.setUserID("1");
						mm.setUserName(association.getCallingAETitle());

						// When write fails, null is returned without a delete because no entry was
						// stored.
						if (mm.write()) {
							association.logInfo(" multimedia entry #" + mm.getID() + " created in db");
						} else {
							// failure
							return null;
						}
						return mm;
					} catch (Exception e) {
						if (mm != null) {
							// Only an entry that already got an ID was written and has to be
							// removed again.
							if (StringFormat.isNotEmpty(mm.getID())) {
								mm.delete();
							}
						}
						association.logError("  error creating multimedia entry for exam #" + pacsExam.getExamID() + ": "
								+ e.getMessage());
						return null;
					}
				} catch (Exception e) {
					association.logError("  could not read exam #" + pacsExam.getExamID() + ": " + e.getMessage());
					return null;
				}
			} else {
				association.logWarn("  no matching exam for study " + studyInsUID + " in db");
			}
		} else {
			association.logWarn("  empty StudyInstanceUID in DICOM object - cannot link anything");
		}
		return null;
	}

	/**
	 * Upload to FTP-Server
	 * 
	 * @param association
	 *            the association
	 * @param mm
	 *            the multimedia instance corresponding to the uploaded file
	 * @param byteIn
	 *            the bytes of the file
	 * @return true if successfull, else false
	 */
	private boolean ftpUpload(Association association, MMultiMedia mm, byte[] byteIn) {
		MFTP ftp = null;
		boolean result = true;
		try {
			ftp = new MFTP(log, cfgMMServer.getHost(), cfgMMServer.getUser(), cfgMMServer.getPassword());
			ftp.connect();
			// The remote file is named after the entry ID, e.g. entry "17" becomes "17.doc". The
			// result is the upload's own return value.
			result = ftp.upload(cfgMMServer.getPath(), mm.getID() + ".doc", byteIn);
		} catch (Exception e) {
			// Any exception, including a failed connect, reports the upload as not done, so the
			// caller deletes the entry.
			result = false;
			association.logError("error uploading multimedia entry #" + mm.getID() + ": " + e.getMessage());

		} finally {
			// Close runs whenever the client was constructed, even if connect or upload threw.
			if (ftp != null)
				ftp.close();
		}
		return result;
	}
}

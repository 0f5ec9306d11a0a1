package de.ixderex.dicom.service;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.network.Abort;
import de.ixderex.dcmtk.network.Acknowledge;
import de.ixderex.dcmtk.network.Association;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dcmtk.network.Reject;
import de.ixderex.dcmtk.network.Request;
import de.ixderex.dcmtk.network.Response;
import de.ixderex.dcmtk.network.ResponsePolicy;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.dicom.lib.DicomObjectEvent;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomObjectListener;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.StringFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Base implementation of a DICOM service class provider (SCP) connection.
 * Handles Association and DIMSE handling, provides abstract methods which
 * are intended to be implemented in the concrete service classes.
 */
public abstract class DicomSCPConnection extends SocketHandler implements DicomObjectListener
{
	/**
	 * Read once per instance. If the property is unset or still holds the literal text
	 * "%IXDEREX_PDU%", mPDU is 0. Any other text must parse as an int, or construction throws
	 * NumberFormatException.
	 */
	private final String		mStrPDU = System.getProperty("ixderex.pdu");
	/**
	 * This must stay declared after mStrPDU. Field initializers run in textual order, before the
	 * constructor body copies mPDU into maxPDUSize.
	 */
	protected final int		mPDU	= ((mStrPDU == null) || ("%IXDEREX_PDU%".equals(mStrPDU)))
						? 0 : Integer.parseInt(mStrPDU);

	protected Association			as						= null;
	protected Response			asResponse;
	/**
	 * Chooses how results go out. If true, createResponseData returns all items and they are sent
	 * in a loop. If false, createResponseDataBitByBit fills a list, and objectChanged sends each
	 * item as it is added.
	 */
	protected boolean				collectResultsCompletely	= true;
	protected DicomObject			currentResponseObject		= null;
	protected InputStream			in;
	protected boolean				isCollecting				= false;
	protected OutputStream			out;
	/**
	 * By default only C-ECHO is accepted. SOP classes and transfer syntaxes are UID indices,
	 * resolved through UID.getUIDEntry.
	 */
	protected int[]				supportedDicomCommands		= { DicomCommands.C_ECHO_REQ };
	protected int[]				supportedSOPClasses		= { 4097 };
	protected int[]				supportedTransferSyntaxes	= { 8193, 8194, 8195 };
	protected AET				scpAET;
	protected AET				scuAET;
	protected int				maxPDUSize;

	/**
	 * Constructs a new DicomSCPConnection for the server with the given name
	 * and the given <code>ExceptionHandler</code> for handling exceptions that
	 * occur during processing. Creates a new AET for the SCP.
	 **/
	public DicomSCPConnection(String name, ExceptionHandler exceptionHandler, Daemon daemon)
	{
		this(name, new AET(), exceptionHandler, daemon);
	}

	/**
	 * Constructs a new DicomSCPConnection for the server with the given name
	 * and the given <code>ExceptionHandler</code> for handling exceptions that
	 * occur during processing. Uses the given AET for the SCP.
	 **/
	public DicomSCPConnection(String name, AET myAET, ExceptionHandler exceptionHandler, Daemon daemon)
	{
		super(name, exceptionHandler, daemon);
		scpAET	= myAET;
		scuAET	= new AET();
		maxPDUSize	= mPDU;
	}

	/**
	 * Should be implemented to create a response command to be sent over
	 * the network.
	 * @param reqCmdDcm the request pdu
	 * @param reqDataDcm the request pdu's data
	 * @return the response message for the request
	 */
	public abstract DicomObject createResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws Exception;

	/**
	 * Should be implemented to create response data to be sent over the
	 * network.
	 * @param reqCmdDcm the request pdu
	 * @param reqDataDcm the request pdu's data
	 * @return the list of response objects
	 */
	public abstract DicomObjectList createResponseData(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws Exception;

	/**
	 * Should be implemented to create a final response command to be sent over
	 * the network.
	 * @param reqCmdDcm the request pdu
	 * @param reqDataDcm the request pdu's data
	 * @return the final response message
	 */
	public abstract DicomObject createFinalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws Exception;

	/**
	 * Should be implemented to create response data bit by bit to be sent
	 * over the network.
	 * @param resList the response list to be filled with data
	 * @param reqCmdDcm the request pdu
	 * @param reqDataDcm the request pdu's data
	 */
	public void createResponseDataBitByBit(DicomObjectList resList, DicomObject reqCmdDcm, DicomObject reqDataDcm)
		throws Exception
	{}

	public int getMaxPDUSize()
	{
		return maxPDUSize;
	}

	/**
	 * Returns this SCP's AET
	 * @return this scp's AET
	 */
	public AET getScpAET()
	{
		return scpAET;
	}

	/**
	 * Returns the connected SCU's AET
	 * @return the connected SCU's AET
	 */
	public AET getScuAET()
	{
		return scuAET;
	}

	/**
	 * Returns the field itself, not a copy. Changing the array changes what checkService accepts.
	 */
	public int[] getSupportedDicomCommands()
	{
		return supportedDicomCommands;
	}

	public int[] getSupportedSOPClasses()
	{
		return supportedSOPClasses;
	}

	public int[] getSupportedTransferSyntaxes()
	{
		return supportedTransferSyntaxes;
	}

	public void setScpAET(AET scp)
	{
		scpAET = scp;
	}

	/**
	 * Sets the connected SCU's AET
	 * @param scu the scu's AET
	 */
	public void setScuAET(AET scu)
	{
		scuAET = scu;
	}

	public void setSupportedDicomCommands(int[] cmd)
	{
		supportedDicomCommands = cmd;
	}

	public void setSupportedSOPClasses(int[] sop)
	{
		supportedSOPClasses = sop;
	}

	public void setSupportedTransferSyntaxes(int[] newTS)
	{
		supportedTransferSyntaxes = newTS;
	}

	/**
	 * A zero argument only takes effect while maxPDUSize is still 0. Example: with the property at
	 * 16384, setMaxPDUSize(0) keeps 16384 and setMaxPDUSize(32768) sets 32768.
	 */
	public void setMaxPDUSize(int pduSize)
	{
		//To check for System property which might be set.
		if ((pduSize != 0) || (maxPDUSize == 0))
			maxPDUSize = pduSize;
	}

	/**
	 * An empty array rejects every command.
	 */
	protected boolean checkService(int service)
	{
		int[] myServices = getSupportedDicomCommands();

		for (int i = 0; i < myServices.length; i++)
		{
			if (service == myServices[i])
				return true;
		}
		return false;
	}

	/**
	 * requestedSOPClass must not be null, because equals is called on it.
	 */
	protected boolean checkSOPClass(String requestedSOPClass) throws IllegalValueException
	{
		int[] mySOPClasses = getSupportedSOPClasses();

		for (int i = 0; i < mySOPClasses.length; i++)
		{
			String sopClass = UID.getUIDEntry(mySOPClasses[i]).getValue();
			if (requestedSOPClass.equals(sopClass))
				return true;
		}
		return false;
	}

	/**
	 * Creates an association with the SCU connected through the given socket.
	 * @param socket socket connecting to the SCU
	 * @throws DicomException if the association is rejected
	 **/
	public Association createAssociation(Socket socket)
		throws DicomException, IOException, IllegalValueException, UnknownUIDException
	{
		// The streams are kept in fields before the association is built on them.
		in	= socket.getInputStream();
		out	= socket.getOutputStream();

		// This local shadows the field. The field is only set by handleConnect from the return
		// value, so it is still null while this method runs.
		Association	as	= new Association(in, out);
		Request		request	= as.receiveAssociateRequest();
		// The handler takes the name of the SCU's calling title.
		setName(request.getCallingTitle());
		// This changes the AET object in place, so an AET passed to setScuAET is changed too.
		scuAET.setAET(request.getCallingTitle());
		scuAET.setNode(socket.getInetAddress().getHostAddress());

		log.warn("================================================================================");
		log.warn("association request from " + scuAET.getAET());
		log.warn("  CalledAET       = " + request.getCalledTitle());
		DicomUtils.logRequest(log, request);

		//Prepare response
		asResponse = ResponsePolicy.prepareResponse(request, null, null,
						getSupportedSOPClasses(), getSupportedTransferSyntaxes(), true);
		// The hook runs after the policy response is prepared and before the Acknowledge is
		// adjusted. It may replace asResponse or throw to refuse. Any max PDU size it sets on an
		// Acknowledge is overwritten below.
		handleResponseBeforeSending();
		if (asResponse instanceof Acknowledge)
		{
			Acknowledge ack = (Acknowledge) asResponse;
			ack.setMaxPduSize(maxPDUSize);

			// Role selection is answered only when the request asked for the SCP role for UID
			// index 4100.
			if (request.getScpRole(4100) == 1)
				ack.setScuScpRoleSelection(4100, 0, 1);
		}

		//Log response
		log.debug("  sending response:");
		log.debug(asResponse);

		//Send response
		as.sendAssociateResponse(asResponse);

		//Check for Rejection...
		if (asResponse instanceof Reject)
		{
			log.error("  association response rejected");
			close(socket);
			throw new DicomException("association response rejected");
		}
		log.warn("  sending acknowledge");
		if (asResponse instanceof Acknowledge)
		{
			DicomUtils.logAcknowledge(log, request, (Acknowledge) asResponse);
			log.warn("  acknowledge successful");
		}
		return as;
	}

	/**
	 * Called before sending the asResponse in the createAssociation-Method. May
	 * be used to test various Parameters. This Implementation does nothing,
	 * override for different behavior.
	 * @throws DicomException if the association should be rejected (always!)
	 **/
	public void handleResponseBeforeSending()
		throws DicomException, IOException, IllegalValueException, UnknownUIDException
	{
	}

	/**
	 * Polls for the next command.
	 * @return next request command
	 * @throws DicomException if any error occurs
	 * @throws IOException if any error occurs
	 * @throws IllegalValueException if any error occurs
	 * @throws UnknownUIDException if any error occurs
	 **/
	public DicomObject nextCommand()
		throws DicomException, IOException, IllegalValueException, UnknownUIDException
	{
		// Every path except a valid command returns null. That null makes handleRequest return
		// false and ends the loop in handleConnect.
		int result = as.peek();
		if (result == Association.PDATA)
		{
			DicomObject command = as.receiveCommand();
			if (command == null)
			{
				log.error("received empty command");
				return null;
			}
			else
			{
				log.warn("  [" + scuAET.getAET() + "] "
					+ DimseUtil.getCommandName(DimseUtil.getCommandType(command)));
				log.debug("  current presentation context id: " + as.getCurrentPresentationContext());
				DicomUtils.logCommandAndData(log, "COMMAND", command, null);
				//Check message ID
				try
				{
					// The value is discarded. The call is only there to throw when the message ID
					// is missing.
					DimseUtil.getMessageID(command);
					return command;
				}
				catch (IllegalValueException ex)
				{
					log.error("message ID missing - aborting");
					as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
					close(s);
					return null;
				}
			}
		}

		// The release is answered before the socket is closed, so the peer gets a proper release
		// response.
		if (result == Association.RELEASE_REQUEST)
		{
			as.receiveReleaseRequest();
			log.info("received release request");
			as.sendReleaseResponse();
			log.warn("association released on request");
			close(s);
			return null;
		}

		if (result == Association.ABORT)
		{
			Abort abort = as.receiveAbort();
			log.error("association aborted by peer: " + abort.toString());
			close(s);
			return null;
		}
		log.error("received unexpected message");
		close(s);
		return null;
	}

	/**
	 * Fulfills the request declared by the given command and data.
	 * @param reqCmdDcm request command
	 * @return true if the call was successful and the association is still
	 * open, false if something went wrong
	 * @throws DicomException if any error occurs
	 * @throws IOException if any error occurs
	 * @throws IllegalValueException if any error occurs
	 * @throws UnknownUIDException if any error occurs
	 **/
	public boolean handleRequest(DicomObject reqCmdDcm)
		throws DicomException, IllegalValueException, UnknownUIDException, IOException, Exception
	{
		if (reqCmdDcm != null)
		{
			log.debug("---- REQUEST COMMAND ----");
			log.debug(reqCmdDcm);
			//Fails if the message ID is missing
			DimseUtil.getMessageID(reqCmdDcm);
			int						commandfield	= DimseUtil.getCommandType(reqCmdDcm);
			DicomObject				reqDataDcm;
			java.lang.String				sopClassUID	= DicomUtils.getSOPClassUID(reqCmdDcm);

			//Checks if the requested service and SOP class are supported by us.
			if (!checkService(commandfield))
			{
				log.error("  unsupported service requested: "
					+ StringFormat.toHexString4(commandfield) + " (" + DimseUtil.getCommandName(commandfield) + ")"
					+ " - aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
				close(s);
				return false;
			}
			if (!checkSOPClass(sopClassUID))
			{
				log.error("  unsupported SOP Class requested: " + sopClassUID + " - aborting");
				as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
				close(s);
				return false;
			}

			//Only receive Data for services which send data.
			if (DimseUtil.dataPresent(reqCmdDcm))
				reqDataDcm = as.receiveData();
			else
				reqDataDcm = new DicomObject();

			log.warn("  " + UID.getUIDEntry(sopClassUID).getName());
			log.debug("---- REQUEST DATA ----");
			log.debug(reqDataDcm);

			//create a response command and store it in the field currentResponseObject.
			currentResponseObject = createInternalResponseCommand(reqCmdDcm, reqDataDcm);

			//Log response command.
			log.debug("---- RESPONSE COMMAND ----");
			log.debug(currentResponseObject);

			// Every data item is sent with the same response command. An empty list sends nothing
			// before the final response.
			if (collectResultsCompletely)
			{
				//create a list of response data.
				DicomObjectList resultInstances = createInternalResponseData(null, reqCmdDcm, reqDataDcm);
				//Send results
				if (!resultInstances.isEmpty())
				{
					for (int i = 0; i < resultInstances.size(); i++)
					{
						log.warn("  sending response: " + i);
						DicomObject rspDataDcm = resultInstances.itemAt(i);
						log.debug("---- RESPONSE DATA: " + i + " ----");
						log.debug(rspDataDcm);
						as.sendInPresentationContext(as.getCurrentPresentationContext(), currentResponseObject, rspDataDcm);
					}
				}
			}
			else
			{
				// The returned list is ignored, because items are sent as they are added. Send
				// failures in objectChanged are only logged, so the final response below is still
				// sent.
				DicomObjectList dobl = new DicomObjectList();
				dobl.addDicomObjectListener(this);
				createInternalResponseData(dobl, reqCmdDcm, reqDataDcm);
			}

			//create the final response command
			currentResponseObject = createInternalFinalResponseCommand(reqCmdDcm, reqDataDcm);

			//Log final response command.
			log.debug("---- FINAL RESPONSE COMMAND ----");
			log.debug(currentResponseObject);

			//Send final response command
			as.sendInPresentationContext(as.getCurrentPresentationContext(), currentResponseObject, null);

			log.warn("RESPONSE sent successfully");
			return true;
		}
		return false;
	}

	// ===[SocketHandler methods]===================================================

	/**
	 * Initialize the handler before the connection is established.
	 * Sets log and socket.
	 **/
	@Override
	public void init(Logger logger, Socket socket)
	{
		log	= logger;
		s	= socket;
	}

	/**
	 * Handler body.
	 * Creates the association and handles requests until a request fails
	 * or the association ends.
	 * @throws Exception if the connection is to be reset due to an error
	 **/
	@Override
	public void handleConnect() throws Exception
	{
		DicomObject command;

		as = createAssociation(s);
		// Loops until nextCommand returns null or handleRequest refuses a command.
		do
			command = nextCommand();
		while (handleRequest(command));
	}

	/**
	 * Called when the connection is closed. Send an abort message to the peer
	 * and close the socket.
	 **/
	@Override
	public void close()
	{
		// The abort is sent as service provider. Failures are ignored, so the socket is closed
		// even when the peer is gone.
		if (as != null)
		{
			try
			{
				as.sendAbort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.REASON_NOT_SPECIFIED);
			}
			catch (Exception ex)
			{
			}
		}

		close(s);
	}

	/**
	 * Null-safe. Exceptions from closing are discarded.
	 */
	private static final void close(Socket socket)
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (Exception ex)
		{
		}
	}

	// ===[DicomObjectListener implementation]================================================

	/**
	 * Waits for data objects being added to a list of response data
	 * and sends them to the connected SCU.
	 * @param event data object
	 **/
	@Override
	public void objectChanged(DicomObjectEvent event)
	{
		if (event.getType() == DicomObjectEvent.ITEM_ADDED)
		{
			DicomObject rspDataDcm = event.getObject();
			//Log Data
			log.debug("---- RESPONSE DATA ----");
			log.debug(rspDataDcm);
			try
			{
				as.sendInPresentationContext(as.getCurrentPresentationContext(), currentResponseObject, rspDataDcm);
			}
			catch (Exception ex)
			{
				log.error("error sending results", ex);
			}
		}
	}

	/**
	 * Creates the response data. Echo requests have none; otherwise calls
	 * createResponseData or createResponseDataBitByBit.
	 * @param resList the list to be filled with response data when
	 * <code>collectResultsCompletely</code> is false; its listeners send the
	 * data to the connected SCU.
	 * @param reqCmdDcm the requested pdu.
	 * @param reqDataDcm the requested pdu's data.
	 * @return a list of response data.
	 */
	protected DicomObjectList createInternalResponseData(DicomObjectList resList, DicomObject reqCmdDcm, DicomObject reqDataDcm)
		throws Exception
	{
		int reqCommand = DimseUtil.getCommandType(reqCmdDcm);

		// Echo never reaches the subclass hooks and has no data, so only the final response is
		// sent for it.
		if (reqCommand == DicomCommands.C_ECHO_REQ)
			return new DicomObjectList();

		if (collectResultsCompletely)
			return createResponseData(reqCmdDcm, reqDataDcm);
		else
		{
			// Items are sent by listeners on resList while this runs. The empty list returned
			// stops handleRequest from sending them again.
			createResponseDataBitByBit(resList, reqCmdDcm, reqDataDcm);
			return new DicomObjectList();
		}
	}

	/**
	 * Creates the response command. Answers echo requests directly,
	 * otherwise calls createResponseCommand.
	 * @param reqCmdDcm the requested pdu.
	 * @param reqDataDcm the requested pdu's data.
	 * @return the response pdu.
	 */
	protected DicomObject createInternalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm)
		throws Exception
	{
		if (DimseUtil.getCommandType(reqCmdDcm) == DicomCommands.C_ECHO_REQ)
		{
			// Reuses the request's message ID. 4097 is the same index as the default supported SOP
			// class.
			return DimseUtil.createEchoResponse(
				new Integer(DimseUtil.getMessageID(reqCmdDcm)),
				new Integer(4097),
				new Integer(ResponseStatus.Success));
		}
		else
			return createResponseCommand(reqCmdDcm, reqDataDcm);
	}

	/**
	 * Creates the last response command. For echo requests it is the
	 * response command with two fields set again; other requests call
	 * createFinalResponseCommand.
	 * @param reqCmdDcm the requested pdu.
	 * @param reqDataDcm the requested pdu's data.
	 * @return the last response pdu.
	 */
	public DicomObject createInternalFinalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws Exception
	{
		int	reqCommand = DimseUtil.getCommandType(reqCmdDcm);
		if (reqCommand == DicomCommands.C_ECHO_REQ)
		{
			// For echo, the first response command is never sent because no data follows. This
			// copy, with fields 13 and 16 set again, is the only response.
			DicomObject rspCmdDcm = createInternalResponseCommand(reqCmdDcm, reqDataDcm);
			//SET commands Dataset byte to 0101
			rspCmdDcm.set(13, new Integer(CommandSet.NO_DATA_SET));
			rspCmdDcm.set(16, new Integer(ResponseStatus.Success));
			return rspCmdDcm;
		}
		else
			return createFinalResponseCommand(reqCmdDcm, reqDataDcm);
	}
}

package de.ixderex.dicom.service;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import org.apache.log4j.Logger;

/** An SCP to receive DICOM C-STORE messages.
 */
public class CStoreSCP extends DicomSCP {

    private String aet = null;
    private AET scpAET = null;
    private String dir = null;

    // Codes of the Dicom commands this SCP supports
    protected static int [] myDcmCmds = {
        DicomCommands.C_SEND_REQ};
    // Codes of the SOP Classes this SCP awaits
    protected static int [] mySOPClasses = {
        4171, 4099, 4166, 4174, 4173, 4205, 4168, 4118, 4119, 4180,
        4181, 4176, 4177, 4178, 4179, 4196, 4194, 4167, 4170, 4165,
        4149, 4148, 4172, 4187, 4186, 4121, 4195, 4182, 4183, 4184,
        4185, 4158, 4131, 4201, 4200, 4151, 4204, 4188, 4154, 4189,
        4153, 4156, 4155, 4190, 4123, 4125, 4126, 4124, 4152, 4127,
        4147, 4169, 4122, 4159, 4120, 4157, 4097, 4197, 4198, 4199,
        4161, 4162, 4164, 4163, 4130, 4128, 4129};
    // Codes of the Transfer Syntaxes we support.
    protected static int [] myTS = {
        8193,
        8194,
        8195};


    /**
     * A null directory means received objects go only to the result caller and are not written to
     * disk. A null logger keeps the one set by the superclass.
     */
    public CStoreSCP (Logger lg, String scpAET, int scpPort, String directory) {
	super("CStoreSCP");
	port = scpPort;
	aet = scpAET;
	dir = directory;
	useConnection = false;
	if (lg != null) {
	    log = lg;
	}
    }

    /**
     * Passes no directory, so no files are written.
     */
    public CStoreSCP (Logger lg, AET scp) {
	this(lg, scp.getAET(), scp.getPort(), null);
    }

    /**
     * Returns the class' logger.
     */
    @Override
    public Logger getLogger() {
	return log;
    }

    /** Limit the transfer syntaxes supported to the given one.
     */
    @Override
    public void limitTransferSyntax(int s) {
	// myTS is static, so this changes the list for every CStoreSCP in the JVM. It is mirrored
	// because serviceInit copies myTS into supportedTransferSyntaxes; without it a later init
	// would bring back the full list.
	super.limitTransferSyntax(s);
	myTS = new int[] {s};
    }

    /** Adds a transfer syntax to the ones supported.
     */
    @Override
    public void addSupportedTransferSyntax(int s) {
	super.addSupportedTransferSyntax(s);
	// myTS now points to the same array as supportedTransferSyntaxes.
	myTS = supportedTransferSyntaxes;
    }

    /** overwrites the method of the inhereted class; there is
     * nothing to process here.
     */
    @Override
    public void processConfig() {
    }

    @Override
    public void serviceShutdown () {
	// reset all temporary objects/values to null
	scpAET = null;
    }

    public void setLog (Logger lg) {
	log = lg;
    }

    /**
     * Must run before socketHandlerFactory(), which hands scpAET to each connection; scpAET is
     * null before init and after serviceShutdown().
     */
    @Override
	public void serviceInit () throws FatalException, NormalException, InformationException {
	// create the AET of this SCP
	scpAET = new AET (aet, aet, Integer.toString(port));
	// set all (!) commands we understand.
	addSupportedDicomCommand(DicomCommands.C_SEND_REQ);
	// set all (!) SOPClasses we support.
	supportedSOPClasses = mySOPClasses;
	// set all (!) transfer syntaxes we support.
	supportedTransferSyntaxes = myTS;
    }

    @Override
    public SocketHandler socketHandlerFactory () {
	// Each association gets its own handler, filled with this service's current command, SOP class
	// and transfer syntax lists.
	CStoreSCPConnection pc = new CStoreSCPConnection("CStoreSCPConnect", scpAET, callService, dir);
	pc.setSupportedDicomCommands(getSupportedDicomCommands());
	pc.setSupportedSOPClasses(getSupportedSOPClasses());
	pc.setSupportedTransferSyntaxes(getSupportedTransferSyntaxes());
	return pc;
    }
}

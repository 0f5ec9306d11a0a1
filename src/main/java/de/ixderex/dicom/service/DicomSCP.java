package de.ixderex.dicom.service;

import de.ixderex.daemon.SocketService;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;

/** Basisklasse (abstract) für alle SCPs (Service Class Provider).
 */

public abstract class DicomSCP extends SocketService implements SCPResultReturner {
	/**
	 * Ends with a dot so that suffixes can be appended directly.
	 */
	protected static final String IXDEREX_UID = "1.2.276.0.37.1.3.199907.";

	//Dienst, der für jeden Request vom SCP angesprochen wird, um zu sagen
	//ob die Verbindung fehlerfrei verlaufen ist bzw. der im
	//DoRequest genannte Dienst durchgeführt wurde. Wenn dies null ist, muss
	//die zusätzliche Funktion leider unterbleiben.
	protected SCPResultCaller callService = null;
	
	//String mit dem die Identität des aufrufenden Prozesses identifiziert wird.
	protected String returnSuccessID = null;
	
	//Timeout - 5 Minuten
	protected int socketTimeout = 300000;
	
	//AET of this process
	protected AET scpAET = null;
	
        /**
         * Each of these arrays is replaced on every change, never modified in place. The getters
         * return the current array itself.
         */
        protected int[] supportedDicomCommands;
        protected int[] supportedSOPClasses;
        protected int[] supportedTransferSyntaxes;

	
    /**
     * Konstruktor mit Titel.
     *
     * @param title	AET der SCP=Process
     */

    public DicomSCP (String title) {
        super (title);
	init();
    }



    public DicomSCP (String title, AET scp) {
	this (title, scp, null);
    }


    /** Konstruiert eine neue Instanz eines DicomSCP
	@param title	AET der SCP=Process
	@param scp	AET, mit dem man sich als lokaler Anwender identifiziert 
			(Achtung: muss unter dem angegebenen Namen zu erreichen sein!)
	@param caller	eine SCPResultCaller-Implementation, die benachrichtigt
			wird, wenn ein C-COMMAND beendet ist.
    */

    public DicomSCP (String title, AET scp, SCPResultCaller caller) {

        super (title);
	// init() runs before the assignments so that its defaults for scpAET are overwritten. If the
	// order were reversed, the passed AET would be lost.
	init();
	this.scpAET = scp;
	this.callService = caller;
    }


    public void init() {
	// The default is localhost on port 104. Constructors that take an AET replace it afterwards.
	scpAET = new AET (AET.getDefaultLocalAET(), "localhost", "104");

	//eingetragene Defaults
	this.supportedDicomCommands = new int[] {DicomCommands.C_ECHO_REQ};
	// Defaults: only C-ECHO is accepted, and only SOP class 0x1001.
	this.supportedSOPClasses = new int[] {0x1001};
	this.supportedTransferSyntaxes = new int[] {0x2001, 0x2002, 0x2003};
    }

	
    /** Fügt einen DicomCommand der Liste der unterstützten Kommandos hinzu.
	@param cmd	das Kommando
     */
    public void addSupportedDicomCommand (int cmd) {
	    // No duplicate check, so adding the same command twice lists it twice.
	    supportedDicomCommands = addIntToArray (supportedDicomCommands, cmd);
    }



    /** Fügt eine GUID einer unterstützten SOPClass der Liste der unterstützten SOPs
     *  hinzu.
     */

    public void addSupportedSOPClass (int sop) {
	    supportedSOPClasses = addIntToArray (supportedSOPClasses, sop);
    }



    /** Fügt eine TransferSyntax der Liste der unterstützten Transfersyntaxen hinzu.
     */

    public void addSupportedTransferSyntax (int s) {
	    supportedTransferSyntaxes = addIntToArray (supportedTransferSyntaxes, s);
    }



	/** liefert die unterstützten DicomCommands zurück
	 *  @return die unterstützten Commands
	 */

	public int[] getSupportedDicomCommands() {
		return supportedDicomCommands;
	}

	
	/** liefert die unterstützten GUIDs für SOPClasses zurück
	 *  @return die unterstützten SOPs
	 */
    public int[] getSupportedSOPClasses() {
		return supportedSOPClasses;
	}

	
	/** liefert die unterstützten TransferSyntaxen zurück
	 *  @return die unterstützten Transfersyntaxen
	 */
	public int[] getSupportedTransferSyntaxes() {
		return supportedTransferSyntaxes;
	}


    /**
     *  Beschränkt die Associations auf eine bestimmte Transfersyntax.
     *  Geht am besten innerhalb der <code>init</code>-Prozedur.
     *
     *  @param s	die Transfersyntax (int)
     */

    public void limitTransferSyntax (int s) {
	    // Replaces the whole list, so syntaxes added earlier are dropped.
	    supportedTransferSyntaxes = new int [] {s};
    }



    /** Entfernt eine SOPClass aus der Liste der unterstützten SOPs
    */

    public void removeSupportedSOPClass (int sop) {
	// Removes every occurrence, not just the first.
	supportedSOPClasses = removeIntFromArray (supportedSOPClasses, sop);
    }



	/** definiert, welche Methode eines InterfaceImplementierers nach
     * Durchführung einer Aktion auf dem DICOM-Server aufgerufen wird.
    **/
	@Override
	public void setSCPResultReturn (String someID, SCPResultCaller caller) {
		returnSuccessID = someID;
		callService = caller;
	}


    /**
     * Copies every value except i, keeping their order. For example, {1,2,1,3} without 1 gives
     * {2,3}, and an array holding only i gives an empty array. A null array throws.
     */
    private static final int[] removeIntFromArray (int[] array, int i)
    {
       int k;
       int[] tmp = new int [array.length];
       int n = 0;

       for (int j=0; j<array.length && n<tmp.length; j++) {
         k = array[j];
	 if (k != i)
           tmp[n++] = k;
       }
       return java.util.Arrays.copyOf (tmp, n);
    }



    /**
     * Returns a new array one element longer with i at the end. For example, {0x2001} plus 0x2002
     * gives {0x2001, 0x2002}.
     */
    private static final int[] addIntToArray (int[] array, int i)
    {
       int[] tmp = new int [array.length+1];

       System.arraycopy (array, 0, tmp, 0, array.length);
       tmp[tmp.length-1] = i;
       return tmp;
    }

}

package de.ixderex.dicom.sync;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MEvent;
import de.ixderex.his.MEventList;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MIHEActorList;
import de.ixderex.hl7.model.Message;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * <code>PacsSyncService</code> sends all events from queue as ORM or ADT
 * messages through sockets to the corresponding HMIS-host
 */
public class PacsSyncService extends TimeLoopService implements Monitorable {
  /**
   * The PHYSTYPE values are the accepted settings for referrer and are passed unchanged to the
   * builders; PHYSTYPE_DICOM is the default.
   */
  public static final String PHYSTYPE_HL7 = "HL7-XCN"; // der refPhys wird in
                                                        // HL7XCNTypeWriter
                                                        // konvertiert

  public static final String PHYSTYPE_LASTNAME = "refPhys.getLastname()"; // Nachname
                                                                          // z.B.
                                                                          // 'müller'

  public static final String PHYSTYPE_DICOM = "refPhys.toDicomString()"; // DICOM
                                                                          // ReferringPhysicianName
                                                                          // z.B.
                                                                          // 'dr^müller'

  public static final String PHYSTYPE_IDCODE = "refPhys.getShortName()"; // Ixderex
                                                                          // ID-Code
                                                                          // z.B.
                                                                          // 'dr.mueller'

  public static final String PHYSTYPE_SHORT = "refPhys.getShortDesc()"; // Ixderex
                                                                          // Kurzbezeichnung
                                                                          // z.B.
                                                                          // 'dr
                                                                          // m'

  // Folderseparator
  private static final String FILE_SEP = System.getProperty("file.separator");

  // Accession-Tag
  public static final String DEFAULT_ACCESSION_NUMBER = "accessionNumber";

  protected ChainTransliterator trans = null;
  protected PacsSyncProcessor pacsSyncProcessor;
  protected CounterBeanMonitor beanMonitor;

  protected boolean hisMode = false;
  protected boolean secAuth = false;
  protected boolean secCrypt = false;
  protected boolean socketReuse = false;
  protected boolean testMode = false;

  /**
   * Events addressed to this service's own actor, read again at the start of every loop pass.
   */
  protected MEventList hl7Q;
  protected File storePath;

  // 'stores' the already connected destination actor (etc socket)
  protected HashMap<String, MIHEActor> actStore;
  protected MIHEActor actorThisPS;

  /**
   * Default HL7 charset until processConfig overrides it.
   */
  protected String charSet = "ISO-8859-1";

  protected String secPath = "";

  protected String pattern = null;
  protected String patternDbField = null;
  protected boolean patternNegate = false;
  protected String referrer = PHYSTYPE_DICOM;

  // set if optional EXAM_LOCALISATION shall be send (only HMIS-compatible?)
  protected boolean exLoc = false;
  // set if optional EXAM_OPTIONS shall be send (only HMIS-compatible?)
  protected boolean exOpt = false;
  // set if merge patient information shall be send using an ORM message
  // (UpdatePatientInformationTriggerEvent)
  protected boolean mergeUsingORM = false;

  // set if additional fields (OBX/NTE segment) shall be sent (only
  // HMIS-compatible?)
  protected boolean sendAdditional = true;

  // if used: specifies what DICOM tag is used as placer number in ORM/ORU
  // messages (only HMIS-compatible?)
  protected String accessionNumber = DEFAULT_ACCESSION_NUMBER;

  // always use RIS accession number for PACS
  protected boolean alwaysUseRisAccNum = false;
  
  // use exam type as modality
  protected boolean useExamTypeAsModality = false;
  
  // Variables for care manager interface
  protected String cdmHost = "";
  protected String cdmUser = "";
  protected String cdmPass = "";
  protected String cdmPath = "";
  protected boolean createCareManager = false;

  /**
   * Constructor for PacsSyncService
   */
  public PacsSyncService() {
    super("PacsSync");
    this.version = "V4.4.0.5";

    beanMonitor = new CounterBeanMonitor("Usage Statistics", "PacsSyncStatistics", "Number Of Successes",
            "Number Of Errors");
  }

  @Override
  public String getDaemonName() {
    return getName();
  }

  @Override
  public List<MonitorableBean> getMonitorables() {
    return beanMonitor.getMonitorables();
  }

  /**
   * Loads the configured parameters of this service.
   */
  @Override
  public void processConfig() {
    // Optional sections without a "PacsSync" entry keep the field defaults above. waitTime is the
    // inherited field also used by takeNap.
    DccSettings ds = (DccSettings) xmlSettings;
    charSet = ds.getHl7Settings("PacsSync").charset;
    hisMode = ds.getHisSettings("PacsSync").hisMode;
    storePath = new File(ds.getPathSettings("PacsSync").directory);
    secAuth = ds.getSecuritySettings("PacsSync").authentication;
    secCrypt = ds.getSecuritySettings("PacsSync").encryption;
    secPath = ds.getSecuritySettings("PacsSync").keystore;
    socketReuse = ds.getHl7Settings("PacsSync").socketreuse;
    testMode = ds.getHl7Settings("PacsSync").testmode;
    trans = ds.getTransliteratorSettings("PacsSync").trans;
    waitTime = ds.getTimeloopSettings("PacsSync").wait;
    if (ds.getFilterSettings("PacsSync") != null) {
      pattern = ds.getFilterSettings("PacsSync").filter;
      patternDbField = ds.getFilterSettings("PacsSync").dbfield;
      patternNegate = ds.getFilterSettings("PacsSync").negate;
    }

    if (ds.getReferringPhysicianSettings("PacsSync") != null) {
      referrer = ds.getReferringPhysicianSettings("PacsSync").referrer;
    }
    if (ds.getExamLocalisationSettings("PacsSync") != null) {
      exLoc = ds.getExamLocalisationSettings("PacsSync").localisation;
    }
    if (ds.getExamOptionsSettings("PacsSync") != null) {
      exOpt = ds.getExamOptionsSettings("PacsSync").options;
    }
    if (ds.getMergeSettings("PacsSync") != null) {
      mergeUsingORM = ds.getMergeSettings("PacsSync").useORM;
    }
    if (ds.getSendAdditionalSettings("PacsSync") != null) {
      sendAdditional = ds.getSendAdditionalSettings("PacsSync").send;
    }
    if (ds.getCareManagerSettings("PacsSync") != null) {
      createCareManager = ds.getCareManagerSettings("PacsSync").create;
      cdmHost = ds.getCareManagerSettings("PacsSync").host;
      cdmPath = ds.getCareManagerSettings("PacsSync").path;
      cdmUser = ds.getCareManagerSettings("PacsSync").user;
      cdmPass = ds.getCareManagerSettings("PacsSync").pass;
    }
    // The accession tag is replaced only when both the section and its value are present, so it
    // never becomes null here.
    if (ds.getAccessionNumberSettings("PacsSync") != null && ds.getAccessionNumberSettings("PacsSync").accessionNumber != null) {
      accessionNumber = ds.getAccessionNumberSettings("PacsSync").accessionNumber;
    }
    if (ds.getAlwaysUseRISAccessionNumberSettings("PacsSync") != null) {
      alwaysUseRisAccNum = ds.getAlwaysUseRISAccessionNumberSettings("PacsSync").useRisAccNum;
    }
    if (ds.getUseExamTypeAsModalitySettings("PacsSync") != null) {
      useExamTypeAsModality = ds.getUseExamTypeAsModalitySettings("PacsSync").useExamType;
    }
  }

  /**
   * initializes the own actor, the actor store, the event queue and the
   * processor
   * 
   * @throws InformationException
   * @throws FatalException
   * @throws NormalException
   * 
   */
  @Override
  public void serviceInit() throws InformationException, NormalException, FatalException {
    try {
      // Any failure here, including the lookup of the "ZPS" actor, is rethrown as NormalException.
      actorThisPS = MIHEActorList.getIxderexActor(con, "ZPS");

      // create HashMap for storing actor definitions
      actStore = new HashMap<>();

      // create event queue
      hl7Q = new MEventList(con);
      
      pacsSyncProcessor = new PacsSyncProcessor(log, con, this);
    } catch (Exception e) {
      throw new NormalException("Error during configuration.", e);
    }
  }

  /**
   * closes the sockets of all stored destination actors
   * 
   */
  @Override
  public void serviceShutdown() {
    hl7Q = null;
    log.warn("shutting down destination actors");
    if (actStore != null && !actStore.isEmpty()) {
      // Shutdown and close are caught separately per actor, so one broken or unconnected socket
      // does not keep the remaining ones open.
      for (MIHEActor actor : actStore.values()) {
        log.warn("  closing " + actor);
        try {
          actor.getSocket().getSocket().shutdownOutput(); // produces
                                                          // SocketException
                                                          // if socket not
                                                          // connected
        } catch (Exception ign) {
          // OK to ignore here
        }

        try {
          actor.getSocket().close();
        } catch (Exception ign) {
          // OK to ignore here
        }

        actor.setSocket(null);
      }
    }

    // After shutdown the store is null; serviceInit must run again before loop() can look up
    // actors.
    actStore = null;
  }

  //
  // Properties
  //

  /**
   * @return the tag used as accession number
   */
  public String getAccessionNumber() {
    return accessionNumber;
  }

  /**
   * @return the store for the actors
   */
  public HashMap getActStore() {
    return actStore;
  }

  /**
   * @return the DCC actor
   */
  public MIHEActor getActorThisPS() {
    return actorThisPS;
  }

  /**
   * @return whether always use RIS accession number is set
   */
  public boolean getAlwaysUseRISAccessionNumber() {
    return alwaysUseRisAccNum;
  }

  /**
   * @return the Care and Disease Manager host
   */
  public String getCdmHost() {
    return cdmHost;
  }

  /**
   * @return the Care and Disease Manager password
   */
  public String getCdmPass() {
    return cdmPass;
  }

  /**
   * @return the Care and Disease Manager path
   */
  public String getCdmPath() {
    return cdmPath;
  }

  /**
   * @return the Care and Disease Manager user name
   */
  public String getCdmUser() {
    return cdmUser;
  }

  /**
   * @return the character set
   */
  public String getCharSet() {
    return charSet;
  }

  /**
   * @return whether care manager interface creation is desired
   */
  public boolean isCreateCareManager() {
    return createCareManager;
  }

  /**
   * @return whether the exam localisation shall be sent
   */
  public boolean isExLoc() {
    return exLoc;
  }

  /**
   * @return whether the exam options shall be sent
   */
  public boolean isExOpt() {
    return exOpt;
  }

  /**
   * @return whether the HMIS mode is desired
   */
  public boolean isHisMode() {
    return hisMode;
  }

  /**
   * @return whether merge using ORM is desired
   */
  public boolean isMergeUsingORM() {
    return mergeUsingORM;
  }

  /**
   * @return the pattern
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * @return the pattern DB field
   */
  public String getPatternDbField() {
    return patternDbField;
  }

  /**
   * @return whether the pattern negation is desired
   */
  public boolean isPatternNegate() {
    return patternNegate;
  }

  /**
   * @return the referring physician type
   */
  public String getReferrer() {
    return referrer;
  }

  /**
   * @return whether in secure mode client and server authentication is desired
   */
  public boolean isSecAuth() {
    return secAuth;
  }

  /**
   * @return whether the encryption is desired
   */
  public boolean isSecCrypt() {
    return secCrypt;
  }

  /**
   * @return the keystore path
   */
  public String getSecPath() {
    return secPath;
  }

  /**
   * @return whether additional fields shall be sent
   */
  public boolean isSendAdditional() {
    return sendAdditional;
  }

  /**
   * @return whether the socket reuse is desired
   */
  public boolean isSocketReuse() {
    return socketReuse;
  }

  /**
   * @return the store path
   */
  public File getStorePath() {
    return storePath;
  }

  /**
   * @return whether the test mode is on or off
   */
  public boolean isTestMode() {
    return testMode;
  }

  /**
   * @return the transliterator
   */
  public ChainTransliterator getTrans() {
    return trans;
  }

  /**
   * @return the usage of exam type for modality
   */
  public boolean getUseExamTypeAsModality() {
    return useExamTypeAsModality;
  }

  /**
   * Switches on the hl7-message-generation. Reads first all events from the
   * HL7-queue. Then the build-class generates an appropriate message of ADT or
   * ORM type.
   * 
   * @throws NormalException
   * @throws FatalException
   * 
   */
  @Override
  public void loop() throws NormalException, FatalException {
    // Liest die Msgs
    // Erzeugt die Messages
    // Versendet die Messages via Sockets an den Actor.

    try {
      // Reads the queue for this service's actor on every pass.
      hl7Q.read(actorThisPS.ID);

      // Schleife ueber alle Events der Queue
      for (int i = 0; i < hl7Q.size(); i++) {
        MEvent ev = (MEvent) hl7Q.itemAt(i);
        //
        // Baue OutgoingMessage aus dem Objekt ev
        //
        // Wo geht das Ding hin ?
        MIHEActor actDest = getActor(ev);

        // processMessage already deletes events that yield no message or whose actor is inactive.
        Message msg = pacsSyncProcessor.processMessage(ev, actDest);

        try {
          // Send Message
          if (msg != null) {
            // In test mode the message is built and its file written, but neither the file nor the
            // event is deleted.
            if (testMode) {
              log.warn("Test Mode - no further action");
            } else {
              if (pacsSyncProcessor.sendMessage(msg, actDest, ev)) {
                beanMonitor.addToSuccesses();

                // Success -> delete messages
                log.warn("success - deleting message #" + ev.ID);
                // The path is built from the store path and the file name processMessage recorded
                // on the event.
                new File(storePath + FILE_SEP + ev.getFilename()).delete();
                ev.delete(); // May remove multiple events
                log.info("deleted successfully");
              } else {
                // A negative acknowledge also ends here. The event is deleted without retry, and
                // its HL7 file remains in the store path.
                beanMonitor.addToErrors();

                // Failure - delete messages(without file, in order to not try
                // this again)
                log.error("error sending message #" + ev.ID);
                try {
                  ev.delete();
                } catch (Exception ign) {
                }
                log.info("deleted successfully");
              }
            }
          } else {
            // no message - delete event
            log.warn("deleting event #" + ev.ID);
            ev.delete();
            log.info("deleted successfully");
          }
        } catch (IOException ioe) {
          // Reached when no connection could be made, including an unknown host.
          beanMonitor.addToErrors();
          log.error("connection problem for message #" + ev.ID + ": " + ioe.getMessage());

          // Wir sind anscheinend disconnected
          ev.setError("GenErr");
          ev.setErrorText("unable to send: " + ioe.getMessage());

          try {
            ev.delete();
          } catch (Exception ign) {
          }

          // Wennsux ist, dann eventuellen naechsten versuch nicht sofort
          takeNap();

          // Wenn die Verbindung fehlerhaft ist, dann Liste komplett
          // verwerfen (um spaeteren deadlock beim DB-write zu vermeiden).
          hl7Q.clear();
          // Clearing the list and returning skips the rest of this pass. The remaining events are
          // not deleted, so the next read of the queue can pick them up.
          return;
        } catch (Exception e) {
          throw e;
        }
      }
    } catch (Exception e) {
      // An dieser Stelle landet ein unbekannter Exception Typ der per
      // Konvention nicht in die Queue geschrieben werden darf
      throw new NormalException("Error occured while processing queue.", e);
    }
  }

  /**
   * Sleeps waitTime seconds, e.g. 30 gives 30000 ms; an interrupt just ends the nap early. Also
   * used by the processor between connection attempts.
   */
  void takeNap() {
    log.warn("sleeping " + waitTime + "secs before retry");
    try {
      sleep(waitTime * 1000);
    } catch (InterruptedException ign) {
    }
  }

  /**
   * ueber die Act-ID des Aktuellen Events bekommt man die Actorinfos - und
   * zwar entweder sofort aus'm Hash oder erstmal aus der DB fuehlen und dann
   * i's Hash
   * 
   * @param ev
   *          das Event ueber das man den Actor haben will.
   * @return typischerweise direkt aus'm Hash
   */
  private MIHEActor getActor(MEvent ev) {
    // Actors are cached per destination ID, so all events for one destination share one instance
    // and its open socket. A miss loads the actor from the database.
    MIHEActor act = actStore.get(ev.getActorDestinationID());

    if (act == null) {

      act = new MIHEActor(con, ev.getActorDestinationID());
      actStore.put(act.ID, act);
    }
    return act;
  }
}

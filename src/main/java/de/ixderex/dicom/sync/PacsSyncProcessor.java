package de.ixderex.dicom.sync;

import de.ixderex.daemon.Daemon;
import de.ixderex.ftp.MFTP;
import de.ixderex.his.MEvent;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamList;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MPacsExam;
import de.ixderex.his.MPacsExamList;
import de.ixderex.hl7.io.LLPParameter;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.segments.MSA;
import de.ixderex.net.MSSLSocket;
import de.ixderex.tools.FileUtils;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.StringFormat;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Erstellt aus Events die entsprechenden Nachrichten (Order_Message oder ADT)
 * und sendet sie an den Empfänger
 */
public class PacsSyncProcessor {
  /**
   * Static, so every processor instance shares the logger passed to the most recently constructed
   * one.
   */
  private static Logger log;

  // Objekt fuer alle Datenbankzugriffe.
  private Connection con;

  private PacsSyncService pss; // liefert die Konfiguration des Dienstes

  /**
   * Konstruktor
   * 
   * @param newlog
   *          Logger
   * @param newCon
   *          Datenbankanbindung
   */
  public PacsSyncProcessor(Logger newlog, Connection newCon, PacsSyncService pacsSyncService) {
    log = newlog;
    con = newCon;
    pss = pacsSyncService;
  }

  /**
   * Turns one queued event into an HL7 message, writes it to the store path and records the file
   * name on the event. Returns null when no message is to be sent, and then deletes the event
   * here; an inactive destination actor also deletes it. Exceptions other than
   * InformationException propagate and leave the event undeleted by this method.
   */
  Message processMessage(MEvent ev, MIHEActor actDest) throws NormalException, Exception {
    Message msg = null;
    log.warn("processing message");
    log.warn("  " + ev.toString());

    // wenn der Actor nicht aktiv ist, dann wird das Event geloescht
    if (actDest.getActive()) {
      try {
        // PS+, PS0, PS- and PSD events become ORM messages.
        if (ev.getType().equals("PS+") || ev.getType().equals("PS0") || ev.getType().equals("PS-") || ev.getType().equals("PSD")) {
          // ggf. Care-Manager Informationen vorbereiten
          if (pss.isCreateCareManager()) {
            handleCreateORMForCareManager(ev, actDest);
          }

          MPacsExamList pel = new MPacsExamList(con, ev.getExamID());
          // When split, the original event builds no message and is deleted below. Each copy
          // carries the filler ID "MULTI-ORM", so when its own turn comes it is not split again.
          if (pel.size() > 1 && StringFormat.isEmpty(ev.getOrderFillerID())) {
            // das war wohl ein Multi-Study ORM (ohne Filler-Order-ID)
            log.warn("  converting 1 multi-study ORM to " + pel.size() + " messages");
            for (int i = 0; i < pel.size(); i++) {
              MPacsExam pacsExam = pel.getPacsExam(i);
              MEvent newEv = (MEvent) ev.clone();
              newEv.setID(""); // als neues Objekt speichern
              newEv.setUniversal4(pacsExam.getStudyInsUID());
              newEv.setOrderFillerID("MULTI-ORM");
              log.info("    " + newEv.toString());
              if (newEv.write()) {
                log.info("      event #" + newEv.ID + " successfully created");
              } else {
                log.error("      could not create event");
              }
            }
          } else {
            // eigentliche Message erstellen (ORM)
            msg = PacsSyncBuilder.generateORM(con, log, ev, pss.getCharSet(), pss.getActorThisPS(), actDest,
                    pss.isHisMode(), pss.getPattern(), pss.getPatternDbField(), pss.isPatternNegate(),
                    pss.getReferrer(), pss.isExLoc(), pss.isExOpt(), pss.isSendAdditional(),
                    pss.getAccessionNumber(), pss.getAlwaysUseRISAccessionNumber(), pss.getUseExamTypeAsModality(),
                    pss.getTrans());
          }
        }

        // handle create Care Manager information
        if (ev.getType().equals("A01")) {
          // A01 only produces Care Manager XML; no HL7 message is built, so the event is deleted
          // afterwards.
          if (pss.isCreateCareManager()) {
            handleCreateADTForCareManager(ev, actDest);
          }

        }

        // Parameter hisMode beachten und di Option Merge als ORM beachten

        if ((ev.getType().equals("A40") && !pss.isMergeUsingORM()) || ev.getType().equals("A08")) {
          // hier vor jedem A40 und A08 das XML fuer den Care Manager
          // erstellen
          if (pss.isCreateCareManager()) {
            handleCreateADTForCareManager(ev, actDest);
          }
          // generate ADT
          msg = PacsSyncBuilder.generateADT(con, log, ev, pss.getCharSet(), pss.getActorThisPS(), actDest,
                  pss.isHisMode(), pss.getPattern(), pss.getPatternDbField(), pss.isPatternNegate(),
                  pss.getReferrer(), pss.isSendAdditional(), pss.getTrans());
        }

        // hier kommt nun die Situation wo mergeUsingORM == true ist !
        if (ev.getType().equals("A40") && pss.isMergeUsingORM()) {
          // Instead of sending a merge, one PS0 event is queued per exam of the patient, e.g. 3
          // exams give 3 new events. The A40 itself builds no message and is deleted below.
          log.warn("  converting A40 to ORM according to mergeUsingORM setting");

          // Statt A40 zu senden werden fuer alle Untersuchungen des
          // Patienten PS0-Events erzeugt
          MExamList exList = new MExamList(con);
          exList.readPatientDate(ev.getPID(), null, null);

          log.warn("    generating " + exList.size() + " ORM events");

          for (int i = 0; i < exList.size(); i++) {
            MExam exam = exList.getExam(i);

            MEvent newEv = new MEvent(con);
            newEv.setActorDestinationID(ev.getActorDestinationID());
            newEv.setActorSourceID(ev.getActorSourceID());
            newEv.setCaseID(exam.getCaseID());
            newEv.setExamID(exam.ID);
            newEv.setPID(ev.getPID());
            newEv.setType("PS0");
            log.info("    " + newEv.toString());

            if (newEv.write()) {
              log.info("      event #" + newEv.ID + " successfully created");
            } else {
              log.error("      could not create event");
            }
          }
        }
      } catch (InformationException ie) {
        // Fehler beim Erstellen der Nachricht
        log.error(ie.getMessage());
      }

      // An InformationException from any builder also ends here with msg null, so the failing
      // event is deleted rather than retried.
      if (msg == null) {
        // keine Message erzeugt fuer Typ
        log.warn("  no message generated for type: " + ev.getType());
        ev.delete();
      } else {
        // Save the message to file
        String filename = ev.ID + ".HL7";
        // The file is named after the event ID, e.g. event 42 gives "42.HL7". loop() deletes it
        // from the same directory after a successful send.
        FileUtils.writeStringToFile(new File(pss.getStorePath(), filename), msg.toString(), "UTF8");
        ev.setFilename(filename);
        ev.setFileType("HL7");
        ev.write();
      }
    } else {
      // delete event when actor is not active
      log.warn("  actor " + actDest.getName() + " not active - deleting event");
      ev.delete();
    }
    
    return msg;
  }

  /**
   * Sendet die Nachricht über die Socketverbindung an den Empfänger.
   * 
   * @param msg
   *          die Nachricht
   * @param actDest
   *          der Empfänger
   * @param ev
   *          das Event, in dem Fehler vermerkt werden
   * @return true nur wenn die Nachricht quittiert wurde.
   * @throws Exception
   */
  protected boolean sendMessage(Message msg, MIHEActor actDest, MEvent ev) throws Exception {
    boolean result = false;

    // Connect to destination actor
    connectRetry(actDest);

    // connectRetry leaves the socket null after five failed attempts or when the service is
    // stopping. The IOException thrown here makes loop() clear its queue, unlike the IOException
    // caught below, which only returns false.
    if (actDest.getSocket() == null) {
      // failed after all retries
      throw new IOException("  unable to connect to " + actDest.getHostname() + ":" + actDest.getPort());
    }

    LLPParameter llp = new LLPParameter();
    llp.setCharSet(pss.getCharSet());
    MessageStream msgSocket = new MessageStream(llp, log);

    try {
      // send message
      log.warn("  sending message (" + msg.getMSH().getMessageType() + ") to " + actDest.getName());
      msgSocket.sendMessage(actDest.getSocket().getOutputStream(), msg);

      // wait for Acknowledge...
      log.debug("  waiting for acknowledge...");
      Message ackMsg = msgSocket.getMessage(actDest.getSocket().getInputStream());
      log.warn("  received acknowledge: " + new MSA(ackMsg.getSegment("MSA")).getAcknowledgmentCodeLong());
      // Only an accepting acknowledge counts as success; any other code marks the event with
      // AckErr and the MSA text.
      if (ackMsg.isAcknowledgeAccept()) {
        // Acknowledge received - success!
        result = true;
      } else {
        result = false;
        String err = new MSA(ackMsg.getSegment("MSA")).getTextMessage().toString();
        log.warn("  acknowledge error received: " + err);
        ev.setError("AckErr");
        ev.setErrorText("Acknowledge Error received: " + err);
      }

      // Without socket reuse the actor is also dropped from the service's store, so the next event
      // for this destination reloads it from the database.
      if (!pss.isSocketReuse()) {
        // close socket because connection shall not be reused
        log.debug("  closing socket...");
        actDest.getSocket().getSocket().shutdownOutput();
        actDest.getSocket().close();
        actDest.setSocket(null);
        pss.getActStore().remove(actDest.ID);
        log.warn("socket closed");
      }
    } catch (IOException e) {
      // some Exception occurred - close connection
      try {
        // The actor stays in the store with a null socket, so the next send reconnects through
        // connectRetry.
        actDest.getSocket().close();
      } catch (Exception ign) {
        // OK to ignore here
      }

      actDest.setSocket(null);
      result = false;
    }

    return result;
  }

  /**
   * Baut eine Socketverbindung zum Ziel auf, falls noch keine besteht.
   * 
   * @param actDest
   *          das Ziel
   * @throws Exception
   */
  protected void connectRetry(MIHEActor actDest) throws Exception {
    // Reuses an existing socket. Otherwise tries up to 5 times, napping waitTime seconds after
    // each IOException, and stops early when the daemon is stopping or stopped.
    MSSLSocket s = actDest.getSocket();
    int retries = 5;

    // If already connected return immediately
    if (s != null) {
      return;
    }

    // Retry connection
    do {
      try {
        // Keystore precedence: actor keystore, then the service keystore path, else null.
        File fileKeyStore = null;

        // use separate keystores for each actor
        if (StringFormat.isNotBlank(actDest.getKeyStore())) {
          log.debug("  loading actor keystore " + actDest.getKeyStore() + "...");
          fileKeyStore = new File(actDest.getKeyStore());
        } else
        // fall back to global keystore
        if (StringFormat.isNotBlank(pss.getSecPath())) {
          log.debug("  loading service keystore " + pss.getSecPath() + "...");
          fileKeyStore = new File(pss.getSecPath());
        }

        // retries counts down from 5, so the log shows 1/5 on the first try and 5/5 on the last.
        log.warn("  try (" + (6 - retries) + "/5) " + actDest.getHostname() + ":" + actDest.getPort() + ", crypt="
                + Boolean.toString(actDest.getCrypt()) + ", auth=" + Boolean.toString(actDest.getAuth()));
        // The new socket gets a 300000 ms (5 minute) read timeout and is kept in the actor for
        // later sends. Setting retries to 0 makes the condition --retries > 0 false and ends the
        // loop.
        s = new MSSLSocket(fileKeyStore, actDest.getCrypt(), actDest.getAuth(), actDest.getPort(), actDest.getHostname());

        // Sockettimout setzen
        s.getSocket().setSoTimeout(300000);

        // Socket im Actor merken
        actDest.setSocket(s);

        log.warn("  connected");
        // Successfully connected -> return
        retries = 0;
      } catch (UnknownHostException e) {
        // UnknownHostException is an IOException; it is caught first so an unresolvable host fails
        // at once instead of being retried.
        throw e;
      } catch (IOException e) {
        log.error("    Failed (" + e.getMessage() + "). Waiting " + pss.getWaitTime() + " secs");
        pss.takeNap();
      } catch (Exception e) {
        throw e;
      }
    } while (--retries > 0 && pss.getStatus() != Daemon.STATUS_STOPPING && pss.getStatus() != Daemon.STATUS_STOPPED);
  }

  /**
   * Creates the ADT XML for the Care and Disease Manager and uploads it via FTP
   * 
   * @param ev
   *          the event where the information shall be taken from
   * @param actDest
   *          the destination where the information shall be sent to
   * @throws Exception
   */
  protected void handleCreateADTForCareManager(MEvent ev, MIHEActor actDest) throws Exception {
    log.warn("  creating ADT XML for Care and Disease Manager");

    // Uploaded as "ixderex" + event ID + ".xml", e.g. "ixderex42.xml", encoded in UTF-8 regardless
    // of the HL7 charset. A new FTP connection is opened for each event.
    String file = "ixderex" + ev.ID + ".xml";
    String xml = PacsSyncCareManager.generateADT(con, log, ev, pss.getActorThisPS(), actDest, pss.isHisMode(),
            pss.getReferrer(), pss.getTrans());

    log.debug(xml);

    MFTP ftp = new MFTP(log, pss.getCdmHost(), pss.getCdmUser(), pss.getCdmPass());
    ftp.upload(pss.getCdmPath(), file, xml.getBytes("UTF-8"));
    ftp.close();
    if (log.isDebugEnabled()) {
      log.debug(ftp.getLog());
    }
    log.warn("  ADT XML for Care and Disease Manager successful");
  }

  /**
   * Creates the ORM XML for the Care and Disease Manager and uploads it via FTP
   * 
   * @param ev
   *          the event where the information shall be taken from
   * @param actDest
   *          the destination where the information shall be sent to
   * @throws Exception
   */
  protected void handleCreateORMForCareManager(MEvent ev, MIHEActor actDest) throws Exception {
    log.warn("  creating ORM XML for Care and Disease Manager");

    // Same naming as the ADT upload, e.g. "ixderex42.xml", in UTF-8 over a new FTP connection per
    // event.
    String file = "ixderex" + ev.ID + ".xml";
    String xml = PacsSyncCareManager.generateTask(con, log, ev, pss.getActorThisPS(), actDest, pss.isHisMode(),
            pss.getReferrer(), pss.getTrans());

    log.debug(xml);

    MFTP ftp = new MFTP(log, pss.getCdmHost(), pss.getCdmUser(), pss.getCdmPass());
    ftp.upload(pss.getCdmPath(), file, xml.getBytes("UTF-8"));
    ftp.close();
    if (log.isDebugEnabled()) {
      log.debug(ftp.getLog());
    }
    log.warn("  ORM XML for Care and Disease Manager successful");
  }
}

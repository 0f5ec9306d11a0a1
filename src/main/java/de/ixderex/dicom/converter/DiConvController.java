/*
 * Carries out the DICOM converter's user actions against one shared DiConvModel. It verifies the
 * archive and worklist peers with a verification echo, and it searches for and creates patients
 * and exams over a database connection that is opened lazily. It runs archive and worklist C-FIND
 * queries, builds previews of files, and queues store jobs. store() turns the selected files into
 * a SetOfDicomFiles and hands them to the model's single SendManager, registering this object as
 * its patcher and, when MPPS is enabled, as its collector. patch() stamps patient and exam data
 * into each object it is given, and collect() gathers instances and, on a null argument, sends the
 * MPPS messages. The job counter and dcmCount are shared by every job this controller queues.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dicom.VerifySCU;
import de.ixderex.dicom.converter.send.SendCollector;
import de.ixderex.dicom.converter.send.SendJob;
import de.ixderex.dicom.converter.send.SendManager;
import de.ixderex.dicom.converter.send.SendPatcher;
import de.ixderex.dicom.dicomdir.DicomDirectory;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.dicom.dicomdir.DicomFilesTreeModel;
import de.ixderex.dicom.gui.CFindMWLTableModel;
import de.ixderex.dicom.gui.CFindTableModel;
import de.ixderex.dicom.gui.DicomPreviewPanel;
import de.ixderex.dicom.gui.DicomTreeModel;
import de.ixderex.dicom.gui.MGDicomTreeDialog;
import de.ixderex.dicom.gui.SourceImage;
import de.ixderex.dicom.gui.StructuredReportTreeModel;
import de.ixderex.dicom.his.DicomCounter;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.SetOfDicomFiles;
import de.ixderex.dicom.service.CFindSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.dicom.tool.PDIMapper;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.JTreeTable;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.gui.advanced.MGDbSelectDialog;
import de.ixderex.gui.advanced.MGLoginDialog;
import de.ixderex.gui.datatip.DataTipManager;
import de.ixderex.his.MCase;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MInsurance;
import de.ixderex.his.MPacsStudyAssign;
import de.ixderex.his.MPatient;
import de.ixderex.his.MUserRis;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.error.ErrorInfo;

/**
 * Implements both send callbacks, so the same instance that queues jobs in store() and collect()
 * also receives the patch, collect and cancel calls and can read the model's current worklist,
 * query and patient selection.
 */
public class DiConvController implements SendCollector, SendPatcher {
  
  /**
   * Every user-visible text is looked up here by key; getString throws MissingResourceException
   * for an unknown key, and a failure to load the bundle fails class initialization.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(
      new long[] { 1454620748316325569L, 7965847754932924206L, -2198417559421590199L }).toString());
  /**
   * Also assigned to the static log fields of VerifySCU and CFindSCU before each transmission, so
   * those classes log through this logger.
   */
  private static final Logger log = Logger.getLogger(new ObfuscatedString(new long[] { 7541531434608286364L,
      7547586438895722676L, -1803821152985458548L }).toString());

  /**
   * Shared by MPPSCollector and the PDIMapper calls in patch(); store() resets its instance
   * counter at the start of each batch.
   */
  protected DicomCounter dcmCount;
  /**
   * Created on the first image preview and then reused, with only its source image replaced on
   * later previews.
   */
  protected DicomPreviewPanel dcmPreview = null;

  /**
   * Created lazily by collect() or cancel() and kept across batches; collect(null) clears it after
   * reading the pending MPPS lists.
   */
  protected MPPSCollector mppsCollector;

  protected DiConvModel diConvModel;

  /**
   * Set by login(); it stays null when no database is reachable. examCreate() reads its ID, so an
   * exam can only be created after login has assigned it.
   */
  protected MUserRis risUser = null;
  /**
   * Pre-incremented before every addJob call in store() and collect(), so the first job gets
   * number 1 and image and MPPS jobs share one sequence.
   */
  protected int sendJobID = 0;

  public DiConvController(DiConvModel model) {

    diConvModel = model;

    dcmCount = new DicomCounter();
  }

  public DiConvModel getModel() {

    return (diConvModel);
  }

  /**
   * Returns a localized status text instead of throwing. A fixed configured archive AET
   * short-circuits with a message and no network contact; otherwise a verification is sent and the
   * result is reported as success, failure or exception text with the SCP appended.
   */
  public String echoArchive() {

    if (diConvModel.getPreferences().getArchiveAET().equals(
        bundle.getString(new ObfuscatedString(new long[] { 5982193762008280649L, 5646769033370056694L,
            -339008420601004360L }).toString()))) {
      return (bundle.getString(new ObfuscatedString(new long[] { -120561071198547810L, 6256451856157798699L,
          325493221065268514L, 7800294762507638002L, 3480724585915715815L, 6770170582138587109L,
          5736436358735750978L }).toString()));
    }

    // The port is converted to a string because AET takes all three parts as strings.
    AET scp = new AET(
        diConvModel.getPreferences().getArchiveAET(),
        diConvModel.getPreferences().getArchiveHost(),
        String.valueOf(diConvModel.getPreferences().getArchivePort()));
    // Only the calling AE title is needed on our side, so no host or port is given.
    AET scu = new AET(diConvModel.getPreferences().getArchiveLocalAET());
    VerifySCU vscu = new VerifySCU(scp, scu);

    try {
      // This is a static field, so it changes the logger for every VerifySCU instance, not just
      // this one.
      VerifySCU.log = log;
      vscu.transmit();

      // A completed transmission can still report failure, which gets a different message than a
      // thrown exception.
      if (vscu.getSuccess()) {
        return (bundle.getString(new ObfuscatedString(new long[] { 9073581501683464880L, -4127050692433491672L,
            539699186344228592L, 6357880493080410093L, -6361388142574222214L }).toString()) + scp);
      }
      return (bundle.getString(new ObfuscatedString(new long[] { 1804370453000692855L, -9099489585672034284L,
          1083791184531846847L, 6408498789911996535L, 7640178683017480973L }).toString()) + scp);
    } catch (Exception e) {
      return (bundle.getString(new ObfuscatedString(new long[] { 1959045774424723126L, -3634652300111643824L,
          94203290061883505L, 7676055006293316848L, 1285453407491347599L }).toString()) + scp + ": "
          + e.getMessage());
    }
  }

  /**
   * Same three-way result as echoArchive but against the worklist peer, and without the
   * short-circuit on a configured AET value.
   */
  public String echoMWL() {

    AET scp = new AET(
        diConvModel.getPreferences().getWorklistAET(),
        diConvModel.getPreferences().getWorklistHost(),
        String.valueOf(diConvModel.getPreferences().getWorklistPort()));
    AET scu = new AET(diConvModel.getPreferences().getWorklistLocalAET());
    VerifySCU vscu = new VerifySCU(scp, scu);

    try {
      VerifySCU.log = log;
      vscu.transmit();

      if (vscu.getSuccess()) {
        return (bundle.getString(new ObfuscatedString(new long[] { -385763123875830153L, 5225157126689276807L,
            2826856244918645084L, 1909694071831934143L, -4639413796464631097L }).toString()) + scp);
      }
      return (bundle.getString(new ObfuscatedString(new long[] { 8060213941381242907L, -2168767116465438766L,
          9036399388105073216L, 7454112998881584397L, -290220259252234773L }).toString()) + scp);
    } catch (Exception e) {
      return (bundle.getString(new ObfuscatedString(new long[] { -8393502862901171008L, 8669776169460358487L,
          869125657671039316L, -2223825817935643545L, -8508198802822726028L }).toString()) + scp + ": "
          + e.getMessage());
    }
  }

  /**
   * Asks for an exam code and then writes a new case followed by a new exam for the patient. It
   * returns the written exam, or falls back to whatever the dialog reports as the examination when
   * a write fails or throws. It returns null when there is no database or the dialog is cancelled.
   */
  public MExam examCreate(Frame owner, MPatient pat) {

    // getConnection() already shows an error dialog on failure, so a null here just ends the
    // method with null.
    Connection con = getConnection();

    if (con != null) {
      // select examination code
      ExamCodeSearchDialog esd = new ExamCodeSearchDialog(owner, con, pat);

      if (esd.ask()) {
        // create new case
        try {

          // The insurance of the patient's most recent record supplies the insurance ID for the
          // new case.
          MInsurance ins = new MInsurance(con);
          ins.readLastPatient(pat.ID);

          MCase newCase = new MCase(con);
          newCase.setPatientID(pat.ID);
          newCase.setClientID(pat.getClientID());
          // If login has not run, risUser is null and the NullPointerException is caught below and
          // shown in the error dialog.
          newCase.setUserID(risUser.ID);
          newCase.setName(bundle.getString(new ObfuscatedString(new long[] { 704415561407403355L,
              1601378257352411599L, 6553510968736110394L }).toString()));
          newCase.setReferringPhysician(new ObfuscatedString(new long[] { -6026151539379517099L,
              5384975871151822860L }).toString());
          newCase.setInsuranceID(ins.ID);
          newCase.setCashUnitId(new ObfuscatedString(new long[] { -3449797436764844439L, 2425412278591405157L })
              .toString());

          // The exam needs newCase.ID, which is only meaningful after a successful write, so the
          // exam is built inside this branch.
          if (newCase.write()) {
            // successfully wrote case -> create new exam
            Date newDate = (esd.getExamDate() == null) ? (new Date()) : esd.getExamDate();

            MExam newExam = new MExam(con);
            MExamCodeRis exCode = esd.getExamCodeRis();

            // The lowest exam number stored for the patient is decremented, so the new exam sorts
            // below it; for example a minimum of -3 yields -4.
            int examNumber = MExam.readMinExamNumber(con, pat.ID);
            examNumber--;

            newExam.setExamNumber(examNumber);
            newExam.setPatID(pat.ID);
            newExam.setClientID(pat.getClientID());
            newExam.setUserID(risUser.ID);
            newExam.setCaseID(newCase.ID);
            newExam.setExamCodeID(exCode.getServiceIDint());
            newExam.setAbbrev(exCode.getValue());
            newExam.setNameShort(exCode.getMeaning());
            newExam.setName(exCode.getMeaningLong());
            newExam.setDate(newDate);
            newExam.setStatus(new ObfuscatedString(new long[] { -9114446577672691592L, -1330111215539084145L })
                .toString());
            newExam.setCurrentUserID(risUser.ID);
            // A failed exam write leaves the case written and falls through to the dialog's
            // examination below.
            if (newExam.write()) {
              return (newExam);
            }
          }
        } catch (Exception e) {
          SimpleDialog.error(e, StringFormat.concatSpace(
              bundle.getString(new ObfuscatedString(new long[] { 658475094697288540L, 4922377597748923404L,
                  -6986957555448125920L, 62276459725390874L, -8335747608859361750L }).toString()),
              e.getMessage()));
        }

        // Reached when either write returns false or an exception was reported.
        return (esd.getExamination());
      }
    }

    return (null);
  }

  /**
   * Returns the exam picked in the search dialog, or null when there is no connection or the
   * dialog is cancelled.
   */
  public MExam examSearch(Frame owner, MPatient pat) {

    Connection con = getConnection();

    if (con != null) {
      ExamSearchDialog esd = new ExamSearchDialog(owner, con, pat);

      if (esd.ask()) {
        return (esd.getExamination());
      }
    }

    return (null);
  }

  /**
   * Each call replaces risUser with a fresh MUserRis bound to the current connection, which the
   * login dialog fills in. It returns that user only when the dialog confirms; without a database
   * it clears risUser and runs read-only.
   */
  public MUserRis login(Frame owner) {

    Connection con = getConnection();

    if (con != null) {
      // successfully connected to database

      risUser = new MUserRis(con);

      MGLoginDialog loginDialog = new MGLoginDialog(owner, risUser);
      // use our own window decorations
      loginDialog.setUndecorated(true);
      // The dialog is undecorated and its root pane draws no frame, so the border comes from the
      // look-and-feel key read from UIManager.
      loginDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
      loginDialog.getRootPane().setBorder(
          UIManager.getBorder(new ObfuscatedString(new long[] { -2771445742597044069L, 6994063000628883495L,
              9033394000726411447L, 5813413692179127003L }).toString()));
      loginDialog.setApplicationName(new ObfuscatedString(new long[] { 805085446642057225L, 6971726464898815292L,
          2256918797976230169L, -3123790069021725579L }).toString());

      if (loginDialog.ask()) {
        return (risUser);
      }
    } else {
      // we are running without database (read only)

      risUser = null;
    }

    return (null);
  }

  /**
   * Passes a null connection and true, so this search runs without the database, using only the
   * logger and preferences.
   */
  public MPatient patientSearchHL7(Frame owner, MPatient suggest) {

    PatientSearchDialog psd = new PatientSearchDialog(owner, null, suggest, true, log, diConvModel.getPreferences());
    if (psd.ask()) {
      return (psd.getPatient());
    }

    return (null);
  }

  /**
   * Database-backed variant: it returns null without showing the dialog when no connection can be
   * obtained.
   */
  public MPatient patientSearch(Frame owner, MPatient suggest) {

    Connection con = getConnection();

    if (con != null) {

      PatientSearchDialog psd = new PatientSearchDialog(owner, con, suggest, false, log, diConvModel.getPreferences());

      if (psd.ask()) {
        return (psd.getPatient());
      }
    }

    return (null);
  }

  /**
   * Returns true once a study query has been started. The busy label is stopped and hidden here
   * only on cancel or a DicomException; after a successful start it is left running.
   */
  public boolean queryArchive(Frame owner, MPatient suggest, CFindTableModel model, SCUResultCaller scall,
      JXBusyLabel progress) {

    QuerySearchDialog qsd = new QuerySearchDialog(owner, suggest, log, diConvModel.getPreferences());

    if (qsd.ask()) {

      DiConvPrefs p = diConvModel.getPreferences();
      MPacsStudyAssign ass = qsd.getPacsAssign();

      // MPPS == query SCP
      AET scp = new AET(p.getMppsAET(), p.getQueryHost(), String.valueOf(p.getQueryPort()));
      AET scu = new AET(p.getQueryLocalAET());
      CFindSCU fscu = new CFindSCU(scu, scp);

      try {
        // Registers the callback that is handed the query results under this key.
        fscu.setSCUResultReturn(new ObfuscatedString(new long[] { 1878452385523626541L, -1277199561835633020L })
            .toString(), scall);
        CFindSCU.log = log;

        fscu.queryStudy(ass.getPatFamilyname(), ass.getPatBirthdate(), ass.getPacsPatID(), ass.getStudyDesc(),
            ass.getStudyDate(), ass.getStudyVisible());

        // The table model is bound to the result object before start() is called.
        model.setDicom(fscu.getResult());

        fscu.start();

      } catch (DicomException e) {
        // The error is only printed to standard error; the caller learns of it through the false
        // return.
        e.printStackTrace();
        progress.setBusy(false);
        progress.setVisible(false);
        return (false);
      }

      return (true);
    }

    progress.setBusy(false);
    progress.setVisible(false);
    return (false);
  }

  /**
   * Starts a modality worklist query built from the preferences. An empty modality index, an empty
   * scheduled AET and an unknown date choice each become null, meaning no filter for that field.
   * Errors are printed only, so the caller gets no signal.
   */
  public void retrieveMWL(CFindMWLTableModel mwlModel, SCUResultCaller scall) {

    // contact worklist
    AET scp = new AET(diConvModel.getPreferences().getWorklistAET(), diConvModel.getPreferences().getWorklistHost(),
        String.valueOf(diConvModel.getPreferences().getWorklistPort()));
    AET scu = new AET(diConvModel.getPreferences().getWorklistLocalAET());
    CFindSCU fscu = new CFindSCU(scu, scp);

    // extract MWL query parameters from Dicom converter preferences
    String mod = (diConvModel.getPreferences().getQueryModality() == 0) ? (null)
        : (DiConvPrefs.MODALITIES[diConvModel.getPreferences().getQueryModality()]);
    String sAET = diConvModel.getPreferences().getQueryScheduledAET();
    int sDate = diConvModel.getPreferences().getQueryStartDate();
    String date = null;

    // An empty scheduled AET is turned into null rather than sent as an empty match value.
    if (sAET.equals("")) {
      // no scheduled AET given
      sAET = null;
    }

    // The date choice maps as 1 = yesterday, 2 = today, 3 = tomorrow and 4 = today through the
    // next day. Single days are written as a range with the same start and end in DICOM date form,
    // and any other value leaves date null.
    if (sDate == 2) {
      // start = end = today
      date = RisDate.getCurrentDicomDate() + "-" + RisDate.getCurrentDicomDate();
    } else if (sDate == 4) {
      // from today on
      Calendar cal = GregorianCalendar.getInstance();
      cal.add(Calendar.DAY_OF_MONTH, 1);
      // The range runs from today's date to the date one day later held in cal.
      date = RisDate.getCurrentDicomDate()
          + new ObfuscatedString(new long[] { 5947191173671994406L, 2108821773882185289L }).toString()
          + RisDate.dateToDicomDate(cal.getTime());
    } else if (sDate == 3) {
      // tomorrows worklist
      Calendar cal = GregorianCalendar.getInstance();
      cal.add(Calendar.DAY_OF_MONTH, 1);
      date = RisDate.dateToDicomDate(cal.getTime()) + new ObfuscatedString(new long[] { -7157006494184284892L,
          -6783004150396451145L }).toString() + RisDate.dateToDicomDate(cal.getTime());
    } else if (sDate == 1) {
      // yesterdays worklist
      Calendar cal = GregorianCalendar.getInstance();
      cal.add(Calendar.DAY_OF_MONTH, -1);
      date = RisDate.dateToDicomDate(cal.getTime()) + new ObfuscatedString(new long[] { 6662058554660047251L,
          -5583681862105393662L }).toString() + RisDate.dateToDicomDate(cal.getTime());
    }

    try {
      // Unlike the archive query, the result callback is registered under an empty key.
      fscu.setSCUResultReturn("", scall);
      CFindSCU.log = log;

      fscu.queryWorklist(sAET, mod, date);

      mwlModel.setDicom(fscu.getResult());
      fscu.start();
    } catch (DicomException e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes the model's connection and opens the default one for the newly selected database. If
   * opening fails, an error pane is shown and the model is not given a new connection.
   */
  public void selectDB(Frame owner) {

    MGDbSelectDialog dbsel = new MGDbSelectDialog(owner);

    if (dbsel.ask()) {

      // close previous connection
      SQL.closeConnection(diConvModel.getConnection());

      // DB connection changed
      try {
        diConvModel.setConnection(SQL.getDefaultConnection());
      } catch (Exception e) {
        ErrorInfo err = new ErrorInfo(null, bundle.getString(new ObfuscatedString(new long[] { 5094129836638628113L,
            6927949307544537882L, -4522979180626401545L, 8137838432626836698L, 3363980882394872273L }).toString()),
            null, null, e, null, null);
        JXErrorPane.showDialog(null, err);
      }
    }
  }

  /**
   * Opens the attribute tree dialog for the given object.
   */
  public void showDetails(Frame owner, DicomObject dob) {

    MGDicomTreeDialog dlg = new MGDicomTreeDialog(owner, dob);
    dlg.setVisible(true);
  }

  /**
   * Returns the preview component for one file and never throws. A DICOM file also sets the
   * model's DICOM patient and picks a report tree, an image panel or an attribute tree table by
   * SOP class. A plain image is scaled with its aspect ratio kept, and any exception is logged and
   * yields an empty JLabel.
   */
  public JComponent showImage(String file, boolean hasDicomFiles) {

    try {

      JComponent c = null;

      if (hasDicomFiles) {
        // read dicom header
        DicomObject dcm = DicomUtils.load(file, true);

        // grab sop class uid
        String sopClassUID = DicomUtils.getSOPClassUID(dcm);

        // dicom patient info
        MPatient tempDicomPatient = new MPatient();
        // The patient name string read from the header is split into family, given and middle name
        // and prefix by Person.
        Person dicomPersonData = new Person(DicomUtils.getS(dcm, 234));
        tempDicomPatient.setLastname(dicomPersonData.familyName);
        tempDicomPatient.setGivenname(dicomPersonData.givenName);

        tempDicomPatient.setMiddleName(dicomPersonData.middleName);
        tempDicomPatient.setNamePrefix(dicomPersonData.prefix);

        tempDicomPatient.setBirthdate(RisDate.dicomDateToDate(DicomUtils.getS(dcm, 239)));
        String sex = DicomUtils.getS(dcm, 241);
        // The constant is compared against sex, so a missing value is handled; two fixed codes map
        // to M and W, and everything else, including null, becomes U.
        if (new ObfuscatedString(new long[] { 5283952759026503883L, -6784912316928820990L }).toString().equals(sex)) {
          tempDicomPatient.setSex("M");
        } else if (new ObfuscatedString(new long[] { -6789094926352346142L, 3390617417489807491L }).toString()
            .equals(sex)) {
          tempDicomPatient.setSex("W");
        } else {
          tempDicomPatient.setSex("U");
        }

        // grab dicom patient
        diConvModel.setDicomPatient(tempDicomPatient);

        // different preview depending on image or report
        if (SOPClass.isStructuredReport(sopClassUID)) {
          // create a preview for dicom SR objects
          StructuredReportTreeModel treeModel = new StructuredReportTreeModel(dcm);
          JXTree tree = new JXTree(treeModel); // JXTree instead of JTree due to DataTips
          JScrollPane scroll = GuiUtils.createStrippedScrollPane(tree);
          // The whole report tree is expanded so every content item is visible without clicking.
          tree.expandAll();
          DataTipManager.get().register(tree);
          c = scroll;
        } else if (SOPClass.isImageStorage(sopClassUID)) {
          // create a preview for image objects
          SourceImage si = new SourceImage(dcm);
          // One preview panel is reused across calls, so earlier returned components and this one
          // are the same object.
          if (dcmPreview == null) {
            dcmPreview = new DicomPreviewPanel(si, true);
          } else {
            dcmPreview.setSourceImage(si);
          }
          c = dcmPreview;
        } else {// create a tree table view for non-image, non-report objects
          // Objects that are neither reports nor images get a generic attribute tree table.
          JTreeTable ttable = new JTreeTable(new DicomTreeModel(dcm));

          JScrollPane scroll = GuiUtils.createStrippedScrollPane(ttable);
          // use a default leaf icon
          ttable.setLeafIcon(GuiManager.getIconResource(new ObfuscatedString(new long[] { 2580899206859633345L,
              5221716615368447379L, -5306446088328202697L, -3333142653316675723L, -396793121934354081L,
              -4927427188705576577L, -1105245430177302895L }).toString()));
          c = scroll;
        }
      } else {
        // show plain image file

        BufferedImage image = ImageIO.read(new File(file));
        JXImagePanel panel = new JXImagePanel();
        panel.setBackground(Color.BLACK);
        panel.setImage(image);
        panel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);

        c = panel;
      }

      return (c);
    } catch (Exception ex) {
      // major content problem
      log.error("problem while loading image", ex);

      // An empty label keeps callers from having to handle null.
      return (new JLabel());
    }
  }

  /**
   * Builds an owner-less modal dialog only to act as parent for the localized no-patient error.
   */
  public void showNoPatientSelectedError() {

    JDialog errorFrame = new JDialog((JFrame) null, true);

    errorFrame.setUndecorated(true);
    errorFrame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);

    errorFrame.setTitle(bundle.getString("Error"));

    SimpleDialog.createError(errorFrame, bundle.getString("no_patient_selected"));
  }

  /**
   * Queues store jobs for the listed files and returns true once a job has been queued. It returns
   * false for an empty list, or in image mode when no patient source is selected. In DICOM mode,
   * files whose SOP class or transfer syntax cannot be resolved are skipped and counted for the
   * job message.
   */
  public boolean store(DefaultListModel sourceDicomList, DicomDirectoryBrowser sourceDicomDirBrowser) {

    /************************************* Init ***************************************************************************/

    AET commitSCP = new AET(diConvModel.getPreferences().getCommitAET(), diConvModel.getPreferences().getCommitHost(),
        String.valueOf(diConvModel.getPreferences().getCommitPort()));
    // Unlike the other local AETs, the commitment side carries host and port, because the
    // SendManager is built with this address.
    AET commitSCU = new AET(diConvModel.getPreferences().getCommitLocalAET(), "localhost", String.valueOf(diConvModel
        .getPreferences().getCommitLocalPort()));

    AET storeSCP = new AET(diConvModel.getPreferences().getArchiveAET(), diConvModel.getPreferences().getArchiveHost(),
        String.valueOf(diConvModel.getPreferences().getArchivePort()));
    AET storeSCU = new AET(diConvModel.getPreferences().getArchiveLocalAET());

    // Raw list of file name strings, cast back to String when used.
    ArrayList sourceDicomArrayList = Collections.list(sourceDicomList.elements());

    /************************************* Init ***************************************************************************/

    if (sourceDicomArrayList.size() <= 0) {
      return (false);
    }

    // Every return after this point must stop the wait cursor; the two early image-mode returns do
    // so explicitly.
    WaitCursorToolkit.startWaitCursor(sourceDicomDirBrowser);

    // one sendmanager per model
    SendManager sendManager = diConvModel.getSendManager();
    if (sendManager == null) {
      sendManager = new SendManager(log, commitSCP, commitSCU);
      diConvModel.setSendManager(sendManager);

      // add MPPS collector
      if (diConvModel.getPreferences().getMppsUse()) {
        log.debug("detected MPPS is on");
        diConvModel.getSendManager().addSendCollector(this);
      }
      // add dicomPatcher
      sendManager.addSendPatcher(this);
    }

    int skipCount = 0;

    SetOfDicomFiles dcmFiles;
    if (diConvModel.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
      // media mode: sop class and transfer syntax are looked up per file

      dcmFiles = new SetOfDicomFiles();
      for (int i = 0; i < sourceDicomArrayList.size(); i++) {
        String dicomFileName = (String) sourceDicomArrayList.get(i);

        // sop class has to be already known for media patching
        DicomDirectory sourceDicomDirectory = sourceDicomDirBrowser.getDicomDirectory();
        String sopClass = null;
        String tsUID = null;
        int sop = 0;
        int ts = 0;

        // support reading non-DICOMDIR directory structures
        if (sourceDicomDirectory != null) {
          sopClass = sourceDicomDirBrowser.getDicomDirectory().getSOPClassUIDForReferencedFileName(dicomFileName);
          tsUID = sourceDicomDirBrowser.getDicomDirectory().getTransferSyntaxUIDForReferencedFileName(dicomFileName);
        } else {
          DicomFilesTreeModel model = (DicomFilesTreeModel) sourceDicomDirBrowser.getTree().getModel();
          sopClass = model.getSOPClassUIDForReferencedFileName(dicomFileName);
          tsUID = model.getTransferSyntaxUIDForReferencedFileName(dicomFileName);
        }

        // Any exception from resolving the UID, including one caused by an unknown entry, leaves
        // the constant at 0, which marks the file as unsupported below.
        try {
          sop = SOPClass.getUIDEntry(sopClass).getConstant();
        } catch (Exception e) {
          // unknown SOP class, handled below
        }
        try {
          ts = TransferSyntax.getUIDEntry(tsUID).getConstant();
        } catch (Exception e) {
          // unknown transfer syntax, handled below
        }

        // The SOP class is checked first, and file existence decides which message is logged; for
        // example, of three files with one unknown SOP class, skipCount ends at 1 and two files
        // are added.
        if (sop == 0) {
          if (new File(dicomFileName).exists()) {
            log.error("Unsupported SOP Class " + sopClass + " in file " + dicomFileName + ". Skipping file.");
          } else {
            log.error("File not found: " + dicomFileName + ". Skipping file.");
          }
          skipCount++;
        } else if (ts == 0) {
          log.error("Unsupported Transfer Syntax " + tsUID + " in file " + dicomFileName + ". Skipping file.");
          skipCount++;
        } else {
          dcmFiles.add(dicomFileName, sopClass, null, tsUID);
        }
      }

    } else {

      // In image mode a data manipulation mode must be chosen, because image files carry no
      // patient data of their own.
      if ((diConvModel.getStoreMode() == DiConvModel.STORE_MODE_IMAGE) && (diConvModel.getMWLMode() == DiConvModel.DATA_MANIPULATION_MODE_NONE)) {
        showNoPatientSelectedError();
        WaitCursorToolkit.stopWaitCursor(sourceDicomDirBrowser);
        return (false);
      }

      // With a mode chosen, either a worklist object or a patient must still be present for the
      // patcher to use.
      if ((diConvModel.getStoreMode() == DiConvModel.STORE_MODE_IMAGE) && (diConvModel.getMWLMode() != DiConvModel.DATA_MANIPULATION_MODE_NONE)
          && (diConvModel.getMWLObject() == null) && (diConvModel.getPatient() == null)) {
        showNoPatientSelectedError();
        WaitCursorToolkit.stopWaitCursor(sourceDicomDirBrowser);
        return (false);
      }

      // the patcher adds attributes from MWL object, query object or patient+exam later
      dcmFiles = new SetOfDicomFiles();
      for (int i = 0; i < sourceDicomArrayList.size(); i++) {
        dcmFiles.add((String) sourceDicomArrayList.get(i), null, null, null);
      }
    }

    // reset dicom counter for a new bunch of instances
    dcmCount.resetInstanceCounter();

    // allow sending images to all targets
    if (diConvModel.getPreferences().getArchiveModel().isSelectedAllArchives() == true) {
      AET[] targets = diConvModel.getPreferences().getArchiveModel().getTargetAETs();
      for (int i = 0; i < targets.length; i++) {
        SendJob job = sendManager.addJob(++sendJobID, dcmFiles, // file list
            null, // mpps list
            targets[i], // scp
            storeSCU, // scu
            diConvModel.getPreferences().getRootUID(), // root uid
            diConvModel.getPreferences().getCommitUse());
        job.setDescription(StringFormat.concatSpace(bundle.getString("Storing_Images..."), targets[i].getAET()));
        if (skipCount > 0) {
          job.setMessage(StringFormat.concatSpace(Integer.toString(skipCount), bundle
              .getString("Skipped_images_check_log")));
        }
        // A shorter pause of 100 separates the starts of the several jobs, against 500 for the
        // single-target case.
        pause.pause(100);
        job.start();
      }
    } else {
      SendJob job = sendManager.addJob(++sendJobID, // number
          dcmFiles, // file list
          null, // mpps list
          storeSCP, // scp
          storeSCU, // scu
          diConvModel.getPreferences().getRootUID(), // root uid
          diConvModel.getPreferences().getCommitUse());

      job.setDescription(StringFormat.concatSpace(bundle.getString("Storing_Images..."), storeSCP.getAET()));
      if (skipCount > 0) {
        job.setMessage(StringFormat.concatSpace(Integer.toString(skipCount), bundle
            .getString("Skipped_images_check_log")));
      }

      pause.pause(500);

      job.start();

    }

    // true is returned whenever a job was queued, even when skipCount equals the number of files
    // and the set is empty.
    WaitCursorToolkit.stopWaitCursor(sourceDicomDirBrowser);

    return (true);
  }

  public void quit(JFrame frame) {

    quit(frame, false);
  }

  /**
   * With force the application exits at once; otherwise a confirm dialog is shown, a result of 0
   * exits, and any other answer returns and keeps the application running.
   */
  public void quit(JFrame frame, boolean force) {

    if (force)
      System.exit(0);

    JDialog d = new JDialog(frame, true);
    d.setUndecorated(true);
    d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
    d.setTitle(bundle.getString(new ObfuscatedString(new long[] { -3529518630675938826L, 206151482272945399L,
        8203253524831873714L }).toString()));
    int res = SimpleDialog.createConfirmYesNo(d, bundle.getString(new ObfuscatedString(new long[] {
        1890694520721225877L, -7075297843811680025L, -6878919252186614513L, -2478435490475105289L,
        -8227173423667717339L }).toString()));
    if (res == 0) {
      System.exit(0);
    }
  }

  /**
   * A non-null object is added to the collector together with the current worklist object and the
   * commitment local AET. A null argument flushes: the create, create-import, set and set-import
   * lists are read, the collector is cleared for the next batch, and the merged list is sent as
   * one MPPS job.
   */
  @Override
  public void collect(DicomObject dcm) {

    if (mppsCollector == null) {
      mppsCollector = new MPPSCollector(diConvModel.getPreferences().getRootUID(), dcmCount);
    }

    if (dcm != null) { // add medias to autocollection

      mppsCollector.addMediaInstance(dcm, diConvModel.getMWLObject(), diConvModel.getPreferences().getCommitLocalAET());

    } else { // create and send out mpps

      DicomObjectList ppsList = mppsCollector.getCreateMpps();
      DicomObjectList crtImp = mppsCollector.getCreateImportMpps();
      DicomObjectList set = mppsCollector.getSetMpps();
      DicomObjectList setImp = mppsCollector.getSetImportMpps();
      mppsCollector.clear();

      // The merged list keeps the order create, create-import, set, set-import.
      ppsList.add(crtImp);
      ppsList.add(set);
      ppsList.add(setImp);

      // When nothing was collected, no job is queued and sendJobID stays unchanged.
      if (!ppsList.isEmpty()) {
        AET mppsSCP = new AET(diConvModel.getPreferences().getMppsAET(), diConvModel.getPreferences().getMppsHost(),
            String.valueOf(diConvModel.getPreferences().getMppsPort()));
        AET mppsSCU = new AET(diConvModel.getPreferences().getMppsLocalAET());
        // This relies on the SendManager that store() placed in the model; the file list is null
        // because only MPPS objects are sent.
        SendJob job = diConvModel.getSendManager().addJob(++sendJobID, null, // file list
            ppsList, mppsSCP, mppsSCU, diConvModel.getPreferences().getRootUID(), diConvModel.getPreferences()
                .getCommitUse());
        job.setDescription(bundle.getString(new ObfuscatedString(new long[] { -8071348433289783772L,
            513193254578078107L, -1852496974912690525L }).toString()));

        job.start();
      }
    }
  }

  /**
   * Creates the collector if needed so the cancel flag is recorded even before any instance was
   * collected.
   */
  @Override
  public void cancel() {

    if (mppsCollector == null) {
      mppsCollector = new MPPSCollector(diConvModel.getPreferences().getRootUID(), dcmCount);
    }

    // send out error-mpps
    mppsCollector.setCanceled(true);
  }

  /**
   * Chooses the data source in priority order: worklist object, then query object, then the manual
   * patient. In DICOM store mode only patient or patient-plus-exam fields are overwritten. In
   * image mode a full object is first created from the worklist, or from an empty object in manual
   * mode. Any other mode combination leaves the object untouched.
   */
  @Override
  public void patch(DicomObject dcm) {

    if (diConvModel.getMWLObject() != null) {
      // worklist association with patient creation or synchronization

      if (diConvModel.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
        // synchronize patient

        if (diConvModel.getMWLMode() == DiConvModel.DATA_MANIPULATION_MODE_PATIENT) {
          // use worklist to get patient aids
          PDIMapper.applyWorklistToMediaObject(diConvModel.getMWLObject(), dcm);

        } else if (diConvModel.getMWLMode() == DiConvModel.DATA_MANIPULATION_MODE_EXAM) {
          // use worklist to get patient aids
          PDIMapper.applyWorklistToMediaObject(diConvModel.getMWLObject(), dcm);
          // Exam attributes are applied after the patient ones, on top of the same object.
          PDIMapper.applyWorklistExamToMediaObject(diConvModel.getMWLObject(), dcm);
        }

      } else {

        // create patient
        PDIMapper.createMediaFromMwl(diConvModel.getMWLObject(), dcm, diConvModel.getPreferences().getRootUID(),
            DicomUtils.getStudyDescription(diConvModel.getMWLObject()), dcmCount, DicomConverter.getVersion());
        // The object is created from the worklist first, so the patient attributes are applied to
        // the freshly built object.
        PDIMapper.applyPatientMwlToMediaObject(diConvModel.getMWLObject(), dcm);
      }

    } else if (diConvModel.getQueryObject() != null) {

      if (diConvModel.getQueryMode() == DiConvModel.DATA_MANIPULATION_MODE_PATIENT) {
        // use worklist to get patient aids
        PDIMapper.applyWorklistToMediaObject(diConvModel.getQueryObject(), dcm);

      } else if (diConvModel.getQueryMode() == DiConvModel.DATA_MANIPULATION_MODE_EXAM) {
        // use worklist to get patient aids
        PDIMapper.applyWorklistToMediaObject(diConvModel.getQueryObject(), dcm);
        // The query object is used with the same patient and exam split as the worklist,
        // regardless of store mode.
        PDIMapper.applyWorklistExamToMediaObject(diConvModel.getQueryObject(), dcm);
      }

    } else {
      // manual or preselected patient/exam

      if (diConvModel.getMWLMode() == DiConvModel.DATA_MANIPULATION_MODE_MANUAL) {
        if (diConvModel.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
          PDIMapper.applyPatientExamToMediaObject(dcm, dcmCount, diConvModel.getPatient(), diConvModel.getCode(),
              diConvModel.getStudyDate(), diConvModel.getAccessionNumber());

        } else {

          // An empty DicomObject stands in for the worklist, so creation takes only the root UID,
          // the counter, the version and a fixed study description; patient and exam then come
          // from the manual selection without an accession number.
          PDIMapper.createMediaFromMwl(
              new DicomObject(),
              dcm,
              diConvModel.getPreferences().getRootUID(),
              new ObfuscatedString(new long[] { 6490471705564774463L, -7780210612808201353L, 1656902082472965458L })
                  .toString(), dcmCount, DicomConverter.getVersion());
          PDIMapper.applyPatientExamToMediaObject(dcm, dcmCount, diConvModel.getPatient(), diConvModel.getCode(),
              diConvModel.getStudyDate(), null);
        }
      }
    }
  }

  // private methods

  private Connection getConnection() {

    // Returns the model's connection, opening and caching the default one on first use. On failure
    // it shows an error pane and returns null, which callers treat as running without a database.
    Connection con = diConvModel.getConnection();

    if (con == null) {
      try {
        con = SQL.getDefaultConnection();
      } catch (Exception ex) {
        ErrorInfo err = new ErrorInfo(null, bundle.getString(new ObfuscatedString(new long[] { -6653319764000384938L,
            621862681830992049L, -1022708729056280363L, -7297940368645198016L, -1345899316632746573L }).toString()),
            null, null, ex, null, null);
        JXErrorPane.showDialog(null, err);
        return (null);
      }

      // set model connection
      diConvModel.setConnection(con);
    }

    return (con);
  }
}

/*
 * Turns whichever lower tab is selected into store settings on the shared model: the workflow, the
 * MWL mode, the patient, the exam code and the chosen MWL or query entry. Each branch first writes
 * these values, and only then does the confirmation check read them back from the model. When no
 * entry is chosen and the mode is not manual, the user must confirm an import without data, and
 * any answer other than yes aborts. Otherwise the controller stores the source list into the
 * frame's DICOM browser, and on success the frame's actShowMan action runs.
 */
package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.converter.ExamInfoPanel;
import de.ixderex.dicom.converter.ExamPanel;
import de.ixderex.dicom.converter.PatientInfoPanel;
import de.ixderex.dicom.converter.PatientPanel;
import de.ixderex.dicom.converter.SendManagerDialog;
import de.ixderex.dicom.converter.StudyUidTool;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.his.MExamCode;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 * Stores the selected files.
 * @see #actionPerformed(ActionEvent)
 */
public class StoreAction extends AbstractAction
	{
	/**
	 * Used only to log a failed accession-number lookup in the RIS branch.
	 */
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	/**
	 * Static bundle used by actionPerformed for the confirmation texts; the constructor's bundle
	 * parameter hides it inside the constructor.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ImporterBundle");
	private DiConvFrame frame;
	private DiConvController controller;
	private DiConvModel model;
	private SendManagerDialog sendDiag;
	private JTabbedPane tabLower;
	private DefaultListModel sourceDicomList;

	//HL7
	private PatientPanel panHL7Pat;
	private PatientInfoPanel panHL7PatRis;
	//Manuelle Daten
	private PatientPanel panPat;
	private ExamPanel panExam;
	private PatientInfoPanel panPatRis;
	private ExamInfoPanel panExamRis;
	/**
	 * Set once in the constructor and used as the designator of every exam code built in the RIS
	 * branch.
	 */
	private String company;

	/**
	 * Creates a new StoreAction with the given properties.
	 * @param bundle the bundle for internationalization
	 * @param frame the {@link DiConvFrame}
	 * @param controller the {@link DiConvController}
	 * @param model the {@link DiConvModel}
	 * @param tabLower the JTabbedPane
	 * @param sourceDicomList the list of loaded DICOM files
	 * @param panPat patient panel
	 * @param panExam examination panel
	 * @param panPatRis patient panel for the RIS workflow
	 * @param panExamRis examination panel for the RIS workflow
	 * @param panHL7Pat patient panel for the HL7 workflow
	 * @param panHL7PatRis patient info panel for the HL7 workflow
	 */
	public StoreAction(ResourceBundle bundle, DiConvFrame frame, DiConvController controller, DiConvModel model,
		JTabbedPane tabLower, DefaultListModel sourceDicomList, PatientPanel panPat, ExamPanel panExam,
		PatientInfoPanel panPatRis, ExamInfoPanel panExamRis, PatientPanel panHL7Pat, PatientInfoPanel panHL7PatRis)
		{
		super(bundle.getString("Store_Image(s)"));

		// Binds the S key, together with the mnemonic below, so the action can be triggered from
		// the keyboard.
		putValue(ACCELERATOR_KEY, GuiUtils.createKeyStroke("S", false));
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(SMALL_ICON, GuiManager.getIconResource(new ObfuscatedString(new long[]
			{ 5354433207256389188L, -5925604048516049105L, 6385705992331742012L, 1226180016651899793L,
																							7854197900573628824L, 5946109143359295632L, 6178134742209492938L, 2695394606115455384L }).toString()));
		putValue(SHORT_DESCRIPTION, bundle.getString(new ObfuscatedString(new long[]
			{ 8555426240655569191L, -844495005536372575L, -5138630088864673154L, 7235249852376472239L, -264316008845102046L }).toString()));

		this.frame = frame;
		this.controller = controller;
		this.model = model;
		this.tabLower = tabLower;
		this.sourceDicomList = sourceDicomList;
		this.panHL7Pat = panHL7Pat;
		this.panHL7PatRis = panHL7PatRis;
		this.panPat = panPat;
		this.panExam = panExam;
		this.panPatRis = panPatRis;
		this.panExamRis = panExamRis;
		// Upper-cased so that the designator always reaches the model in upper case.
		company = bundle.getString(new ObfuscatedString(new long[]
			{ -732666536756041889L, 2384520202202973343L }).toString()).toUpperCase();
		}

	/**
	 * Stores the selected files.
	 * Depending on the active tab, patient and MWL/query are determined.
	 */
	public void actionPerformed(ActionEvent e)
		{
		// With no tab pane, the workflow, mode and patient are reset, but the MWL and query
		// entries keep their earlier values before the confirmation check runs.
		if (tabLower == null)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.NONE);
			model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
			model.setPatient(null);
			}

		//Manual
		else if (tabLower.getSelectedIndex() == DiConvFrame.TAB_INDEX_MANUAL)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.MANUAL);

			// A patient alone is enough for manual mode; without one the mode starts at NONE and
			// the code check below may still raise it.
			if (panPat.isPatientSet())
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_MANUAL);
				model.setPatient(panPat.getPatient());
				}
			else
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				model.setPatient(null);
				}

			// Example: no patient and a code gives MANUAL; a patient and no code gives MANUAL with
			// a null code; neither gives NONE.
			if (panExam.isCodeSet())
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_MANUAL);
				model.setCode(panExam.getCode());
				}
			else
				{
				// Keeps MANUAL only if the patient check set it, so a missing code does not undo a
				// patient-driven manual mode.
				if (model.getMWLMode() != DiConvModel.DATA_MANIPULATION_MODE_MANUAL)
					{
					model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
					}
				model.setCode(null);
				}

			// Both entries are cleared, so in this workflow the confirmation check depends only on
			// whether the mode is MANUAL.
			model.setMWLObject(null);
			model.setQueryObject(null);
			}

		//RIS
		else if (tabLower.getSelectedIndex() == DiConvFrame.TAB_INDEX_RIS)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.RIS);

			if (panPatRis.isPatientSet())
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_MANUAL);
				model.setPatient(panPatRis.getPatient());
				}
			else
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				model.setPatient(null);
				}

			// Builds an exam code from the RIS examination: the company as designator, the short
			// name as meaning and the abbreviation as value.
			if (panExamRis.isExaminationSet())
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_MANUAL);
				MExamCode code = new MExamCode();
				code.setDesignator(company);
				code.setMeaning(panExamRis.getExamination().getNameShort());
				code.setValue(panExamRis.getExamination().getAbbrev());
				model.setCode(code);
				// A missing examination date is stored as null instead of being converted to a
				// DICOM date.
				model.setStudyDate(panExamRis.getExamination().getDate() == null ? null : RisDate
						.dateToDicomDate(panExamRis.getExamination().getDate()));
				// A failed lookup is only logged; the code and the date stay set, and the model's
				// accession number is not changed here.
				try
					{
					model.setAccessionNumber(StudyUidTool.getStudyUID(panExamRis.getExamination().getIdent(),
								"DIP").getAccessionNumber());
					}
				catch (Exception ex)
					{
					LOG.error("Failed to get AccessionNumber for examination.", ex);
					}
				}
			else
				{
				if (model.getMWLMode() != DiConvModel.DATA_MANIPULATION_MODE_MANUAL)
					{
					model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
					}
				model.setCode(null);
				}

			model.setMWLObject(null);
			model.setQueryObject(null);
			}

		//HL7
		else if (tabLower.getSelectedIndex() == DiConvFrame.TAB_INDEX_HL7)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.HL7);

			// HL7 sets no exam code, so the mode ends up MANUAL exactly when a patient is set and
			// NONE otherwise.
			if (panHL7PatRis.isPatientSet())
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_MANUAL);
				model.setPatient(panHL7PatRis.getPatient());
				}
			else
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				model.setPatient(null);
				}

			if (model.getMWLMode() != DiConvModel.DATA_MANIPULATION_MODE_MANUAL)
				{
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				}

			model.setCode(null);
			model.setMWLObject(null);
			model.setQueryObject(null);
			}

		//MWL:
		else if (tabLower.getSelectedIndex() == DiConvFrame.TAB_INDEX_MWL)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.MWL);

			// None and patient are alternatives, but the study button is checked on its own and
			// overrides both if it is selected. If no button is selected, the MWL entry and mode
			// keep their earlier values.
			if (frame.mwlModelNoneButton.isSelected())
				{
				model.setMWLObject(frame.selectedMwlTableEntry);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				}
			else if (frame.mwlModelPatientButton.isSelected())
				{
				model.setMWLObject(frame.selectedMwlTableEntry);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_PATIENT);
				}

			if (frame.mwlModelStudyButton.isSelected())
				{
				model.setMWLObject(frame.selectedMwlTableEntry);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_EXAM);
				}
			// Only the query entry is cleared here; the exam code from an earlier store is left in
			// the model.
			model.setQueryObject(null);
			}
		//Query
		else if (tabLower.getSelectedIndex() == DiConvFrame.TAB_INDEX_QUERY)
			{
			model.setDataManipulationWorkflow(DiConvModel.DataManipulationWorkflow.QUERY);

			// Each choice sets the query mode and the MWL mode to the same constant, and the study
			// button again takes precedence.
			if (frame.queryModelNoneButton.isSelected())
				{
				model.setQueryObject(frame.selectedQueryTableEntry);
				model.setQueryMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
				}
			else if (frame.queryModelPatientButton.isSelected())
				{
				model.setQueryObject(frame.selectedQueryTableEntry);
				model.setQueryMode(DiConvModel.DATA_MANIPULATION_MODE_PATIENT);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_PATIENT);
				}

			if (frame.queryModelStudyButton.isSelected())
				{
				model.setQueryObject(frame.selectedQueryTableEntry);
				model.setQueryMode(DiConvModel.DATA_MANIPULATION_MODE_EXAM);
				model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_EXAM);
				}
			model.setCode(null);
			// Clearing the MWL entry leaves the selected query entry as the only thing that can
			// skip the confirmation below.
			model.setMWLObject(null);
			}

		// Confirmation fuer Import ohne Patientendaten
		if ((model.getMWLObject() == null) && (model.getQueryObject() == null)
				&& model.getMWLMode() != DiConvModel.DATA_MANIPULATION_MODE_MANUAL)
			{
			// Window "Confirmation"
			JDialog noPatchData = new JDialog(frame, true);
			// Removing the native title bar and setting the FRAME decoration style lets the look
			// and feel draw the window frame and title.
			noPatchData.setUndecorated(true);
			noPatchData.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
			// title "Confirmation"
			noPatchData.setTitle(bundle.getString("Confirmation"));
			// Reached when neither an MWL entry nor a query entry is set and the mode is not
			// MANUAL; for example, storing from the manual tab with no patient and no code.
			int res = SimpleDialog.createConfirmYesNo(noPatchData, bundle.getString("Import_without_data_selected"));

			// Any answer other than yes, including closing the dialog, shows an information dialog
			// and returns before anything is stored.
			if (res != JOptionPane.YES_OPTION)
				{
				// JDialog "Information"
				JDialog notExported = new JDialog(frame, true);
				// Aussehen anpassen
				// without title
				notExported.setUndecorated(true);
				notExported.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
				// title "Information"
				notExported.setTitle(bundle.getString("Information"));
				SimpleDialog.createInfo(notExported, bundle.getString("Imported_aborted"));

				// Import abbrechen
				return;
				}
			}

		// Files are stored.
		if (controller.store(sourceDicomList, frame.dicomDirBrowser))
			{
			// Runs only when the controller reports success; it is called directly with a null
			// event instead of through a user action.
			frame.actShowMan.actionPerformed(null);
			}
		}
	}

package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.ExamInfoPanel;
import de.ixderex.dicom.converter.PatientInfoPanel;
import de.ixderex.gui.GuiManager;
import de.ixderex.his.MExam;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Creates a new RIS examination for the selected RIS patient and shows it.
 */
public class AddExamAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final PatientInfoPanel panPatRis;
	private final ExamInfoPanel panExamRis;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param panPatRis the panPatRis
	 * @param panExamRis the panExamRis
	 */
	public AddExamAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, PatientInfoPanel panPatRis, ExamInfoPanel panExamRis) {
		super(bundle.getString("Add_Exam"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.panPatRis = panPatRis;
		this.panExamRis = panExamRis;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/exam_add.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Create_a_new_examination_for_the_selected_patient"));
	}

	/**
	 * Creates a new RIS examination for the selected RIS patient and shows it.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		MExam exam = controller.examCreate(frame, panPatRis.getPatient());
		if (exam != null) {
			panExamRis.setExamination(exam);
			frame.actExClear.setEnabled(true);
		}
	}
}

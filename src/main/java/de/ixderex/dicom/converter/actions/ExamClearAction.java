package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.ExamInfoPanel;
import de.ixderex.gui.GuiManager;
import de.ixderex.his.MExam;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Clears the selected RIS examination.
 */
public class ExamClearAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final ExamInfoPanel panExamRis;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param panExamRis the panExamRis
	 */
	public ExamClearAction(ResourceBundle bundle, ExamInfoPanel panExamRis) {
		super(bundle.getString("Clear_Exam"));
		this.bundle = bundle;
		this.panExamRis = panExamRis;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/exam_clear.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Clear_the_selected_examination"));
	}

	/**
	 * Clears the selected RIS examination.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		panExamRis.setExamination(new MExam());
		setEnabled(false);
	}
}

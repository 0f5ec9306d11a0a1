package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.PatientInfoPanel;
import de.ixderex.gui.GuiManager;
import de.ixderex.his.MPatient;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Searches a patient in the RIS database and shows the chosen one.
 */
public class PatSearchAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final PatientInfoPanel panPatRis;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param panPatRis the panPatRis
	 */
	public PatSearchAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, PatientInfoPanel panPatRis) {
		super(bundle.getString("Search_Patient"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.panPatRis = panPatRis;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/patient_search22.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Search_a_patient"));
	}

	/**
	 * Searches a patient in the RIS database and shows the chosen one.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		MPatient p = controller.patientSearch(frame, controller.getModel().getDicomPatient());
		if (p != null) {
			panPatRis.setPatient(p);
			frame.actExSearch.setEnabled(true);
			frame.actPatClear.setEnabled(true);
			frame.actAddExam.setEnabled(true);
		}
	}
}

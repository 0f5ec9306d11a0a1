package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Chooses what the selected worklist entry gives the objects: take the patient data of the selected entry.
 */
public class SelMwlPatAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DiConvModel model;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param model the model
	 */
	public SelMwlPatAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model) {
		super(bundle.getString("Patient_Data"));
		this.bundle = bundle;
		this.frame = frame;
		this.model = model;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/patient.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Patient_Data_tip"));
	}

	/**
	 * Chooses what the selected worklist entry gives the objects: take the patient data of the selected entry.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		// Selecting the button keeps it in step when the action runs without a click; the event
		// may be null.
		model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_PATIENT);
		frame.mwlModelPatientButton.setSelected(true);
	}
}

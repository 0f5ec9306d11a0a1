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
 * Clears the patient found by HL7 query.
 */
public class HL7PatClearAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final PatientInfoPanel panHL7PatRis;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param panHL7PatRis the panHL7PatRis
	 */
	public HL7PatClearAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, PatientInfoPanel panHL7PatRis) {
		super(bundle.getString("Clear_Patient"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.panHL7PatRis = panHL7PatRis;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/patient_clear.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Clear_the_selected_patient"));
	}

	/**
	 * Clears the patient found by HL7 query.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		panHL7PatRis.setPatient(new MPatient());
		setEnabled(false);
	}
}

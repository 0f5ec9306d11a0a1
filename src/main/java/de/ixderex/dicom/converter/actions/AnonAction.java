package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.PatientPanel;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Fills the manual patient data with an anonymous patient (Doe, John / Jane).
 */
public class AnonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final PatientPanel panPat;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param panPat the panPat
	 */
	public AnonAction(ResourceBundle bundle, PatientPanel panPat) {
		super(bundle.getString("Anonymize"));
		this.bundle = bundle;
		this.panPat = panPat;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/anon.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Fill_in_an_anonymous_patient"));
	}

	/**
	 * Fills the manual patient data with an anonymous patient (Doe, John / Jane).
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		panPat.generateDoe();
	}
}

package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.gui.GuiManager;
import de.ixderex.his.MUserRis;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

/**
 * Logs in to the RIS database.
 */
public class LoginAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final JLabel labLogin;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param labLogin the labLogin
	 */
	public LoginAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, JLabel labLogin) {
		super(bundle.getString("Login"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.labLogin = labLogin;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/login.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Log_in_to_the_RIS"));
	}

	/**
	 * Logs in to the RIS database.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		MUserRis user = controller.login(frame);
		if (user != null) {
			labLogin.setText(bundle.getString("Loggedin_as") + " " + (user.getGivenname() + " " + user.getLastname()).trim());
			frame.actPatSearch.setEnabled(true);
			frame.actPatClear.setEnabled(true);
		}
	}
}

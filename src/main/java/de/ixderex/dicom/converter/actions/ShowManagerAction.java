package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.converter.SendManagerDialog;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Shows the send manager with the progress of the send jobs.
 */
public class ShowManagerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DiConvModel model;
	private final SendManagerDialog sendDiag;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param model the model
	 * @param sendDiag the sendDiag
	 */
	public ShowManagerAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model, SendManagerDialog sendDiag) {
		super(bundle.getString("Show_Send_Manager"));
		this.bundle = bundle;
		this.frame = frame;
		this.model = model;
		this.sendDiag = sendDiag;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/manager.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Show_the_send_jobs"));
	}

	/**
	 * Shows the send manager with the progress of the send jobs.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		sendDiag.setManager(model.getSendManager());
		sendDiag.setLocationRelativeTo(frame);
		sendDiag.setVisible(true);
	}
}

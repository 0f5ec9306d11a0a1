package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXBusyLabel;

/**
 * Queries the modality worklist (C-FIND) and fills the worklist table.
 */
public class MwlAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final DiConvModel model;
	private final JXBusyLabel progressMWL;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param model the model
	 * @param progressMWL the progressMWL
	 */
	public MwlAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, DiConvModel model, JXBusyLabel progressMWL) {
		super(bundle.getString("Get_Worklist"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.model = model;
		this.progressMWL = progressMWL;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/mwl.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Query_the_modality_worklist"));
	}

	/**
	 * Queries the modality worklist (C-FIND) and fills the worklist table.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		setEnabled(false);
		progressMWL.setVisible(true);
		progressMWL.setBusy(true);
		controller.retrieveMWL(frame.mwlTableModel, frame);
	}
}

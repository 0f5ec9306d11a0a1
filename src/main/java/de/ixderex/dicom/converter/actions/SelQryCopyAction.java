package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Chooses what the selected archive query entry gives the objects: keep the data of the objects.
 */
public class SelQryCopyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvModel model;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param model the model
	 */
	public SelQryCopyAction(ResourceBundle bundle, DiConvModel model) {
		super(bundle.getString("Keep_Data"));
		this.bundle = bundle;
		this.model = model;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/keep.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Keep_Data_tip"));
	}

	/**
	 * Chooses what the selected archive query entry gives the objects: keep the data of the objects.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		// This sets the query mode, not the worklist mode; the two choices are kept apart in the
		// model.
		model.setQueryMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
	}
}

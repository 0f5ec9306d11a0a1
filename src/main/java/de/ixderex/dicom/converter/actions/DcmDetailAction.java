package de.ixderex.dicom.converter.actions;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.converter.DiConvController;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Shows the DICOM header of the selected worklist or query entry.
 */
public class DcmDetailAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 */
	public DcmDetailAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame) {
		super(bundle.getString("DICOM_Details"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/dcmdetail.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Show_the_DICOM_data_of_the_selected_entry"));
	}

	/**
	 * Shows the DICOM header of the selected worklist or query entry.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		DicomObject dcm = frame.queryTable != null && frame.queryTable.isShowing() ? frame.selectedQueryTableEntry : frame.selectedMwlTableEntry;
		if (dcm != null) {
			controller.showDetails(frame, dcm);
		}
	}
}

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
 * Queries the PACS archive (C-FIND, study level) and fills the query table.
 */
public class QryAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvController controller;
	private final DiConvFrame frame;
	private final DiConvModel model;
	private final JXBusyLabel progressQry;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param controller the controller
	 * @param frame the frame
	 * @param model the model
	 * @param progressQry the progressQry
	 */
	public QryAction(ResourceBundle bundle, DiConvController controller, DiConvFrame frame, DiConvModel model, JXBusyLabel progressQry) {
		super(bundle.getString("Query_Archive"));
		this.bundle = bundle;
		this.controller = controller;
		this.frame = frame;
		this.model = model;
		this.progressQry = progressQry;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/query.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Query_the_archive_for_studies"));
	}

	/**
	 * Queries the PACS archive (C-FIND, study level) and fills the query table.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		setEnabled(false);
		progressQry.setVisible(true);
		progressQry.setBusy(true);
		if (!controller.queryArchive(frame, model.getDicomPatient(), frame.queryTableModel, frame, progressQry)) {
			setEnabled(true);
		}
	}
}

package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Opens a DICOM medium or folder (with or without DICOMDIR) in the media browser.
 */
public class LoadDDAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DiConvModel model;
	private final JPanel panDDir;
	private final DicomDirectoryBrowser browser;
	private final DefaultListModel<String> sourceDicomList;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param model the model
	 * @param panDDir the panDDir
	 * @param browser the browser
	 * @param sourceDicomList the sourceDicomList
	 */
	public LoadDDAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model, JPanel panDDir, DicomDirectoryBrowser browser, DefaultListModel<String> sourceDicomList) {
		super(bundle.getString("Open_DICOM_Folder"));
		this.bundle = bundle;
		this.frame = frame;
		this.model = model;
		this.panDDir = panDDir;
		this.browser = browser;
		this.sourceDicomList = sourceDicomList;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/open_dir.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Open_a_DICOM_medium_or_folder"));
	}

	/**
	 * Opens a DICOM medium or folder (with or without DICOMDIR) in the media browser.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		if (frame.fcDicomDir.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		model.reset();
		model.setImportMode(DiConvModel.IMPORT_MODE_DIR);
		model.setStoreMode(DiConvModel.STORE_MODE_DICOM);
		sourceDicomList.clear();
		frame.refreshDDir();
		frame.refreshSelection();
		frame.refreshPreview(true, false);
	}
}

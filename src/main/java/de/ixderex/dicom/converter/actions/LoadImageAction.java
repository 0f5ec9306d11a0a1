package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * Loads plain images (JPEG, PNG, BMP, GIF) to be converted to DICOM and sent.
 */
public class LoadImageAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DiConvModel model;
	private final JPanel panDDir;
	private final DicomDirectoryBrowser browser;
	private final DefaultListModel<String> sourceDicomList;
	private JFileChooser chooser;

	/**
	 * Puts the images into the send list (store mode image) and previews the first.
	 * @param files the image files
	 */
	public void load(List<File> files) {
		model.reset();
		model.setStoreMode(DiConvModel.STORE_MODE_IMAGE);
		browser.clear();
		sourceDicomList.clear();
		Vector<String> sel = new Vector<String>();
		for (File f : files) {
			sourceDicomList.addElement(f.getAbsolutePath());
			sel.add(f.getAbsolutePath());
		}
		frame.currentDDSel = sel;
		frame.refreshSelection();
		frame.refreshPreview(false, false);
	}

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param model the model
	 * @param panDDir the panDDir
	 * @param browser the browser
	 * @param sourceDicomList the sourceDicomList
	 */
	public LoadImageAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model, JPanel panDDir, DicomDirectoryBrowser browser, DefaultListModel<String> sourceDicomList) {
		super(bundle.getString("Open_Images"));
		this.bundle = bundle;
		this.frame = frame;
		this.model = model;
		this.panDDir = panDDir;
		this.browser = browser;
		this.sourceDicomList = sourceDicomList;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/open_image.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Open_images_to_convert_them_to_DICOM"));
	}

	/**
	 * Loads plain images (JPEG, PNG, BMP, GIF) to be converted to DICOM and sent.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		if (chooser == null) {
			chooser = new JFileChooser(System.getProperty("user.dir"));
			chooser.setMultiSelectionEnabled(true);
			chooser.setFileFilter(new FileNameExtensionFilter("JPEG, PNG, BMP, GIF", "jpg", "jpeg", "png", "bmp", "gif"));
		}
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			load(Arrays.asList(chooser.getSelectedFiles()));
		}
	}
}

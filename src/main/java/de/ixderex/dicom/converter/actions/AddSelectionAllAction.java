package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.dicomdir.DicomDirectory;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.dicom.dicomdir.DicomDirectoryRecord;
import de.ixderex.dicom.dicomdir.DicomFilesNode;
import de.ixderex.dicom.dicomdir.DicomFilesTreeModel;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;

import org.apache.log4j.Logger;

/**
 * Adds every object of the loaded media to the send list.
 */
public class AddSelectionAllAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DicomDirectoryBrowser browser;
	private final DefaultListModel<String> sourceDicomList;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param browser the browser
	 * @param sourceDicomList the sourceDicomList
	 */
	public AddSelectionAllAction(ResourceBundle bundle, DiConvFrame frame, DicomDirectoryBrowser browser, DefaultListModel<String> sourceDicomList) {
		super(bundle.getString("Add_All"));
		this.bundle = bundle;
		this.frame = frame;
		this.browser = browser;
		this.sourceDicomList = sourceDicomList;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/add_all.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Add_all_objects_to_the_send_list"));
	}

	/**
	 * Adds every object of the loaded media to the send list.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		Object root = browser.getTree().getModel() == null ? null : browser.getTree().getModel().getRoot();
		Collection<Object> files = new ArrayList<Object>();
		if (root instanceof DicomDirectoryRecord) {
			files.addAll(DicomDirectory.findAllContainedReferencedFileNames((DicomDirectoryRecord) root, browser.getParentFilePath()));
		} else if (root instanceof DicomFilesNode) {
			// the top node stands for no file: take its children
			for (int i = 0; i < ((DicomFilesNode) root).getChildCount(); i++) {
				files.addAll(DicomFilesTreeModel.findAllContainedReferencedFileNames((DicomFilesNode) ((DicomFilesNode) root).getChildAt(i)));
			}
		}
		for (Object file : files) {
			if (!sourceDicomList.contains(file)) {
				sourceDicomList.addElement((String) file);
			}
		}
		frame.refreshSelection();
	}
}

package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;

import org.apache.log4j.Logger;

/**
 * Adds the objects selected in the media browser to the send list.
 */
public class AddSelectionAction extends AbstractAction {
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
	public AddSelectionAction(ResourceBundle bundle, DiConvFrame frame, DicomDirectoryBrowser browser, DefaultListModel<String> sourceDicomList) {
		super(bundle.getString("Add_Selection"));
		this.bundle = bundle;
		this.frame = frame;
		this.browser = browser;
		this.sourceDicomList = sourceDicomList;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/add.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Add_the_selected_objects_to_the_send_list"));
	}

	/**
	 * Adds the objects selected in the media browser to the send list.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		for (Object file : browser.getSelectedFiles()) {
			if (!sourceDicomList.contains(file)) {
				sourceDicomList.addElement((String) file);
			}
		}
		frame.refreshSelection();
	}
}

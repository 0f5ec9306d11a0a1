package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;

import org.apache.log4j.Logger;

/**
 * Removes the objects selected in the media browser from the send list; with nothing selected it empties the list.
 */
public class DelSelectionAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DefaultListModel<String> sourceDicomList;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param sourceDicomList the sourceDicomList
	 */
	public DelSelectionAction(ResourceBundle bundle, DiConvFrame frame, DefaultListModel<String> sourceDicomList) {
		super(bundle.getString("Remove_Selection"));
		this.bundle = bundle;
		this.frame = frame;
		this.sourceDicomList = sourceDicomList;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/remove.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Remove_the_selected_objects_from_the_send_list"));
	}

	/**
	 * Removes the objects selected in the media browser from the send list; with nothing selected it empties the list.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		Collection<?> sel = frame.dicomDirBrowser.getSelectedFiles();
		if (sel.isEmpty()) {
			sourceDicomList.clear();
		} else {
			for (Object file : sel) {
				sourceDicomList.removeElement(file);
			}
		}
		frame.refreshSelection();
	}
}

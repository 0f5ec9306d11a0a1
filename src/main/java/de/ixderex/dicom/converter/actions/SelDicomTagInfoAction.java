package de.ixderex.dicom.converter.actions;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DicomTagReplacementDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Shows which DICOM tags the chosen workflow will overwrite.
 */
public class SelDicomTagInfoAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DicomObject tags;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param tags the tags
	 */
	public SelDicomTagInfoAction(ResourceBundle bundle, DiConvFrame frame, DicomObject tags) {
		super(bundle.getString("Replaced_Tags"));
		this.bundle = bundle;
		this.frame = frame;
		this.tags = tags;
		putValue(SHORT_DESCRIPTION, bundle.getString("Show_the_DICOM_tags_that_will_be_replaced"));
	}

	/**
	 * Shows which DICOM tags the chosen workflow will overwrite.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		new DicomTagReplacementDialog(frame, tags).setVisible(true);
	}
}

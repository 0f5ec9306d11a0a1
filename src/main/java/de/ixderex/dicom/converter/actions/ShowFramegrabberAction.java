package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.converter.scanner.MGFramegrabberDialog;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.tools.StringFormat;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Grabs frames from video (framegrabber program) and loads them as images.
 */
public class ShowFramegrabberAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final DiConvModel model;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param model the model
	 */
	public ShowFramegrabberAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model) {
		super(bundle.getString("Start_Framegrabber"));
		this.bundle = bundle;
		this.frame = frame;
		this.model = model;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/framegrabber.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Start_Framegrabber"));
	}

	/**
	 * Grabs frames from video (framegrabber program) and loads them as images.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		WaitCursorToolkit.startWaitCursor(frame.getRootPane());
		try {
			String result = MGFramegrabberDialog.showVideoGet(ShowScannerAction.HOME + File.separator + "Video", ShowScannerAction.PROFILE);
			if (StringFormat.isNotBlank(result)) {
				final List<File> files = new ArrayList<File>();
				for (String name : result.split("[\\r\\n]+")) {
					File file = new File(name.trim());
					if (file.isFile()) {
						files.add(file);
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.actLoadImg.load(files);
					}
				});
			}
		} finally {
			WaitCursorToolkit.stopWaitCursor(frame.getRootPane());
		}
	}
}

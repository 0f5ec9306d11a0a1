/*
 * Shows the application log in a non-modal dialog over the main frame, with the shared log panel
 * inside a scroll pane. The dialog is built on the first call and kept in a field, so each later
 * call only makes the same dialog visible again, with the size and place it was left at.
 */
package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.LogTextColorPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Shows the application log.
 */
public class ShowLogAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private final DiConvFrame frame;
	private final LogTextColorPanel logPanel;
	private JDialog dialog;

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 * @param frame the frame
	 * @param logPanel the logPanel
	 */
	public ShowLogAction(ResourceBundle bundle, DiConvFrame frame, LogTextColorPanel logPanel) {
		super(bundle.getString("Show_Log"));
		this.bundle = bundle;
		this.frame = frame;
		this.logPanel = logPanel;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/log.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Show_the_application_log"));
	}

	/**
	 * Shows the application log.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		// Built only once, so the log panel is added to a container a single time.
		if (dialog == null) {
			dialog = new JDialog(frame, bundle.getString("Show_Log"), false);
			// With the native frame removed, the FRAME decoration style lets the Swing look and
			// feel draw the title bar and borders.
			dialog.setUndecorated(true);
			dialog.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
			// A Swing component has only one parent, so adding the panel here takes it out of any
			// container that held it before.
			dialog.getContentPane().add(new JScrollPane(logPanel), BorderLayout.CENTER);
			dialog.setSize(new Dimension(700, 400));
			dialog.setLocationRelativeTo(frame);
		}
		dialog.setVisible(true);
	}
}

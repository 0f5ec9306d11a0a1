package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.converter.scanner.MGTwainDialog;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.tools.ObfuscatedString;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Shows the profile dialog of the scanner application.
 */
public class ShowScannerProfileAction extends AbstractAction
	{
	private DiConvFrame frame;
	private DiConvModel model;

	/**
	 * Creates a new scanner profile action.
	 * @param bundle the bundle for internationalization
	 * @param frame the DiConvFrame
	 * @param model the {@link DiConvModel}
	 */
	public ShowScannerProfileAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model)
		{
		super(bundle.getString(new ObfuscatedString(new long[]
			{ 2095345516563790365L, 2368466771395913117L, -1732276840433611163L }).toString()));

		putValue(SMALL_ICON, GuiManager.getIconResource(new ObfuscatedString(new long[]
			{ 6630821586529168130L, -5644830102324733728L, 6059534764573940663L, -6010726044909442599L,
																							-2602395026276629327L, 6624756442709779055L, 6629772534303140630L, 6442175397412841906L }).toString()));

		putValue(SHORT_DESCRIPTION, bundle.getString(new ObfuscatedString(new long[]
			{ 1759298920555677962L, 4336320260104499602L, -170396977122143298L }).toString()));

		this.frame = frame;
		this.model = model;
		}

	/**
	 * Shows the profile dialogue.
	 */
	public void actionPerformed(ActionEvent e)
		{
		// The editor is shown from the event queue. The wait cursor stays on for as long as
		// editProfile blocks that thread.
		Runnable run = new Runnable()
			{
			/**
			 * Shows the profile editor while displaying a wait cursor.
			 */
			public void run()
				{
				WaitCursorToolkit.startWaitCursor(frame.getRootPane());
				// The path comes from the static field filled by the ShowScannerAction
				// constructor. It stays null until such an instance has been built and its
				// registry lookup has succeeded.
				MGTwainDialog.editProfile(ShowScannerAction.PROFILE);
				WaitCursorToolkit.stopWaitCursor(frame.getRootPane());
				}
			};

		SwingUtilities.invokeLater(run);
		}
	}

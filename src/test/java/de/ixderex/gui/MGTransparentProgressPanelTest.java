package de.ixderex.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The "please wait" overlay: while it runs, its circle turns and the input to the window
 * below it is swallowed; after stop the input goes through again.
 */
public class MGTransparentProgressPanelTest {

	@After
	public void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	public void blocksInputWhileRunning() throws Exception {
		JFrame frm = new JFrame();
		JTextField field = new JTextField(20);
		frm.getContentPane().add(field);
		MGTransparentProgressPanel progPane = new MGTransparentProgressPanel("Please wait while processing ...");
		// As glass pane, the overlay lies over the text field.
		frm.setGlassPane(progPane);
		frm.pack();
		progPane.setVisible(true);
		progPane.start();
		assertTrue(progPane.isRunning());

		KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
		// The event goes to the listener directly, so no window has to be shown. A key typed into
		// the field below is consumed.
		progPane.eventDispatched(key);
		assertTrue("input below the overlay is swallowed", key.isConsumed());

		progPane.stop();
		assertFalse(progPane.isRunning());
	}
}

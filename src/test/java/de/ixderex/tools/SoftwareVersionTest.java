/*
 * Runs SoftwareVersion.main on its own thread so the test thread stays free to find its dialog,
 * check the version text and close it.
 */
package de.ixderex.tools;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;

/**
 * SoftwareVersion started as a user would shows the version in a message box.
 */
public class SoftwareVersionTest {

	@After
	public void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	public void showsTheVersion() throws Exception {
		Thread main = new Thread(() -> {
			try {
				SoftwareVersion.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		main.start();
		Window w = SwingTestSupport.waitForWindow(x -> x instanceof JDialog);
		JOptionPane pane = SwingTestSupport.findAll((JDialog) w, JOptionPane.class).get(0);
		// The text must end in a dotted version of at least two numbers, such as "1.4" or
		// "2.0.13"; a bare "7" fails.
		assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).matches("The version of this software is \\d+(\\.\\d+)+"));
		// Setting the value on the event thread closes the option pane's dialog, which lets main
		// go on; join then waits at most five seconds and its result is not checked.
		SwingTestSupport.onEdt(() -> {
			pane.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		main.join(5000);
	}
}

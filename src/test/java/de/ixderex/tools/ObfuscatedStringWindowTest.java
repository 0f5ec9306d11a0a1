package de.ixderex.tools;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;

/**
 * The obfuscator's window: a text typed in and the button pressed gives the literal, which
 * decodes back to the text.
 */
public class ObfuscatedStringWindowTest {

	@After
	public void tearDown() throws Exception {
		// Disposing every window keeps this test's frame out of the next test.
		SwingTestSupport.disposeAll();
	}

	@Test
	public void windowObfuscatesTheTypedText() throws Exception {
		SwingTestSupport.onEdt(() -> {
			// main builds Swing components, so it runs on the event dispatch thread.
			ObfuscatedString.main(new String[0]);
			return null;
		});
		Window w = SwingTestSupport.waitForWindow(x -> x instanceof JFrame);
		// Components are read and changed only on the event dispatch thread, and the text comes
		// back to the test thread.
		String literal = SwingTestSupport.onEdt(() -> {
			JFrame f = (JFrame) w;
			// This takes the first text field, button and text area in the order findAll returns
			// them.
			SwingTestSupport.findAll(f.getContentPane(), JTextField.class).get(0).setText("medavis.server.port");
			SwingTestSupport.findAll(f.getContentPane(), JButton.class).get(0).doClick();
			return SwingTestSupport.findAll(f.getContentPane(), JTextArea.class).get(0).getText();
		});
		String[] parts = literal.substring(literal.indexOf('{') + 1, literal.indexOf('}')).split(",");
		long[] values = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// The numbers are unsigned hex: "0x" and "L" are stripped, and values with the top bit
			// set still parse.
			values[i] = Long.parseUnsignedLong(parts[i].trim().replace("0x", "").replace("L", ""), 16);
		}
		assertEquals("medavis.server.port", new ObfuscatedString(values).toString());
	}
}

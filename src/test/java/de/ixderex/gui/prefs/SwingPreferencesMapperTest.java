/*
 * Maps five settings to components on one preferences node, changes them and commits. It then maps
 * fresh components on the same node to see the stored values come back.
 */
package de.ixderex.gui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Settings kept through the mapper: defaults fill the fields, commit stores what the user
 * entered (a number field with text that is no number keeps its old value), and a new mapper
 * over the same node brings the values back, window bounds included.
 */
public class SwingPreferencesMapperTest {

	/**
	 * The node is removed after each test, so a run never starts from values stored by an earlier
	 * one.
	 */
	private final Preferences node = Preferences.userRoot().node("de/ixderex/test/SwingPreferencesMapperTest");

	@After
	public void tearDown() throws Exception {
		node.removeNode();
	}

	@Test
	public void valuesSurviveCommitAndRemap() throws Exception {
		JTextField host = new JTextField(), port = new JTextField();
		JSpinner spin = new JSpinner(new SpinnerNumberModel(104, 1, 65535, 1));
		JCheckBox use = new JCheckBox();
		JFrame frame = new JFrame();
		SwingPreferencesMapper m = new SwingPreferencesMapper(node);
		m.map("archiveHost", "localhost", host);
		m.map("serverPort", 2638, port);
		m.map("archivePort", 104, spin);
		m.map("commitUse", false, use);
		m.map("window", frame);
		// An empty task run with invokeAndWait returns only after the events queued before it. Any
		// field update that map queued is therefore done before the fields are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("localhost", host.getText());
		assertEquals("2638", port.getText());

		host.setText("pacs.local");
		// This text is not a number, so commit keeps 2638 for serverPort, as checked below.
		port.setText("no number");
		spin.setValue(11112);
		use.setSelected(true);
		frame.setBounds(10, 20, 300, 200);
		m.commit();

		JTextField host2 = new JTextField(), port2 = new JTextField();
		JSpinner spin2 = new JSpinner(new SpinnerNumberModel(104, 1, 65535, 1));
		JCheckBox use2 = new JCheckBox();
		JFrame frame2 = new JFrame();
		// A second mapper over the same node reads the committed values instead of the defaults.
		SwingPreferencesMapper m2 = new SwingPreferencesMapper(node);
		m2.map("archiveHost", "localhost", host2);
		m2.map("serverPort", 2638, port2);
		m2.map("archivePort", 104, spin2);
		m2.map("commitUse", false, use2);
		m2.map("window", frame2);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("pacs.local", host2.getText());
		assertEquals("2638", port2.getText());
		assertEquals(11112, ((Number) spin2.getValue()).intValue());
		assertTrue(use2.isSelected());
		// The window bounds set before commit come back on the new frame.
		assertEquals(new Rectangle(10, 20, 300, 200), frame2.getBounds());
		frame.dispose();
		frame2.dispose();
	}
}

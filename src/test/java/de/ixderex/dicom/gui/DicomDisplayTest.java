/*
 * Writes one test file, opens it with DicomDisplay on the event thread, finds the first JTable in
 * its frame, and joins columns 1 and 2 of every row as name=value lines to look for the patient's
 * name and ID. The frame is disposed in finally, so a failed assertion leaves no window open.
 */
package de.ixderex.dicom.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.converter.TestDicom;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DicomDisplay's job: a DICOM file shown as a tree table of its attributes (Tag, Name, Value).
 */
public class DicomDisplayTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void showsTheAttributesOfAFile() throws Exception {
		File f = TestDicom.files(tmp.getRoot(), 1)[0];
		DicomDisplay dd = new DicomDisplay();
		SwingUtilities.invokeAndWait(() -> dd.go(f.getPath()));
		try {
			JTable t = table(dd.frame);
			assertNotNull("no tree table shown", t);
			StringBuilder all = new StringBuilder();
			for (int r = 0; r < t.getRowCount(); r++) {
				all.append(t.getValueAt(r, 1)).append('=').append(t.getValueAt(r, 2)).append('\n');
			}
			// The joined text is also the failure message, so a miss shows every row that was
			// read.
			assertTrue(all.toString(), all.toString().contains("PatientName=Doe^Jane"));
			assertTrue(all.toString(), all.toString().contains("PatientID=PID1"));
		} finally {
			SwingUtilities.invokeAndWait(() -> dd.frame.dispose());
		}
	}

	/**
	 * Depth-first search in component order; returns the first JTable found, or null when the
	 * subtree holds none.
	 */
	private static JTable table(Container c) {
		for (Component k : c instanceof Frame ? ((Frame) c).getComponents() : c.getComponents()) {
			if (k instanceof JTable) {
				return (JTable) k;
			}
			if (k instanceof Container) {
				JTable t = table((Container) k);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}

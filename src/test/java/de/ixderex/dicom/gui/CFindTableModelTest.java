package de.ixderex.dicom.gui;

import static org.junit.Assert.assertEquals;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.DicomObjectList;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The worklist table of the Importer: columns named by the bundle (the frame looks them up by these names),
 * rows that follow the answer list while the querying thread fills it, values from the scheduled step.
 */
public class CFindTableModelTest {

	@Test(timeout = 30000)
	public void worklistRowsFollowTheAnswers() throws Exception {
		ResourceBundle b = ResourceBundle.getBundle("ImporterBundle");
		CFindMWLTableModel m = new CFindMWLTableModel();
		m.setBundle(b);
		// Column 5 must carry the bundle's ScheduledProcedure text, since the frame finds columns
		// by their names.
		assertEquals(b.getString("ScheduledProcedure"), m.getColumnName(5));
		DicomObjectList list = new DicomObjectList();
		// setDicom runs on the event thread before the list gets any answer, so the model starts
		// with zero rows.
		SwingUtilities.invokeAndWait(() -> m.setDicom(list));
		assertEquals(0, m.getRowCount());

		DicomObject answer = new DicomObject();
		answer.set(DDict.lookupDDict(0x0010, 0x0010), "Smith^John");
		answer.set(DDict.lookupDDict(0x0010, 0x0030), "19600101");
		DicomObject sps = new DicomObject();
		sps.set(DDict.lookupDDict(0x0040, 0x0007), "Head plain");
		sps.set(DDict.lookupDDict(0x0040, 0x0002), "20261210");
		sps.set(DDict.lookupDDict(0x0040, 0x0003), "0800");
		answer.set(DDict.lookupDDict(0x0040, 0x0100), sps);
		// The answer is added on the test thread after setDicom, so the row can only come from the
		// model following the list. The poll waits up to 50 x 100 ms, that is 5 s.
		list.addItem(answer);
		for (int i = 0; i < 50 && m.getRowCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("the row came when the answer did", 1, m.getRowCount());
		// Smith^John becomes "Smith, John", 19600101 becomes 1960.01.01, and the date 20261210
		// with the time 0800 becomes 2026.12.10 08:00.
		assertEquals("Smith, John", m.getValueAt(0, 1));
		assertEquals("1960.01.01", m.getValueAt(0, 3));
		assertEquals("Head plain", m.getValueAt(0, 5));
		assertEquals("2026.12.10 08:00", m.getValueAt(0, 6));
	}
}

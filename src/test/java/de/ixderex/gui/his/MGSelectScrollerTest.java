/*
 * Reads two inserted patients through a patient list and checks the table model of a select
 * scroller built on it. It then looks for the label that shows the row count.
 */
package de.ixderex.gui.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;
import de.ixderex.his.MPatientList;
import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.SQL;

/**
 * The select scroller lists the patients read from the RIS database, one row each, with
 * their visible fields, and shows how many there are.
 */
public class MGSelectScrollerTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
		// Both patients share the surname the query filters on, so other rows in the database stay
		// out.
		TestDatabase.execute("INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_ort) VALUES ('947101', 'Scroll', 'Anna', 'Basel')",
		        "INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_ort) VALUES ('947102', 'Scroll', 'Ben', 'Bern')");
	}

	@Test
	public void listsThePatientsOfTheDatabase() throws Exception {
		MPatientList list = new MPatientList(SQL.getDefaultConnection());
		// Ordering by PAT_ID fixes the row order that the ID check below relies on.
		list.readFromQuery("SELECT top 500 * FROM pat WHERE PAT_Nachname = 'Scroll' ORDER BY PAT_ID");
		MGSelectScroller s1 = new MGSelectScroller(list, null);

		TableModel m = s1.getTableModel();
		assertEquals(2, m.getRowCount());
		List<Object> ids = new ArrayList<Object>();
		// Column 0 holds the IDs, column 1 the surname and column 2 the first name.
		for (int r = 0; r < m.getRowCount(); r++) {
			ids.add(m.getValueAt(r, 0));
		}
		assertEquals(List.of("947101", "947102"), ids);
		assertEquals("Scroll", m.getValueAt(0, 1));
		assertEquals("Anna", m.getValueAt(0, 2));
		assertTrue(m.getColumnCount() > 5);
		boolean sum = false;
		for (JLabel l : SwingTestSupport.findAll(s1, JLabel.class)) {
			// The count label reads the sum sign, a space and the row count.
			sum |= "\u2211 2".equals(l.getText());
		}
		assertTrue("the sum shows 2 rows", sum);
	}
}

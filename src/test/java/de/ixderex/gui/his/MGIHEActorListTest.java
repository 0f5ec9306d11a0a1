/*
 * Inserts one actor row and checks that a newly built actor list shows it in its table, with no
 * load call after construction.
 */
package de.ixderex.gui.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jdesktop.swingx.JXTable;
import org.junit.BeforeClass;
import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;
import de.ixderex.testsupport.TestDatabase;

/**
 * The IHE actor list shows the actors of the RIS database.
 */
public class MGIHEActorListTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
		TestDatabase.execute("INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_app, act_fac, act_act, Act_Hostname, Act_Port, act_Active)"
		        + " VALUES ('947501', 'OF', 'RISAPP', 'HOSP', 'Order Filler 9501', '127.0.0.1', 2575, 't')");
	}

	@Test
	public void showsTheActorsOfTheDatabase() {
		MGIHEActorList panel = new MGIHEActorList();
		JXTable t = SwingTestSupport.findAll(panel, JXTable.class).get(0);
		int row = -1;
		// The database may hold other actors, so the row is found by its label in column 3; the
		// last match wins.
		for (int r = 0; r < t.getModel().getRowCount(); r++) {
			if ("Order Filler 9501".equals(t.getModel().getValueAt(r, 3))) {
				row = r;
			}
		}
		assertTrue("actor listed", row >= 0);
		assertEquals("RISAPP", t.getModel().getValueAt(row, 1));
		assertEquals("127.0.0.1", t.getModel().getValueAt(row, 4));
		// The port and the active flag come back typed: 2575 as an Integer and 't' as
		// Boolean.TRUE.
		assertEquals(2575, t.getModel().getValueAt(row, 5));
		assertEquals(Boolean.TRUE, t.getModel().getValueAt(row, 6));
	}
}

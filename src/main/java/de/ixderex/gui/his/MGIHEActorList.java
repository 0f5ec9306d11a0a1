/*
 * Builds a read-only table of the IHE actors read from the default database connection. The
 * constructor copies each actor it reads into a local list, and the anonymous table model reads
 * that list by row index. If reading fails, the error is logged and shown in a label above the
 * table, and the table keeps whatever was copied before the failure, possibly nothing.
 */
package de.ixderex.gui.his;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTable;

import de.ixderex.gui.GuiUtils;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MIHEActorList;
import de.ixderex.tools.SQL;

/**
 * Lists the IHE actors configured in the RIS database (table IHE_ACT): type, application,
 * facility, name, host, port and whether each is active.
 */
public class MGIHEActorList extends JPanel {

	private static final Logger logger = Logger.getLogger(MGIHEActorList.class);

	private static final String[] COLUMNS = { "Type", "Application", "Facility", "Name", "Host", "Port", "Active" };

	/** Reads all actors from the default database connection and shows them. */
	public MGIHEActorList() {
		super(new BorderLayout());
		// Created before the try so the model always has a list, even when the read fails at once.
		final MIHEActorList actors = new MIHEActorList();
		try {
			MIHEActorList read = new MIHEActorList(SQL.getDefaultConnection(), "");
			for (int i = 0; i < read.size(); i++) {
				actors.addItem(read.getActor(i));
			}
		} catch (Exception e) {
			logger.error("Could not read the IHE actors", e);
			add(new JLabel("Could not read the IHE actors: " + e.getMessage()), BorderLayout.NORTH);
		}
		JXTable table = new JXTable(new AbstractTableModel() {
			public int getRowCount() {
				return actors.size();
			}

			public int getColumnCount() {
				return COLUMNS.length;
			}

			public String getColumnName(int c) {
				return COLUMNS[c];
			}

			public Class<?> getColumnClass(int c) {
				// Column 5 is declared Integer and column 6 Boolean so the table sorts and renders
				// them by type. These indexes must stay in step with COLUMNS and with the switch
				// below.
				return c == 5 ? Integer.class : c == 6 ? Boolean.class : String.class;
			}

			public Object getValueAt(int r, int c) {
				MIHEActor a = actors.getActor(r);
				switch (c) {
				case 0:
					return MIHEActor.getTypeAsLong(a.getType());
				case 1:
					return a.getApplication();
				case 2:
					return a.getFacility();
				case 3:
					return a.getName();
				case 4:
					return a.getHostname();
				case 5:
					return a.getPort();
				// The default branch covers column 6, the last of the seven columns.
				default:
					return a.getActive();
				}
			}
		});
		table.setEditable(false);
		table.setColumnControlVisible(true);
		add(GuiUtils.createStrippedScrollPane(table), BorderLayout.CENTER);
	}
}

package de.ixderex.gui.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * A scrollable {@link MGJTable} with the settings the search dialogs use.
 */
public class MGTableBrowser extends JPanel {

	private final MGJTable table;
	private final JScrollPane scrollPane;

	/**
	 * @param model the table model
	 */
	public MGTableBrowser(TableModel model) {
		super(new BorderLayout());
		table = new MGJTable(model);
		scrollPane = new JScrollPane(table);
		add(scrollPane, BorderLayout.CENTER);
	}

	/** @return the table */
	public MGJTable getTable() {
		return table;
	}

	/** @param mode a {@link javax.swing.ListSelectionModel} selection mode */
	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	/** @param b whether the column control (show/hide columns) is shown */
	public void setHasColumnControl(boolean b) {
		table.setColumnControlVisible(b);
	}

	/** Paints the empty area below the rows in the table's background colour. */
	public void setDefaultBackground() {
		scrollPane.getViewport().setBackground(table.getBackground());
	}

	/** @param rows number of rows the preferred height shows */
	public void setPreferredVisibleRowCount(int rows) {
		table.setVisibleRowCount(rows);
	}

	/**
	 * Sizes a column to fit a prototype value.
	 * @param columnName the column's title
	 * @param prototype a typical value
	 */
	public void setColumnPrototypeValue(String columnName, Object prototype) {
		table.getColumnExt(columnName).setPrototypeValue(prototype);
	}

	/** {@inheritDoc} The font of table and header. */
	public void setFont(Font font) {
		super.setFont(font);
		if (table != null && font != null) {
			table.setFont(font);
			table.getTableHeader().setFont(font);
			table.setRowHeight(getFontMetrics(font).getHeight() + 2);
		}
	}
}

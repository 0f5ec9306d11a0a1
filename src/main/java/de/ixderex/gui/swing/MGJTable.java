package de.ixderex.gui.swing;

import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The table of the ixderex programs: a SwingX {@link JXTable} (sortable, column control,
 * striped) over a table model.
 */
public class MGJTable extends JXTable {

	/**
	 * @param model the table model
	 */
	public MGJTable(TableModel model) {
		super(model);
	}

	/**
	 * Sorts the rows ascending by a column.
	 * @param column the view column
	 */
	public void setSorter(int column) {
		setSortOrder(column, SortOrder.ASCENDING);
	}
}

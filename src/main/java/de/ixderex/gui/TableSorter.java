package de.ixderex.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. A click on a
 * column header sorts by that column, a second click reverses the order, a third one
 * shows the original order.
 */
public class TableSorter extends AbstractTableModel {

	/** Sorting status: descending. */
	public static final int DESCENDING = -1;
	/** Sorting status: unsorted. */
	public static final int NOT_SORTED = 0;
	/** Sorting status: ascending. */
	public static final int ASCENDING = 1;

	private final TableModel model;
	private int sortColumn = -1;
	private int status = NOT_SORTED;
	/**
	 * viewToModel[i] is the model row shown at view row i. When unsorted it is the identity.
	 */
	private Integer[] viewToModel = new Integer[0];

	/**
	 * @param model the model whose rows are sorted
	 * @param header the header of the table that shows this model; its clicks change the order
	 */
	public TableSorter(TableModel model, final JTableHeader header) {
		this.model = model;
		// Any change in the source re-sorts all rows and is passed on as a full data change, since
		// positions may move. Header-row events are passed on so the table rebuilds its columns.
		model.addTableModelListener(e -> {
			sort();
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
				fireTableChanged(new TableModelEvent(TableSorter.this, TableModelEvent.HEADER_ROW));
			} else {
				fireTableDataChanged();
			}
		});
		if (header != null) {
			header.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// The view column is converted to a model column, so moved columns sort by the
					// right data. A click outside the columns yields -1 and is ignored.
					int col = header.getTable().convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
					if (col >= 0) {
						// Clicking the same column cycles ascending, descending, unsorted.
						// Clicking another column starts with ascending.
						int next = col == sortColumn ? (status == ASCENDING ? DESCENDING : status == DESCENDING ? NOT_SORTED : ASCENDING) : ASCENDING;
						setSortingStatus(col, next);
					}
				}
			});
		}
		sort();
	}

	/**
	 * Sorts the rows by a column.
	 * @param column the model column
	 * @param status {@link #ASCENDING}, {@link #DESCENDING} or {@link #NOT_SORTED}
	 */
	public void setSortingStatus(int column, int status) {
		this.sortColumn = column;
		this.status = status;
		sort();
		fireTableDataChanged();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sort() {
		viewToModel = new Integer[model.getRowCount()];
		for (int i = 0; i < viewToModel.length; i++) {
			viewToModel[i] = i;
		}
		if (status == NOT_SORTED || sortColumn < 0) {
			return;
		}
		Comparator<Integer> cmp = (a, b) -> {
			Object x = model.getValueAt(a, sortColumn), y = model.getValueAt(b, sortColumn);
			// Nulls sort before all values in ascending order.
			if (x == null || y == null) {
				return x == y ? 0 : x == null ? -1 : 1;
			}
			// compareTo is used only for values of one class. Otherwise the text is compared:
			// Integer 10 and String "9" give "10" < "9".
			if (x instanceof Comparable && x.getClass() == y.getClass()) {
				return ((Comparable) x).compareTo(y);
			}
			return x.toString().compareTo(y.toString());
		};
		// Arrays.sort on objects is stable, so rows with equal values keep their model order in
		// both directions.
		Arrays.sort(viewToModel, status == DESCENDING ? cmp.reversed() : cmp);
	}

	/** {@inheritDoc} */
	public int getRowCount() {
		return viewToModel.length;
	}

	/** {@inheritDoc} */
	public int getColumnCount() {
		return model.getColumnCount();
	}

	/** {@inheritDoc} */
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	/** {@inheritDoc} */
	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	/** {@inheritDoc} */
	public Object getValueAt(int row, int column) {
		// row is a view index from 0 to getRowCount() - 1 and is mapped to the model row.
		return model.getValueAt(viewToModel[row], column);
	}

	/** {@inheritDoc} */
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(viewToModel[row], column);
	}

	/** {@inheritDoc} */
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, viewToModel[row], column);
	}
}

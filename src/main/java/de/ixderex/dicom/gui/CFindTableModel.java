package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.DicomObjectList;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

/**
 * The answers of a C-FIND study query as a table. The list is filled by the querying thread after
 * {@link #setDicom(DicomObjectList)}; the model follows it and tells its table about new rows.
 */
public class CFindTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/** bundle keys of the column names */
	private static final String[] KEYS = { "PID", "Name", "Sex", "DOB", "StudyDescription", "Time", "Mod", "AccessionNo" };

	private String[] columns;
	private DicomObjectList list;
	private int rows;
	/**
	 * A Swing Timer fires on the event thread, so sync and the table events it sends run there
	 * while the list grows on the querying thread.
	 */
	private final Timer follow = new Timer(200, e -> sync());

	/**
	 * Creates an empty model.
	 */
	public CFindTableModel() {
		// Until setBundle is called, the column names are the raw bundle keys.
		columns = keys().clone();
		follow.setRepeats(true);
	}

	/**
	 * @return bundle keys of the columns
	 */
	protected String[] keys() {
		return KEYS;
	}

	/**
	 * Takes the column names from the bundle.
	 * @param bundle the ImporterBundle
	 */
	public void setBundle(ResourceBundle bundle) {
		// keys() may be overridden. The column count follows it, and value must serve the same
		// column indexes.
		String[] k = keys();
		columns = new String[k.length];
		for (int i = 0; i < k.length; i++) {
			columns[i] = bundle.getString(k[i]);
		}
		fireTableStructureChanged();
	}

	/**
	 * Shows the given list (which may still be filled).
	 * @param dicomList the answers
	 */
	public void setDicom(DicomObjectList dicomList) {
		list = dicomList;
		// rows drops to 0 at once, so getRow returns null for the old list until sync has run.
		rows = 0;
		if (SwingUtilities.isEventDispatchThread()) {
			fireTableDataChanged();
			sync();
		} else {
			SwingUtilities.invokeLater(() -> {
				fireTableDataChanged();
				sync();
			});
		}
		follow.start();
	}

	/** takes the rows that arrived since */
	private void sync() {
		int n = list == null ? 0 : list.size();
		if (n != rows) {
			int old = rows;
			rows = n;
			// Growth is reported as an insert of the new range: from 3 rows to 7, rows 3 to 6 are
			// inserted. A shrink reports a full data change.
			if (n > old) {
				fireTableRowsInserted(old, n - 1);
			} else {
				fireTableDataChanged();
			}
		}
	}

	/**
	 * @param modelRow row of the model
	 * @return the answer shown in the row, or null
	 */
	public DicomObject getRow(int modelRow) {
		// The bound is rows, not list.size(), so the table never reads a row it has not been told
		// about.
		return list == null || modelRow < 0 || modelRow >= rows ? null : list.itemAt(modelRow);
	}

	@Override
	public int getRowCount() {
		return rows;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		DicomObject d = getRow(row);
		return d == null ? "" : value(d, column);
	}

	/**
	 * @param d an answer
	 * @param column the column
	 * @return the text of the cell
	 */
	protected String value(DicomObject d, int column) {
		// Column indexes follow the KEYS order. default serves column 7 and any higher index.
		switch (column) {
			case 0:
				return DcmAccess.s(d, 0x0010, 0x0020);
			case 1:
				return DcmAccess.name(DcmAccess.s(d, 0x0010, 0x0010));
			case 2:
				return DcmAccess.s(d, 0x0010, 0x0040);
			case 3:
				return DcmAccess.date(DcmAccess.s(d, 0x0010, 0x0030));
			case 4:
				return DcmAccess.s(d, 0x0008, 0x1030);
			case 5:
				// trim drops the joining space when the date or the time is empty.
				return (DcmAccess.date(DcmAccess.s(d, 0x0008, 0x0020)) + " " + DcmAccess.time(DcmAccess.s(d, 0x0008, 0x0030))).trim();
			case 6:
				String mods = DcmAccess.s(d, 0x0008, 0x0061);
				// The second tag is used only when the first one is empty.
				return mods.isEmpty() ? DcmAccess.s(d, 0x0008, 0x0060) : mods;
			default:
				return DcmAccess.s(d, 0x0008, 0x0050);
		}
	}
}

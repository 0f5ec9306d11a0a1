package de.ixderex.gui.his;

import javax.swing.table.AbstractTableModel;

import de.ixderex.his.GuiDisplayable;
import de.ixderex.his.MHisObject;
import de.ixderex.his.MList;
import de.ixderex.i18n.MDbReportLocale;

/**
 * A table model over the objects of an {@link MList}: one row per object. Objects that are
 * {@link GuiDisplayable} show their visible fields in columns named in the current report
 * locale; others show their text in one column.
 */
public class DefaultMListTableModel extends AbstractTableModel {

	private final MList<?> list;

	/**
	 * @param list the objects to show
	 */
	public DefaultMListTableModel(MList<?> list) {
		this.list = list;
	}

	private static int locale() {
		return MDbReportLocale.getInstance().getIntLocale();
	}

	private GuiDisplayable first() {
		return list.size() > 0 && list.itemAt(0) instanceof GuiDisplayable ? (GuiDisplayable) list.itemAt(0) : null;
	}

	/** {@inheritDoc} */
	public int getRowCount() {
		return list.size();
	}

	/** {@inheritDoc} */
	public int getColumnCount() {
		GuiDisplayable g = first();
		return g == null ? 1 : g.getVisibleFieldNames(locale()).length;
	}

	/** {@inheritDoc} */
	public String getColumnName(int column) {
		GuiDisplayable g = first();
		return g == null ? "" : g.getVisibleFieldNames(locale())[column];
	}

	/** {@inheritDoc} */
	public Object getValueAt(int row, int column) {
		MHisObject o = list.itemAt(row);
		if (o instanceof GuiDisplayable) {
			String[] v = ((GuiDisplayable) o).getVisibleFields(locale());
			return column < v.length ? v[column] : null;
		}
		return String.valueOf(o);
	}
}

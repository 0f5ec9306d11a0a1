/*
 * Comparator that also carries a sort column, a sort direction and the list it sorts.
 */
package de.ixderex.his;

import java.util.Comparator;
import java.util.List;

public interface MListComparator extends Comparator {

    public void setSortColumn(int col);

	public void setSortOrder(boolean asc);

	public abstract int getSortColumn();

	public abstract boolean getSortOrder();

	public abstract List getSortList();

}

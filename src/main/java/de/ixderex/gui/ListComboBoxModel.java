package de.ixderex.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * A <code>ComboBoxModel</code> imlementation for a java List.
 */
public class ListComboBoxModel extends AbstractListModel
		implements MutableComboBoxModel {

	/**
	 * Create a model which bases on an ArrayList.
	 */
	public ListComboBoxModel() {
		this(new ArrayList());
	}

	/**
	 * Create a model which bases on the specified List. The first element (if
	 * any) is used as the initial selection.
	 *
	 * @param newlist
	 */
	public ListComboBoxModel(List newlist) {
		// The given list is copied, so later changes to newlist do not reach the model. A null
		// list throws here.
		this.list = new Vector(newlist);
		// On an empty list this yields null, so the model starts with no selection.
		selected = getElementAt(0);
	}

	/**
	 * Implementation of the ListModel interface.
	 *
	 * @param index
	 * @return Object for the specified index.
	 */
	@Override
	public Object getElementAt(int index) {
		// Out-of-range indexes give null instead of an exception, so setSelectedIndex(-1) clears
		// the selection.
		if ((index < 0) ||
				(index >= list.size())) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * Access to internal data model.
	 *
	 * @param item
	 * @return index of an item in the data structure.
	 */
	public int getIndexOf(Object item) {
		return list.indexOf(item);
	}

	/**
	 * Access to internal data model.
	 *
	 * @return index of the selection in the data structure.
	 */
	public int getSelectedIndex() {
		return getIndexOf(getSelectedItem());
	}

	/**
	 * Implementation of the ComboBoxModel interface.
	 *
	 * @return currently selected item (may be <code>null</code>).
	 */
	@Override
	public Object getSelectedItem() {
		return selected;
	}

	/**
	 * Implementation of the ListModel interface.
	 *
	 * @return current size of data structure.
	 */
	@Override
	public int getSize() {
		return list.size();
	}

	/**
	 * Set new selection in data structure.
	 *
	 * @param index index in data structure which is selected.
	 */
	public void setSelectedIndex(int index) {
		setSelectedItem(getElementAt(index));
	}

	/**
	 * Implementation of the MutableComboBoxModel interface. Will be used to add
	 * a single object to the model.
	 *
	 * @param item object to be added to the data structure.
	 */
	@Override
	public void addElement(Object item) {
		int index = list.size();
		list.add(item);
		// Only the first item added to an empty model without a selection becomes selected. No
		// contents-changed event is fired for that.
		if (index == 0 && selected == null && item != null) {
			selected = item;
		}
		fireIntervalAdded(this, index, index);
	}

	/**
	 * Implementation of the MutableComboBoxModel interface. Will be used to
	 * remove a single object from the model.
	 *
	 * @param item object to be removed from the data structure.
	 */
	@Override
	public void removeElement(Object item) {
		int index = getIndexOf(item);
		if (index != -1) {
			removeElementAt(index);
		}
	}

	/**
	 * Implementation of the MutableComboBoxModel interface. Will be used to
	 * insert a single object to the model.
	 *
	 * @param item object to be added to the data structure.
	 * @param index position in the data structure.
	 */
	@Override
	public void insertElementAt(Object item, int index) {
		// Never changes the selection. An index outside 0..size throws from Vector.
		list.add(index, item);
		fireIntervalAdded(this, index, index);
	}

	/**
	 * Removes all items and clears the selection. Not part of the
	 * MutableComboBoxModel interface.
	 */
	public void removeAll() {
		int size = list.size();
		if (size == 0) {
			return;
		}
		list.clear();
		selected = null;
		fireIntervalRemoved(this, 0, size - 1);
	}

	/**
	 * Implementation of the MutableComboBoxModel interface. Will be used to
	 * remove a single object from the model using an index.
	 *
	 * @param index position in the data structure.
	 */
	@Override
	public void removeElementAt(int index) {
		// Identity check. A removed selection moves to the previous item, or to the next one when
		// index is 0. For example, with [a,b,c] and a selected, removing index 0 selects b.
		// Removing the only item selects getElementAt(1), which is null.
		if (getElementAt(index) == selected) {
			selected = getElementAt(index == 0 ? 1 : index - 1);
		}
		list.remove(index);
		fireIntervalRemoved(this, index, index);
	}

	/**
	 * Add all entries of a list. All old content will be wiped out.
	 *
	 * @param newlist new content of the model.
	 */
	public void replaceAll(List newlist) {
		list.clear();
		list.addAll(newlist);
		// The selection is kept if newlist still contains an equal item. Otherwise it becomes the
		// first new item, or null when newlist is empty. A null selection stays null.
		if (selected != null && newlist.indexOf(selected) == -1) {
			selected = getElementAt(0);
		}
		// Integer.MAX_VALUE as the end index marks the whole list as changed.
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	/**
	 * Implementation of the MutableComboBoxModel interface. Will be used to set
	 * a new selection in the model to reflect the selection in the combo box.
	 *
	 * @param item
	 */
	@Override
	public void setSelectedItem(Object item) {
		// Compared with equals, and an event is fired only on a real change. The range -1,-1 marks
		// a selection change rather than changed items.
		if ((selected != null && !selected.equals(item)) ||
				selected == null && item != null) {
			selected = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 * The data structure.
	 */
	protected Vector list;
	/**
	 * The current selection.
	 */
	protected Object selected;

}

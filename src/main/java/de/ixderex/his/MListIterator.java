package de.ixderex.his;

/**
 * Iterator over MList<T> which supports paging.
 * 
 */
public class MListIterator {

	/**
	 * Number of items per page. Page starts are always multiples of this from 0.
	 */
	public static final int PAGE_SIZE = 20;

	protected MList list;
	protected int currentIndex;

	/**
	 * Set the internal list for this iterator which should be iterated through.
	 * The cursor is reset to the start of the list.
	 * 
	 * @param newlist
	 */
	public void setList(MList newlist) {
		// The cursor returns to the first page whenever the list changes.
		list = newlist;
		currentIndex = 0;
	}
	
	/**
	 * Copies at most PAGE_SIZE items from the cursor on, e.g. size 45 at index 40 gives items 40
	 * to 44. The copy has no connection but keeps the sort settings. setList must be called first.
	 */
	public MList getList() {
		MList newList = new MList<MHisObject>();
		for (int i = 0; i < PAGE_SIZE && i + currentIndex < list.size(); i++) {
			newList.addItem(list.itemAt(i + currentIndex));
		}
		newList.setSortColumn(list.getSortColumn());
		newList.setSortOrder(list.getSortOrder());
		return newList;
	}

	/**
	 * Get the total size of the list.
	 * 
	 * @return Size of the whole list.
	 */
	public int getSize() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Get the element at the current cursor position.
	 * 
	 * @return MHisObject or null if there is no element
	 */
	public MHisObject getCurrentElement() {
		MHisObject obj = null;
		if (list != null && list.size() > 0) {
			// Returns the first item of the current page.
			obj = list.itemAt(currentIndex);
		}
		return obj;
	}

	/**
	 * Get the position of the cursor in the list.
	 * 
	 * @return Index of the current element in the list.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Has a next page elements.
	 * 
	 * @return True if there are next page elements, false otherwise.
	 */
	public boolean hasNextElements() {
		if (list == null) {
			return false;
		}
		// Example with 45 items: index 20 gives 40 < 45, true. Index 40 gives 60, false.
		return (currentIndex + PAGE_SIZE < list.size());
	}

	/**
	 * Has a previous page elements.
	 * 
	 * @return True if there are previous page elements, false otherwise.
	 */
	public boolean hasPreviousElements() {
		// Depends only on the cursor, so it works without a list.
		return (currentIndex - PAGE_SIZE >= 0);
	}

	/**
	 * If there are more elements, move the cursor to the next page.
	 */
	public void moveNext() {
		// On the last page the cursor stays put, so it always points at an existing item or 0.
		if ((list != null) && (currentIndex + PAGE_SIZE < list.size())) {
			currentIndex += PAGE_SIZE;
		}
	}

	/**
	 * If there are more elements, move the cursor to the prev page.
	 */
	public void movePrevious() {
		if ((list != null) && (currentIndex - PAGE_SIZE >= 0)) {
			currentIndex -= PAGE_SIZE;
		}
	}
	
	/**
	 * Set the cursor to the start of the list.
	 */
	public void resetCursor() {
		currentIndex = 0;
	}

}

/*
 * Event pairing a frame sort order array with an index, both fixed at construction under the given
 * context.
 */
package de.ixderex.dcmtk.gui.event;

/**
 * Event broadcasted when the sort order of the frames changes;
 *
 */
public class FrameSortOrderChangeEvent extends Event {

	private int[] sortOrder;
	private int index;

	public FrameSortOrderChangeEvent(EventContext eventContext, int[] sortOrder, int index) {
		super(eventContext);
		// Stores the caller's array itself, so later changes to it show through getSortOrder.
		this.sortOrder = sortOrder;
		this.index = index;
	}
	
	public int[] getSortOrder() {
		return sortOrder;
	}
	
	public int getIndex() {
		return index;
	}

	public String toString() {
		return "FrameSortOrderChangeEvent: eventContext=" + getEventContext() + " index=" + index + " sortOrder=" + sortOrder;
	}
}

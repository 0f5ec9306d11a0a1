/*
 * Event holding the newly selected frame index, tied through its context to the listeners that
 * share that context.
 */
package de.ixderex.dcmtk.gui.event;

/**
 * Event broadcasted when the selected frame changes;
 *
 */
public class FrameSelectionChangeEvent extends Event {

	private int index;

	public FrameSelectionChangeEvent(EventContext eventContext, int index) {
		super(eventContext);
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	public String toString() {
		return "FrameSelectionChangeEvent: eventContext=" + getEventContext() + " index=" + index;
	}
}

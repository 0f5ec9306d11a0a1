/*
 * Immutable event carrying the new store mode as an int, fixed at construction.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.gui.event.Event;

public class StoreModeChangedEvent extends Event {

	private final int newStoreMode;

	public int getNewStoreMode() {
		return newStoreMode;
	}

	public StoreModeChangedEvent(final int newStoreMode) {
		this.newStoreMode = newStoreMode;
	}
}

package de.ixderex.dicom.lib;

/**
 * Listens to the changes of a {@link DicomObjectList}.
 */
public interface DicomObjectListener {

	/**
	 * @param event what changed (type {@link DicomObjectEvent#ITEM_ADDED} carries the added object)
	 */
	void objectChanged(DicomObjectEvent event);
}

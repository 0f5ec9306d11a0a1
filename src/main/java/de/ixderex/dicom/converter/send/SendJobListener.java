/*
 * Callback through which SendJob reports job and element status changes.
 */
package de.ixderex.dicom.converter.send;

import java.util.EventListener;

public interface SendJobListener extends EventListener {
	void statusChanged(SendJobEvent event);
}

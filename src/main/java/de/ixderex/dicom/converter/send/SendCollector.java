package de.ixderex.dicom.converter.send;

import de.ixderex.dcmtk.general.DicomObject;

import java.util.EventListener;

/**
 * A collector for dicomobjects to be sent using a sender.
 */
public interface SendCollector extends EventListener {
    /**
     * Extending EventListener lets collectors be kept in standard listener lists.
     */
    void collect(DicomObject dob);
    void cancel();
}

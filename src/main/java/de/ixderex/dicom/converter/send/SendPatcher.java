package de.ixderex.dicom.converter.send;

import de.ixderex.dcmtk.general.DicomObject;

import java.util.EventListener;

/**
This interface is implemented by objects that patch DicomObjects.
*/
public interface SendPatcher extends EventListener
{
	/**
	Patches a DicomObject.
	*/
	void patch(DicomObject dcm);
}

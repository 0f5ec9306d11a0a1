package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.gui.DicomTreeModel;

/**
 * The DicomTreeModelValueless class is an extension of DicomTreeModel which only 
 * displays tag and name of a DICOM object.
 * 
 */
public class DicomTreeModelValueless extends DicomTreeModel {

	public DicomTreeModelValueless(DicomObject dobj) {
		super(dobj);
	}
	
	/**
	 * Hides the last column of the base model.
	 */
	public int getColumnCount() {
		return super.getColumnCount() - 1;
	}
	
}

/*
 * Pairs a DicomObject with the file it was read from. toString delegates to DescriptionFactory, so
 * a tree or list shows an image description rather than the path.
 */
package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.tool.DescriptionFactory;

import java.io.File;

/**
 * public class for encapsulating a dicom object with its file name
 *
 *
 */
public class DicomTreeObject {
    private DicomObject dcm;
    private File path;

    public DicomTreeObject(File dcmPath, DicomObject dob) {
        this.path = dcmPath;
        this.dcm = dob;
    }

    public DicomObject getDicomObject() {
        return this.dcm;
    }

    public void setDicomObject(DicomObject dob) {
        this.dcm = dob;
    }

    public File getPath() {
        return this.path;
    }

    public String toString() {
        return DescriptionFactory.makeImageDescription(this.dcm);
    }
}

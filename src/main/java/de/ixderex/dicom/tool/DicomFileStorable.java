package de.ixderex.dicom.tool;

import de.ixderex.tools.FileStorable;

/**
 * A DICOM object that stores its files in a folder tree: the storage contract of tools.FileStorable (store levels
 * and path, load, save, delete) for the DICOM objects of the RIS.
 */
public interface DicomFileStorable extends FileStorable {
}

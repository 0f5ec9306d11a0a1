package de.ixderex.tools;

/**
 * File name helpers of the suite: the API of commons-io's FilenameUtils
 * (getExtension, getName, removeExtension, ...).
 */
public class FilenameUtils extends org.apache.commons.io.FilenameUtils {
}

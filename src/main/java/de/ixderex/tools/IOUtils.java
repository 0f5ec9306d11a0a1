package de.ixderex.tools;

/**
 * Stream helpers of the suite: the API of commons-io's IOUtils
 * (closeQuietly, copy, toString, ...).
 */
public class IOUtils extends org.apache.commons.io.IOUtils {
}

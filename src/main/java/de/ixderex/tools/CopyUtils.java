package de.ixderex.tools;

/**
 * Copy helpers of the suite: the API of commons-io's CopyUtils.
 */
@SuppressWarnings("deprecation")
public class CopyUtils extends org.apache.commons.io.CopyUtils {
}

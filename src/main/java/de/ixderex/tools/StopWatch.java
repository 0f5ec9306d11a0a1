package de.ixderex.tools;

/**
 * A stop watch: the API of commons-lang's StopWatch (start, stop, getTime).
 */
public class StopWatch extends org.apache.commons.lang.time.StopWatch {
}

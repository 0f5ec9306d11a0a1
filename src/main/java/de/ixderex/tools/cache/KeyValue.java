/*
 * Pairs a key with a value, each as a plain Object.
 */
package de.ixderex.tools.cache;

public interface KeyValue {
	Object getKey();
	Object getValue();
}

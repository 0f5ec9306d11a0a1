/*
 * Contract for cache entries: an expiry check and a lookup key.
 */
package de.ixderex.tools.cache;

public interface Cacheable {
	boolean isExpired();
	Object getIdentifier();
}

/*
 * Keeps Cacheable objects in one static table keyed by their identifier; a lookup that finds an
 * expired entry removes it and returns null instead.
 */
package de.ixderex.tools.cache;

import java.util.Hashtable;

public class CacheManager {
	private static Hashtable<Object, Object> cache = new Hashtable<Object, Object>();
	
	public static void putCache(Cacheable object) {
		cache.put(object.getIdentifier(), object);
	}

	public static Cacheable getCache(Object identifier) {
		Cacheable object = (Cacheable)cache.get(identifier);
		if (object == null) return null;
		if (object.isExpired()) {
			cache.remove(identifier);
			return null;
		}
		return object;
	}
}

package de.ixderex.tools;

import java.util.Hashtable;
import java.util.Map;

/**
 * int binding für Hashtable
 */
public class HashtableInt extends Hashtable<Object, Integer>
 {

	public HashtableInt() {
		super();
	}

	public HashtableInt(int initialCapacity) {
		super(initialCapacity);
	}

	public HashtableInt(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public HashtableInt(Map<Object, Integer> t) {
		super(t);
	}

	/**
	 * Tests if some key maps into the specified value in this hashtable
	 * 
	 * @param value
	 * @return
	 */
	public boolean contains(int value) {
		// Hashtable.contains tests values, not keys, so this gives the same result as
		// containsValue.
		return super.contains(Integer.valueOf(value));
	}

	/**
	 * Tests if one or more keys map to the specified value in this hashtable.
	 * 
	 * @param value
	 * @return
	 */
	public boolean containsValue(int value) {
		return super.containsValue(Integer.valueOf(value));
	}

	/**
	 * Maps the specified key to the specified int value in this hashtable.
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Object put(Object key, int value) {
		return super.put(key, Integer.valueOf(value));
	}

	/**
	 * Gets the value to which the specified key is mapped in this hashtable.
	 * 
	 * @param key
	 * @return
	 */
	public int getInt(Object key) {
		// Throws NullPointerException when the key is absent, because the null from get is
		// unboxed.
		return super.get(key).intValue();
	}

}

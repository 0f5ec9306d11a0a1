/*
 * Stand-in for JACOB's com.jacob.com.EnumVariant: walks a COM collection (here the result sets of the WMI
 * stand-in, see ComComponents).
 */
package com.jacob.com;

import java.util.List;

/**
 * Enumeration over the items of a COM collection.
 */
public class EnumVariant {
	private final List<Variant> items;
	private int pos;

	/**
	 * @param disp the collection
	 */
	@SuppressWarnings("unchecked")
	public EnumVariant(Dispatch disp) {
		items = (List<Variant>) Dispatch.objectOf(disp).get("_NewEnum").value;
	}

	/**
	 * @return true while items are left
	 */
	public boolean hasMoreElements() {
		return pos < items.size();
	}

	/**
	 * @return the next item
	 */
	public Variant nextElement() {
		return items.get(pos++);
	}
}

/*
 * Part of the stand-in for JACOB's COM runtime (see Dispatch): what a COM object of this stand-in answers.
 * Not a JACOB type.
 */
package com.jacob.com;

/**
 * A COM object behind a Dispatch handle.
 */
interface ComObject {
	/** calls a method */
	Variant call(String name, Object[] args);

	/** reads a property */
	Variant get(String name);

	/** writes a property */
	void put(String name, Object value);
}

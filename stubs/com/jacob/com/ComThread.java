/*
 * Stand-in for JACOB's com.jacob.com.ComThread (COM apartment handling of the native runtime): there is no
 * apartment here, so releasing does nothing.
 */
package com.jacob.com;

/**
 * COM thread handling.
 */
public class ComThread {
	/**
	 * Releases the COM objects of the current thread.
	 */
	public static void Release() {
	}
}

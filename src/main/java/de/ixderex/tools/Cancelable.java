/*
 * Declares one no-argument operation, cancel, for implementing classes to provide.
 */
package de.ixderex.tools;

public interface Cancelable
{
	public void cancel();
}

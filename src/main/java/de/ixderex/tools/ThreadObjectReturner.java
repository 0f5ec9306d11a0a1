/*
 * Interface for passing a state string and a ThreadObjectCaller callback to an implementer.
 */
package de.ixderex.tools;

public interface ThreadObjectReturner {
	public abstract void setThreadObjectReturn(String state,ThreadObjectCaller p);
}

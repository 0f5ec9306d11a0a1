/*
 * Callback interface: an implementer receives a state string and a result object.
 */
package de.ixderex.tools;

public interface ThreadObjectCaller {	
	public abstract void callThreadResult(String state,Object o);
}

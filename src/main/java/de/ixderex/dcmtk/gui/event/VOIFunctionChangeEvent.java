/*
 * Event naming a VOI function by a code string; the two tests compare it with the LIN and LOG
 * constants.
 */
package de.ixderex.dcmtk.gui.event;

public class VOIFunctionChangeEvent extends Event {

	private String function;
	public static final String linearFunction = "LIN";
	public static final String logisticFunction = "LOG";
	
	public VOIFunctionChangeEvent(EventContext eventContext, String function) {
		super(eventContext);
		this.function = function;
	}
	
	public String getFunction() {
		return function;
	}
	
	public boolean isLinearFunction() {
		// Case-sensitive exact match, so "lin" gives false.
		return function.equals(linearFunction);
	}
	
	public boolean isLogisticFunction() {
		return function.equals(logisticFunction);
	}
	
}

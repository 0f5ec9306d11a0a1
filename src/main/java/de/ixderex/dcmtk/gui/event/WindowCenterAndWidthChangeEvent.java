/*
 * Event carrying a window center and width as doubles, stored unchanged under the given context
 * for listeners.
 */
package de.ixderex.dcmtk.gui.event;

public class WindowCenterAndWidthChangeEvent extends Event {

	double windowCenter;
	double windowWidth;

	public WindowCenterAndWidthChangeEvent (EventContext eventContext, double center, double width) {
		super(eventContext);
		this.windowCenter = center;
		this.windowWidth = width;
	}
	
	public double getWindowCenter() {
		return windowCenter;
	}
	
	public double getWindowWidth() {
		return windowWidth;
	}

}

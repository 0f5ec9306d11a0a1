package de.ixderex.dcmtk.gui.event;

/**
 * Event broadcasted when the display of overlays changes;
 *
 */
public class GraphicDisplayChangeEvent extends Event {

	private boolean overlays;
	
	public GraphicDisplayChangeEvent(EventContext eventContext, boolean overlays) {
		super(eventContext);
		this.overlays = overlays;
	}

	/**
	 * The value passed to the constructor; true means overlays should be shown.
	 */
	public boolean showOverlays() {
		return overlays;
	}

}

package de.ixderex.gui.calendar.calendar;

import java.awt.event.FocusEvent;
import java.util.EventListener;

/**
 * Listener for a field being entered or exited.
 */
public interface MFieldListener extends EventListener
{
    /**
     * Each method receives the focus event from the field that was entered or exited.
     */
    void fieldEntered(FocusEvent event);
    void fieldExited(FocusEvent event);
}

/*
 * Callback type that receives an MGDateEvent through dateChanged when notified.
 */
package de.ixderex.gui.calendar;

import java.util.EventListener;

public interface MGDateListener extends EventListener
{
    void dateChanged(MGDateEvent dt);
}

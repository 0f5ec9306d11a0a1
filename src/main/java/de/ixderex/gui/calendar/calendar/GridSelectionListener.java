package de.ixderex.gui.calendar.calendar;

/**
 * Implemented by code that reacts to the user picking a grid cell.
 */
public interface GridSelectionListener
{
    /**
     * This method is called when the user changes the selected grid cell.
     */
    void gridCellChanged(GridSelectionEvent gse);
}

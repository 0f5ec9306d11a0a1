package de.ixderex.gui.calendar.calendar;

/**
 * This is the callback FocusChecker runs once none of its components holds focus.
 */
interface MDSAction
{
    /**
     * Perform the desired action
     */
    void doAction();
}

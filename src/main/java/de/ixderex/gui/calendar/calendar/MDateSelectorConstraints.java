/*
 * Groups the getters a calendar view queries for its look and behaviour; an implementer decides
 * every value, including the SpecialDayModel used for per-date marking.
 */
package de.ixderex.gui.calendar.calendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

/**
 * This interface returns some values, needed for painting the calendar.
 */
public interface MDateSelectorConstraints
{
    ResourceBundle getResourceBundle();
    int getFirstDay();
    String getImageFile();
    Color getForeground();
    Color getBackground();
    Color getTodayForeground();
    Color getTodayBackground();
    Font getFont();
    /**
     * These array variants sit beside the single-color getters, and the interface fixes neither
     * their length nor their indexing.
     */
    Color[] getForegrounds();
    Color[] getBackgrounds();
    int getChangerStyle();
    Dimension getCellSize();
    boolean hasShadow();
    int getSelectionClickCount();
    boolean isSelectionEventsEnabled();
    SpecialDayModel getSpecialDayModel();

}

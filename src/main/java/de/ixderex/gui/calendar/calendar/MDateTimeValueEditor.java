package de.ixderex.gui.calendar.calendar;

import java.text.DateFormat;

/**
 * Text box for date and time
 */
public class MDateTimeValueEditor extends MDateValueEditor
{
    public MDateTimeValueEditor()
    {
        // This replaces the inherited formatter so text shows both date and time in long style for
        // the default locale.
        df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
    }
}

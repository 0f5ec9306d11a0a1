package de.ixderex.gui.calendar.calendar;

import java.awt.Color;
import java.util.Date;

/**
 * Default SpecialDayModel.
 * <br><code>isSpecialDay</code> returns <code>false</code> and the color
 * methods return <code>null</code>, i.e. no specialday is defined.
 */
public class DefaultSpecialDayModel implements SpecialDayModel
{

    public DefaultSpecialDayModel()
    {

    }


    /**
     * No date is special, and the null colors give no day a color of its own.
     */
    public boolean isSpecialDay(Date d)
    {
        return false;
    }
	

    public Color getForeground(Date d)
    {
        return null;
    }
    
	public Color getBackground(Date d)
    {
        return null;
    }

}

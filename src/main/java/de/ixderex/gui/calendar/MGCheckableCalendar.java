package de.ixderex.gui.calendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This is the checkable version of {@link de.ixderex.gui.calendar.MGCalendarComboBox MGCalendarComboBox}. 
 * Here you have a checkbox that enables/disables the component.
 */
 
public class MGCheckableCalendar extends JPanel implements ItemListener
{
    protected JCheckBox chkBox;
    protected MGCalendarComboBox calBox;

    /**
     * Constructor.
     */
    public MGCheckableCalendar()
    {
        this(true, null, null, null);
    }

    
    /**
     * Constructor with the specified text.
     */
    public MGCheckableCalendar(String text)
    {
        this(true, text, null, null);
    }

    /**
     * Constructor with the specified text and enabled checkbox.
     */
    public MGCheckableCalendar(boolean enabled, String text)
    {
        this(enabled, text, null, null);
    }

    
    /**
     * Constructor with the specified text and initially selected date.
     */
    public MGCheckableCalendar(String text, Date date)
    {
        this(true, text, null, date);
    }
    
    /**
     * Constructor with the specified text and Locale.
     */
    public MGCheckableCalendar(String text, Locale loc)
    {
        this(true, text, loc, null);
    }
    
    /**
     * Constructor with the specified text, Locale and initially selected date.
     */
    public MGCheckableCalendar(String text, Locale loc, Date date)
    {
        this(true, text, loc, date);
    }
    
    /**
     * Constructor with the specified enabled state, text, Locale and initially selected date.
     */
    public MGCheckableCalendar(boolean enabled, String text, Locale loc, Date date)
    {
        // The 3-pixel horizontal gap separates the checkbox from the calendar combo box.
        super(new BorderLayout(3, 0));
        setOpaque(false);
        // This must run before the steps below, because calBox and chkBox stay null until
        // buildPanel creates them.
        buildPanel(enabled, loc);
        if (date != null)
          calBox.setDate(date);
        if (loc != null)
          calBox.setLocale(loc);
        if (text != null)
          chkBox.setText(text);
    }

    

    /**
     * @see de.ixderex.gui.calendar.MGCalendarComboBox
     */
    public void addDateListener(MGDateListener listener)
    {
        calBox.addDateListener(listener);
    }

    /**
     * Adds an item listener to the inner checkbox.
     */
    public void addItemListener(ItemListener listener)
    {
        // Listeners added here are notified alongside this panel, which is itself registered on
        // the checkbox.
        chkBox.addItemListener(listener);
    }

    /**
     * Returns a reference to the inner calendar combo box.
     */
    public MGCalendarComboBox getCalendarComboBox()
    {
        return calBox;
    }

    /**
     * Returns a reference to the inner checkbox.
     */
    public JCheckBox getCheckBox()
    {
        return chkBox;
    }

    /**
     * Returns the font of the inner calendar combobox.
     */
    public Font getFont()
    {
        // Swing may call this while the JPanel constructor is still running, before calBox exists,
        // so null is returned then.
        return (calBox == null) ? null : calBox.getFont();
    }
    

    /**
     * Returns the horizontal text position of the inner checkbox.
     */
    public int getHorizontalTextPosition()
    {
        return chkBox.getHorizontalTextPosition();
    }
    
    /**
     * Returns the label of the checkbox.
     */
    public String getText()
    {
        return (chkBox == null) ? null : chkBox.getText();
    }
    

    /**
     * Returns true if the inner checkbox is selected.
     */
    public boolean isEnabled()
    {
        // This reports the checkbox selection, not the panel's own enabled flag, and answers true
        // while chkBox is still unset during construction.
        return (chkBox == null) ? true : chkBox.isSelected();
    }
    

    /**
     * @see de.ixderex.gui.calendar.MGCalendarComboBox
     */
    public void removeDateListener(MGDateListener listener)
    {
        calBox.removeDateListener(listener);
    }
    
    /**
     * Removes an item listener from the inner checkbox.
     */
    public void removeItemListener(ItemListener listener)
    {
        chkBox.removeItemListener(listener);
    }

    /**
     * Toggles the selection of the inner checkbox.
     */
    public void requestFocus()
    {
        // This does not move focus: each call flips the checkbox, and the combo box follows
        // through itemStateChanged.
        chkBox.setSelected(!chkBox.isSelected());
    }
    
    /**
     * Sets the font of the inner checkbox.
     */
    public void setCheckFont(Font f)
    {
        if (chkBox != null)
          chkBox.setFont(f);
    }
    
    /**
     * Selects/deselects the inner checkbox and enables/disables the inner calendar combo box.
     */
    public void setEnabled(boolean b)
    {
        // The panel's own enabled flag is left untouched.
        chkBox.setSelected(b);
        // The combo box is set directly because setSelected fires no item event when the selection
        // is already b.
        calBox.setEnabled(b);
    }
    
    /**
     * Sets the font of the inner calendar combo box.
     */
    public void setFont(Font f)
    {
        if (calBox != null)
          calBox.setFont(f);
    }
    
    /**
     * Sets the horizontal position of the checkbox label
     * relative to the checkbox icon.
     */
    public void setHorizontalTextPosition(int pos)
    {
        chkBox.setHorizontalTextPosition(pos);
    }
    
    /**
     * Sets the checkbox label to <code>text</code>.
     */
    public void setText(String text)
    {
        if (chkBox!=null)
          chkBox.setText(text);
    }

    
    /**
     * This is called if the checkbox is changed. The inner calendar combo box is enabled/disabled depending on the
     * checkbox's state.
     */
    public void itemStateChanged(ItemEvent e)
    {
        int state = e.getStateChange();

        // Deselecting the checkbox disables the combo box and selecting it enables it.
        if (state == ItemEvent.DESELECTED)
          calBox.setEnabled(false);
        else if (state == ItemEvent.ITEM_STATE_CHANGED)
          calBox.setEnabled(!calBox.isEnabled());
        else if (state == ItemEvent.SELECTED)
          calBox.setEnabled(true);
    }

    
    
    private void buildPanel(boolean enabled, Locale loc)
    {
        // A null locale falls back to the JVM default for both the combo box and the date format.
        if (loc==null)
          loc = Locale.getDefault();
          
        // The combo box starts on the current date until the constructor applies a given date.
        calBox = new MGCalendarComboBox(Calendar.getInstance(), loc, 1, false);
        // The label starts empty and is set later only when the constructor receives text.
        chkBox = new JCheckBox((String)null, enabled);
        // The panel listens to its own checkbox so that every toggle keeps the combo box in step.
        chkBox.addItemListener(this);
        // Constructing the checkbox already selected fires no item event, so the initial combo box
        // state is set here.
        calBox.setEnabled(enabled);
        
        // The medium date style for loc replaces the combo box's own date format.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, loc);
        calBox.setDateFormat(dateFormat);
    
        // "West" and "Center" are the BorderLayout.WEST and BorderLayout.CENTER constraints.
        add(chkBox,"West");
        add(calBox,"Center");
    }
    
    
    /************************************************************************
    *** main()
    *************************************************************************/
    public static void main(String[] args) throws Exception
    {
      // This is a small demo window showing one checkable calendar with a label.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      JFrame frame = new JFrame("MGCheckableCalendar Test");
      MGCheckableCalendar box = new MGCheckableCalendar(
        "Anfangsdatum:" 
      );
      
      JPanel pan = new JPanel(new BorderLayout());
      pan.add(box,BorderLayout.CENTER);
      pan.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      
      
      frame.getContentPane().add(pan);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.show();
    }
}

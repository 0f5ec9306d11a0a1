package de.ixderex.gui.calendar.calendar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helper class that runs an action once none of the registered components has the focus.
 */
class FocusChecker implements FocusListener
{
    /**
     * Constructor
     */
    public FocusChecker()
    {
        super();
        // The no-op default means focusLost never finds a null action when setAction was not
        // called.
        action = new MDSAction()
        {
            public void doAction()
            {
            }
        };
        components = new Vector();
    }
    
	
    public void addComponent(Object component)
    {
        components.add(component);
    }


    public void setAction(MDSAction action)
    {
        this.action = action;
    }

	
    public void setComponents(Vector components)
    {
        // The vector is kept by reference, so a later addComponent also changes the caller's
        // vector.
        this.components = components;
    }


    /**
     * Invoked when a component loses the keyboard focus.
     */        
    public void focusLost(FocusEvent e)
    {
        // The check is deferred because focus has not yet reached the next owner while focusLost
        // runs.
        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                {
                  // hier wird spaeter geschaut ob das Objekt noch den Focus hat oder nicht
                    for ( int i=0; i < components.size(); i++ )
                    {
                       // Every entry must be a JComponent, or the cast throws here even though
                       // addComponent accepts any Object.
                       JComponent comp = (JComponent)components.get(i);
                       if ( comp.hasFocus() )
                         return;
                    }
      	            action.doAction();
                }
           }
        );
    }
    
    /**
    * Invoked when a component gains the keyboard focus.
    */
    public void focusGained(FocusEvent e)
    {
    }


    
	

    Vector components;

    MDSAction action;

}

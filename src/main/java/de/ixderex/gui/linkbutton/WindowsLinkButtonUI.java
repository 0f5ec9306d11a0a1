/*
 * A Windows link button UI that shares one instance across all buttons. When a button is pressed,
 * it paints nothing but sets the text shift offset.
 */
package de.ixderex.gui.linkbutton;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class WindowsLinkButtonUI extends BasicLinkButtonUI {

    private static WindowsLinkButtonUI buttonUI = new WindowsLinkButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return buttonUI;
    }

    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        setTextShiftOffset();
    }

}

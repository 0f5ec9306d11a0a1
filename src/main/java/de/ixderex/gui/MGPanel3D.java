package de.ixderex.gui;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * JPanel extended by a shadow at the top and left side of the border - to give
 * the impression of a 3D button. Another background color is not desired (
 * would be the regular JPanel), therefore every color has be set manually to an
 * appropriate value. If a color change for background of the panel is needed in
 * the future, they have to be set here as well.
 */
public class MGPanel3D extends JPanel {

  /**
   * The constructor for every MGPanel3D.
   */
  public MGPanel3D() {
    super ();
    // Insets of 3 top, 7 left, 3 bottom and 1 right keep children away from the edges.
    setBorder (new EmptyBorder (3, 7, 3, 1));
  }

  /**
   * The contents of the component are painted on its surface.
   *
   * @param g
   *          The Graphics used to paint the component
   * 
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  protected void paintComponent (Graphics g) {
    super.paintComponent (g);
    // Runs after super.paintComponent, so the background fill cannot cover the effect.
    ThreeDUtils.add3DEffekt (g, getBounds ());
  }
}

package de.ixderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A panel with a rotating mask covering it.
 */
public class MGRotatingPanel extends JComponent implements ActionListener {

  /**
   * The area to use for the mask.
   */
  private Area  area                 = null;

  /**
   * The color of the mask. Set this to transparent to create a blind effect,
   * or set it to some opaque color to disguise the panel.
   */
  private Color color;

  /**
   * increment 4 degrees at a time
   */
  private AffineTransform rotate = AffineTransform.getRotateInstance (
                                       Math.PI / 45d);
  /**
   * The Timer that controls the rotation.
   */
  private Timer            ticker               = null;

  public MGRotatingPanel () {
    super ();
    // Default mask is white at alpha 128, half transparent.
    color = new Color (255, 255, 255, 128);
  }

  public MGRotatingPanel (Color effectColor) {
    super ();
    color = effectColor;
  }

  /**
   * Each show stops any running timer before starting a new one, so only one timer ever drives the
   * rotation. Hiding stops the timer and drops it.
   */
  public void setVisible (boolean visible) {
    super.setVisible (visible);
    if (visible) {
      if (ticker != null)
        ticker.stop ();
      // 20 ticks per second at 4 degrees each gives 80 degrees per second, a full turn every 4.5
      // s.
      ticker = new Timer (50, this); // update every 50 ms
      ticker.start ();
    } else if (ticker != null) {
      ticker.stop ();
      ticker = null;
    }
  }

  public void actionPerformed (ActionEvent e) {
    if (area != null) {
      // Rotates the stored area in place about the origin (top-left corner), not the center, and
      // the rotation accumulates tick by tick.
      area.transform (rotate);
      repaint ();
    }
  }

  protected void paintComponent (Graphics g) {
    if (area != null) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor (color);
      g2.fill (area);
    } else {
      // The first paint only builds the mask from the current size and draws nothing. The mask
      // keeps that size even if the component is resized later.
      area = new Area (new Rectangle2D.Double (
          0, 0,
          getWidth () - 1, getHeight () - 1));
    }
  }
}

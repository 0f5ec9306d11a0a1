package de.ixderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A simple Icon class for play, etc. buttons.
 */
public class MGIVcrIcon implements Icon, SwingConstants {

  /** 
   * The mode of a 'go back' button icon. 
  */  
  public static final int ICON_BACK = 0;

  /** 
   * The mode of a 'skip to start' button icon. 
  */  
  public static final int ICON_FIRST = 1;

  /** 
   * The mode of a 'fast forward' button icon. 
  */  
  public static final int ICON_FASTFORWARD = 2;

  /** 
   * The mode of an other 'forward' button icon. 
  */  
  public static final int ICON_FORWARD = 3;

  /** 
   * The mode of a 'skip to end' button icon. 
  */  
  public static final int ICON_LAST = 4;

  /** 
   * The mode of a 'pause' button icon. 
  */  
  public static final int ICON_PAUSE = 5;

  /** 
   * The mode of a 'rewind' button icon. 
  */  
  public static final int ICON_REWIND = 6;
  
  /**
   * The mode of a button icon that shows a 'start' symbol. 
   */
  public static final int ICON_START = 7;
  
  /**
   * The mode of a button icon that shows a 'square' symbol. 
   */
  public static final int ICON_STOP = 8;
  
  /**
   * The icon points down.
   */
  public static final int ICON_DOWN = 9;
  
  /**
   * The icon points up.
   */
  public static final int ICON_UP = 10;
  
  //
  // Instance Variables
  //
  
  /** 
   * Define a color that is used instead of the system color. The color can be
   * set on demand, so you have to create the class yourself.
   */
  protected Color color = null;
  
  /**
   * paintIcon passes only height as the symbol size, so symbols fill a height-by-height box. Width
   * is only reported to the layout.
   */
  protected int height;
  protected int mode;
  protected int width;

  //
  // Constructors
  //

  /**
   * Create a new icon whose size is 8x8 pixels and the specified type.
   */
  public MGIVcrIcon (int mode) {
    height= 8;
    this.mode = mode;
    width = 8;
  }

  /**
   * Create a new icon whose size is specified and the specified type.
   */
  public MGIVcrIcon (int width, int height, int mode) {
    this.height= height;
    this.mode = mode;
    this.width = width;
  }

  /**
   * Create a new square icon based on the height of the component.
   */
  public MGIVcrIcon (Component c, int mode) {
    // Taken once from the component's current height and not updated later. A 20 px component
    // gives 16; a not yet laid out component (height 0) gives the minimum 5.
    height= Math.max (5, c.getHeight() - 4);
    this.mode = mode;
    width = height;
  }

  // 
  // Methods: getter and setter
  //

  /**
   * Get the color that will be used when painting the icon.
   * Returns null if the system color will be used.
   * 
   * @return the color
   */
  public Color getColor () {
    return color;
  }

  /**
   * Return the height of this icon.
   */
  public int getIconHeight () {
    return height;
  }

  /**
   * Return the width of this icon.
   */
  public int getIconWidth () {
    return width;
  }

  /**
   * Sets the color to be the new foreground color for the icon.
   * 
   * @param c the color that should be used
   */
  public void setColor (Color c) {
    color = c;
  }

  //
  //Methods
  //    

  /**
   * Paints the icon at the specified location using the specified component
   * and graphics context.
   */
  public void paintIcon (Component c, Graphics g, int x, int y)
  {
    Color oldColor = g.getColor ();
    // An explicit color wins. Otherwise the system shadow color depends on whether c is enabled,
    // so c must be non-null in that case.
    if (color != null) {
      g.setColor (color);
    } else {
      if (c.isEnabled ()) {
        g.setColor (SystemColor.controlDkShadow);
      } else {
        g.setColor (SystemColor.controlShadow);
      }
    }

    // Assumes a Graphics2D, as Swing supplies when painting.
    Graphics2D g2 = (Graphics2D) g;          // for better graphics
    Object o = g2.getRenderingHint (RenderingHints.KEY_ANTIALIASING);
    g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    // Mode must be one of the ICON_* constants; any other value throws IllegalStateException.
    switch (mode) {
      case ICON_BACK:         paintBack         (g, x, y, height);
        break;
      case ICON_FIRST:        paintFirst        (g, x, y, height);
        break;
      case ICON_FASTFORWARD:  paintFastForward  (g, x, y, height);
        break;
      case ICON_FORWARD:      paintForward      (g, x, y, height);
        break;
      case ICON_LAST:         paintLast         (g, x, y, height);
        break;
      case ICON_PAUSE:        paintPause        (g, x, y, height);
        break;
      case ICON_REWIND:       paintRewind       (g, x, y, height);
        break;
      case ICON_START:        paintStart        (g, x, y, height);
        break;
      case ICON_STOP:         paintSquare       (g, x, y, height);
        break;
      case ICON_UP:           paintUp           (g, x, y, height);
        break;
      case ICON_DOWN:         paintDown         (g, x, y, height);
        break;
      default:
        throw new IllegalStateException ("unknown mode " + mode);
    }
    
    // restore values
    g.setColor (oldColor);
    // Restores the caller's antialiasing hint.
    g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, o);
  }

  //
  // painting methods
  //
  
  /**
   * Paints an icon resembling a left/back arrow.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintBack (Graphics g, int x, int y, int size) {
    // Chevron opening right with its tip at (midx, midy). For size 8 at x=0: right 8, tip (4, 4).
    // The second pair, one pixel left, makes the lines two pixels thick.
    int right = x + size;
    int midx  = right - size / 2;
    int midy  = y + size / 2;
    
    g.drawLine (right, y, midx, midy);
    g.drawLine (right, y + size, midx, midy);
    
    g.drawLine (right - 1, y, midx - 1, midy);
    g.drawLine (right - 1, y + size, midx - 1, midy);
  }
  
  /**
   * Paints the "skip to start" icon.
   *
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */  
  protected static void paintFirst (Graphics g, int x, int y, int size) {
    int right = x + size;
    int midx  = right - size / 2;
    int midy  = y + size / 2;
    
    g.drawLine (right, y, midx, midy);
    g.drawLine (right, y + size, midx, midy);
    
    g.drawLine (right - 1, y, midx - 1, midy);
    g.drawLine (right - 1, y + size, midx - 1, midy);
    
    // Two-pixel bar left of the chevron tip. For size 8 at x=0 it sits at x 1 and 0.
    g.drawLine (midx - 3, y, midx - 3, y + size);
    g.drawLine (midx - 4, y, midx - 4, y + size);
  }
  
  /**
   * Paints an icon resembling a right/forward arrow.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintForward (Graphics g, int x, int y, int size) {
    int right = x + size;
    int midx  = right - size / 2;
    int midy  = y + size / 2;
    
    // The tip sits at right - 4 rather than midx; midx is not used. For size 8 at x=0 the chevron
    // runs from (0,0) and (0,8) to (4,4).
    g.drawLine (right - 4, midy, x, y);
    g.drawLine (right - 4, midy, x, y + size);
      
    g.drawLine (right - 3, midy, x + 1, y);
    g.drawLine (right - 3, midy, x + 1, y + size);
  }

  /**
   * Paints the "fast forward" icon.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param  size the height of the symbol in pixels
   */  
  protected static void paintFastForward (Graphics g, int x, int y, int size) {
    
    // midx is x plus the upper half of size: size 7 gives x + 4. A second two-pixel chevron
    // follows 4 px further right.
    int midx  = x + size - size / 2;
    int midy  = y + size / 2;
    
    g.drawLine (x, y, midx, midy);
    g.drawLine (x, y + size, midx, midy);
    
    g.drawLine (x + 1, y, midx + 1, midy);
    g.drawLine (x + 1, y + size, midx + 1, midy);

    g.drawLine (x + 4, y, midx + 4, midy);
    g.drawLine (x + 4, y + size, midx + 4, midy);

    g.drawLine (x + 5, y, midx + 5, midy);
    g.drawLine (x + 5, y + size, midx + 5, midy);
  }
  
  /**
   * Paints a icon that points downwards.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintDown (Graphics g, int x, int y, int size) {
    
    // Filled triangle with its base on top and its tip at the bottom center.
    Polygon p = new Polygon ();
    p.addPoint (x,        y);
    p.addPoint (x + size, y);
    p.addPoint (x + size  / 2, y + size);
   
    g.fillPolygon (p);
  }
  
  /**
   * Paints the "skip to end" icon.
   *
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */  
  protected static void paintLast (Graphics g, int x, int y, int size) {
    int right = x + size;
    int midx  = right - size / 2;
    int midy  = y + size / 2;
    
    // Same chevron as paintForward, plus a two-pixel bar at right and right - 1. For size 8 at x=0
    // the bar sits at x 8 and 7.
    g.drawLine (right - 4, midy, x, y);
    g.drawLine (right - 4, midy, x, y + size);
      
    g.drawLine (right - 3, midy, x + 1, y);
    g.drawLine (right - 3, midy, x + 1, y + size);
    
    g.drawLine (right, y, right, y + size);
    g.drawLine (right - 1, y, right - 1, y + size);
  }
  
  /**
   * Paints the pause icon.
   *
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintPause (Graphics g, int x, int y, int size) {
    
    // Two bars, each size/3 wide, at the left and right edges. For size 8: third 2, bars at x..x+1
    // and x+6..x+7. Sizes below 3 give zero-width bars.
    int third = size / 3;
    g.fillRect (x, y, third, size);
    g.fillRect (x + size - third, y, third, size);
  }
  
  /**
   * Paints an icon resembling two left/back arrows showing behind another 
   * horizontally.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintRewind (Graphics g, int x, int y, int size) {
    // Two back chevrons 4 px apart, each two pixels thick.
    int right = x + size;
    int midx  = right - size / 2;
    int midy  = y + size / 2;
    
    g.drawLine (right, y, midx, midy);
    g.drawLine (right, y + size, midx, midy);
    
    g.drawLine (right - 1, y, midx - 1, midy);
    g.drawLine (right - 1, y + size, midx - 1, midy);

    g.drawLine (right - 4, y, midx - 4, midy);
    g.drawLine (right - 4, y + size, midx - 4, midy);

    g.drawLine (right - 5, y, midx - 5, midy);
    g.drawLine (right - 5, y + size, midx - 5, midy);
  }
  
  /**
   * Paints an icon resembling a solid square.
   *
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintSquare (Graphics g, int x, int y, int size) {
    // Uses size for both sides, so the square is height by height.
    g.fillRect (x, y, size, size);
  }
  
  /**
   * Paints a solid triangle that points to the right.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintStart (Graphics g, int x, int y, int size) {
    Polygon p = new Polygon ();
    // Tip at the right middle; the base is the left edge.
    p.addPoint (x + size, y + size  / 2);
    p.addPoint (x,        y);
    p.addPoint (x,        y + size);
   
    g.fillPolygon (p);
  }
  
  /**
   * Paints a icon that points upwards.
   * 
   * @param g the Graphics to use
   * @param x the left upper x-coordinate
   * @param y the left upper y-coordiante
   * @param size the height of the symbol in pixels
   */
  protected static void paintUp (Graphics g, int x, int y, int size) {
    Polygon p = new Polygon ();
    p.addPoint (x,        y + size);
    p.addPoint (x + size, y + size);
    p.addPoint (x + size  / 2, y);
   
    g.fillPolygon (p);
  }  
}

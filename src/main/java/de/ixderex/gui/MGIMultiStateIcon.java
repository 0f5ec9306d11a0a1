package de.ixderex.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

/**
 * A simple icon class that can be used for different states of an object.
 * It's a coloured square with a 'V' or 'X' for state "completed" and "failed",
 * respectively.
 */
public class MGIMultiStateIcon implements Icon {

  /**
   * The state numbers.
   */
  public static final int STATUS_ABORTED      = 0, STATUS_ABORTING     = 1,
    STATUS_COMMITTING        = 2, STATUS_COMPLETED     = 3,
    STATUS_FAILED            = 4, STATUS_INITIALIZING  = 5,     
    STATUS_NEW               = 6, STATUS_NO_COMMIT     = 7,
    STATUS_SENDING           = 8, STATUS_WAITING       = 9;

  private static final Color COLOR_BLACK128       = new Color (  0,   0,   0,128);
  private static final Color COLOR_BLUE           = new Color (104, 140, 178);
  private static final Color COLOR_GRAY           = new Color (196, 196, 196);
  private static final Color COLOR_GRAY_LIGHT     = new Color (196, 196, 196);
  private static final Color COLOR_GREEN          = new Color (141, 201, 172);  
  private static final Color COLOR_GREEN_LIGHT    = new Color (  0, 240,   0);
  private static final Color COLOR_ORANGE         = new Color (255, 128,   0);
  private static final Color COLOR_RED            = new Color (201, 141, 141);
  private static final Color COLOR_YELLOW         = new Color (196, 196,   0);

  /**
   * The colors of the different states.
   */
  protected Color [] colorStates = null;
  
  /**
   * The height of this icon.
   */
  protected int      height;

  /**
   * The state, the default is 0 (aborted).
   */
  protected int      state;

  /**
   * The width of this icon.
   */
  protected int      width;

  /**
   * Create a new icon whose size is 16x16 pixels. Which colors represent
   * which state is predefined.
   */
  public MGIMultiStateIcon () {
    
    // Order must match the STATUS_* values, since the state number is the index: STATUS_COMPLETED
    // (3) picks COLOR_GREEN and STATUS_WAITING (9) picks COLOR_BLUE. All ten states get a color
    // here.
    colorStates = new Color [] { // one color per state, indexed by state number
      COLOR_RED,
      COLOR_ORANGE,
      COLOR_GREEN_LIGHT,
      COLOR_GREEN,
      COLOR_RED, 
      COLOR_GRAY,
      Color.WHITE,
      COLOR_ORANGE,
      COLOR_GRAY_LIGHT, 
      COLOR_BLUE      };
    
    height        = 16;
    width         = 16;
  }
  
  /**
   * Create a new icon whose size is 16x16 pixels. All possible states have no
   * colors assigned.
   * 
   * @param states the number of possible states (the highest state is 
   *                 {@code states - 1})
   */
  public MGIMultiStateIcon (int states) {
    // All slots start null, so paintIcon paints COLOR_GRAY until setColor assigns a color.
    this (16, 16, states);
  }
      
  /**
   * Create a new icon.
   * 
   * @param width   the width of this icon
   * @param height  the height of this icon
   * @param states  the number of possible states (the highest state is 
   *                {@code states - 1})
   */
  public MGIMultiStateIcon (int width, int height, int states) {
    // The array length fixes the range of states that getColor and setColor accept. A negative
    // count throws NegativeArraySizeException.
    colorStates = new Color [states];
    this.height = height;
    this.width  = width;
  }
  
  /**
   * Get the icon color for state {@code state}.
   * 
   * @param state the desired state
   * @return the color corresponding to state {@code state}, or null if no
   *         such color has been defined
   */
  public Color getColor (int state) {
    // Out-of-range states give null instead of an exception.
    if ( state >= 0 && state < colorStates.length)
      return colorStates [state];
    else
      return null;
    }

  /**
   * A function of the Icon-Interface.
   *
   * @see     javax.swing.Icon#getIconHeight()
   */
  public int getIconHeight () {
    return height;
  }

  /**
   * A function of the Icon-Interface.
   *
   * @see     javax.swing.Icon#getIconWidth()
   */
  public int getIconWidth () {
    return width;
  }

  /**
   * Get the current state
   * 
   * @return the current state
   */
  public int getState () {
    return state;
  }

  /**
   * Set the colors for the states.
   * 
   * @param colors an array of colors; null is ignored
   */
  public void setColor (Color [] colors) {
    // The array reference is stored, not copied. Its length becomes the new valid state range, and
    // later changes the caller makes to the array show up on the next paint.
    if (colors != null) colorStates = colors;
  }

  /**
   * Sets the color of a state.
   * 
   * @param state the state, if this is not a state that is included in the possible
   *              range of states of this icon, nothing will happen.
   */
  public void setColor (int state, Color c) {
    // Out-of-range states are silently ignored.
    if (state >= 0 && state < colorStates.length)
      colorStates [state] = c;
  }

  /**
   * Sets the state of this icon.
   * 
   * @param newState the new state, should be in range [0..states-1]; it is
   *                 not checked.
   */
  public void setState (int newState) {
    // Not checked here, but paintIcon indexes colorStates with this value. A state outside
    // 0..length-1 throws ArrayIndexOutOfBoundsException on the next paint.
    state = newState;
  }

  /**
   * A function of the Icon-Interface.
   *
   * @see     javax.swing.Icon#paintIcon(Component, Graphics, int, int)
   */
  public void paintIcon (Component c, Graphics g, int x, int y) {
    // The caller's color is restored at the end so the shared Graphics is left as it came.
    Color oldColor = g.getColor ();
    
    // A state without a color falls back to gray.
    if (colorStates [state] != null)
        g.setColor (colorStates [state]);
    else
        g.setColor (COLOR_GRAY);
    
    // Drawing happens relative to the icon origin. The reverse translate below must stay paired
    // with this one.
    g.translate (x, y);
    g.fillRect (0, 0, width, height);
    
    // Black with alpha 128 gives a half-transparent outline over the fill.
    g.setColor (COLOR_BLACK128);
    g.drawRect (0, 0, width, height);
    
    // Only COMPLETED gets a V, and only ABORTED and FAILED get an X. Every other state stays a
    // plain square. The casts require a Graphics2D.
    if (state == STATUS_COMPLETED) 
      drawV ((Graphics2D) g);
    else if ( (state == STATUS_ABORTED) || (state == STATUS_FAILED) ) 
      drawX ((Graphics2D) g);
    
    g.translate (-x, -y);
    g.setColor (oldColor);
  }

  /** 
   * Paints a 'V' in the image.
   */
  private void drawV (Graphics2D g) {
    // heights for outer and inner lines
    int dimension=width;
    // Stroke widths grow with width^0.75, so slower than the icon. For width 16: 16^0.75 = 8,
    // outer 4.0, inner 2.24.
    float dimOuter=(float)(0.5*Math.pow(dimension,0.75));
    float dimInner=(float)(0.28f*Math.pow(dimension,0.75));
    GeneralPath gp = new GeneralPath();
    // Coordinates are fractions of the width only; height is ignored. For 16 the path runs from
    // (4, 7.2) via (7.2, 10.4) to (13.6, 1.92).
    gp.moveTo(0.25f*dimension, 0.45f*dimension);
    gp.quadTo(0.35f*dimension, 0.52f*dimension, 0.45f*dimension, 0.65f*dimension);
    gp.quadTo(0.65f*dimension, 0.3f*dimension,  0.85f*dimension, 0.12f*dimension);
    
    // draw semi-transparent background
    Object old = g.getRenderingHint (RenderingHints.KEY_ANTIALIASING);
    g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, 
      RenderingHints.VALUE_ANTIALIAS_ON);
    
    // The wide translucent stroke goes first and the narrow white one over the same path. Swapping
    // them would hide the white line.
    g.setStroke( new BasicStroke (dimOuter, BasicStroke.CAP_ROUND,
    BasicStroke.JOIN_ROUND) );
    g.setColor (COLOR_BLACK128);
    g.draw   (gp);
    g.setStroke( new BasicStroke (dimInner, BasicStroke.CAP_ROUND,
    BasicStroke.JOIN_ROUND) );
    g.setColor (Color.WHITE);
    g.draw   (gp);
    // Restores the caller's antialiasing hint.
    g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, old);

  }

  /** 
   * Paints an 'X' in the image.
   */
  private void drawX (Graphics2D g) {
    // heights for outer and inner lines
    int dimension=width;
    // For width 16: outer 0.6*8 = 4.8, inner 0.25*8 = 2.0.
    float dimOuter=(float)(0.6f*Math.pow(dimension,0.75));
    float dimInner=(float)(0.25*Math.pow(dimension,0.75));
    // v1: top-left -> bottom-right
    // v2: top-right-> bottom-left 
    float d30 = dimension*0.25f;
    // The diagonals span 25% to 75% of the width: 4 to 12 for width 16.
    float d65 = dimension*0.75f;
    GeneralPath gp1 = new GeneralPath();
    gp1.moveTo (d30, d30);
    gp1.lineTo (d65, d65);
    GeneralPath gp2 = new GeneralPath();
    gp2.moveTo (d65, d30);
    gp2.lineTo (d30, d65);
    Object old = g.getRenderingHint (RenderingHints.KEY_ANTIALIASING);
    g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, 
      RenderingHints.VALUE_ANTIALIAS_ON);
    // Dark wide strokes first, then the white narrow ones on top, as in drawV.
    g.setStroke (
      new BasicStroke (dimOuter, BasicStroke.CAP_ROUND, 
      BasicStroke.JOIN_ROUND) );
    g.setColor (COLOR_BLACK128);
    g.draw (gp1);
    g.draw (gp2);
    g.setStroke (
      new BasicStroke (dimInner, BasicStroke.CAP_ROUND,
      BasicStroke.JOIN_ROUND) );
    g.setColor (Color.WHITE);
    g.draw (gp1);
    g.draw (gp2);
    g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, old);
  }
}

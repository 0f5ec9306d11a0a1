/*
 * Paints small square icons with Java2D into transparent ARGB images and wraps them in ImageIcon
 * objects. Each public getter hands its size and colours to a private image method. Every image
 * method follows the same order: prepareImage allocates a dimension-by-dimension buffer,
 * prepareGraphics returns an anti-aliased Graphics2D, shapes are painted, the graphics is disposed
 * and the image is returned. Stroke widths and bar sizes mostly scale with dimension raised to
 * 0.75, so lines thicken more slowly than the icon grows. The column-control, size-widget and VCR
 * icons read their colour from UIManager at call time, so they follow the current look and feel.
 */
package de.ixderex.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * MGIconFactory eninält statische Methoden, um ImageIcon-Objekte für verschiedene
 * Standard-Zwecke zu erzeugen.
 */
public class MGIconFactory {
  /**
   * Shared colours; the black ones are translucent (alpha 128 for outlines, 196 for the dark
   * backing strokes), and the two whites are the ends of the highlight gradient, 200 fading to
   * fully transparent 0.
   */
  private static final Color COLOR_BLACK128 = new Color(0, 0, 0, 128);
  private static final Color COLOR_BLACK196 = new Color(0, 0, 0, 196);
  private static final Color COLOR_WHITE200 = new Color(255, 255, 255, 200);
  private static final Color COLOR_WHITE0 = new Color(255, 255, 255, 0);
  /**
   * Alpha 255, so this paints opaque white; it is used for the cross in the search-cancel image.
   */
  private static final Color COLOR_TRANS = new Color(255, 255, 255, 255);
  private static final Color COLOR_GREEN = new Color(0, 196, 0);
  private static final Color COLOR_RED = new Color(196, 0, 0);
  private static final Color COLOR_YELLOW = new Color(196, 196, 0);
  
  /**
   * The private constructor prevents instances, since every member is static.
   */
  private MGIconFactory() {}
  
  /**
   * Draws the same plus shape as getRisAddIcon, but with the caller's colours: fg starts the
   * gradient and bg ends it and also outlines the shape.
   */
  public static Icon getAddIcon(int dimension, Color fg, Color bg) {return new ImageIcon(getRisAddImage(dimension, fg, bg));}
  public static Icon getCancelIcon(int dimension) {return new ImageIcon(getCancelImage(dimension));}
  public static Icon getColumnControlIcon() {return new ImageIcon(getColumnControlImage());}
  public static Icon getDeleteIcon(int dimension, Color fg, Color bg) {return new ImageIcon(getRisDeleteImage(dimension, fg, bg));}
  public static Icon getOkIcon(int dimension) {return new ImageIcon(getOkImage(dimension));}
  public static Icon getRisAddIcon(int dimension) {return new ImageIcon(getRisAddImage(dimension, COLOR_WHITE200, COLOR_GREEN));}
  public static Icon getRisChangeIcon(int dimension) {return new ImageIcon(getRisChangeImage(dimension));}
  public static Icon getRisDeleteIcon(int dimension) {return new ImageIcon(getRisDeleteImage(dimension, COLOR_WHITE200, COLOR_RED));}
  public static Icon getSearchIcon(int dimension) {return new ImageIcon(getSearchImage(dimension));}
  public static Icon getSearchCancelIcon(int dim) { return new ImageIcon(getSearchCancelImage(dim)); }
  public static Icon getSizeWidgetIcon(int dim) {return new ImageIcon(getSizeWidgetImage(dim));}
  public static ImageIcon getServiceIcon(String name) {return new ImageIcon(getServiceImage(name));}
  /**
   * Start and stop share getStartImage and differ only in the body colour; both draw the same
   * right-pointing arrow.
   */
  public static Icon getStartIcon(int dimension) {return new ImageIcon(getStartImage(dimension, COLOR_GREEN));}
  public static Icon getStopIcon(int dimension) {return new ImageIcon(getStartImage(dimension, COLOR_RED));}
  /**
   * fg1 paints the plus sign, fg2 the one-pixel border and bg the square behind them.
   */
  public static Icon getTreeCollapsedIcon(int dimension, Color fg1, Color fg2, Color bg) {return new ImageIcon(getTreeCollapsedImage(dimension, fg1, fg2, bg));}
  public static Icon getTreeExpandedIcon(int dimension, Color fg1, Color fg2, Color bg) {return new ImageIcon(getTreeExpandedImage(dimension, fg1, fg2, bg));}
  public static Icon getVcrBackIcon(int dimension) {return new ImageIcon(getVcrBackImage(dimension));}
  public static Icon getVcrDownIcon(int dimension) {return new ImageIcon(getVcrDownImage(dimension));}
  public static Icon getVcrFastForwardIcon(int dimension) {return new ImageIcon(getVcrFastForwardImage(dimension));}
  public static Icon getVcrFirstIcon(int dimension) {return new ImageIcon(getVcrFirstImage(dimension));}
  public static Icon getVcrForwardIcon(int dimension) {return new ImageIcon(getVcrForwardImage(dimension));}
  public static Icon getVcrLastIcon(int dimension) {return new ImageIcon(getVcrLastImage(dimension));}
  public static Icon getVcrPauseIcon(int dimension) {return new ImageIcon(getVcrPauseImage(dimension));}
  public static Icon getVcrRewindIcon(int dimension) {return new ImageIcon(getVcrRewindImage(dimension));}
  public static Icon getVcrStartIcon(int dimension) {return new ImageIcon(getVcrStartImage(dimension));}
  public static Icon getVcrStopIcon(int dimension) {return new ImageIcon(getVcrStopImage(dimension));}
  public static Icon getVcrUpIcon(int dimension) {return new ImageIcon(getVcrUpImage(dimension));}

  /**
   * Red disk with a diagonal highlight and a translucent outline, then an X drawn twice: a wide
   * dark stroke first and a narrower white stroke on top, which leaves a white cross with a dark
   * rim.
   */
  private static BufferedImage getCancelImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    g2.setColor(new Color(196, 0, 0));
    // Filling with dimension - 1 gives the same bounds as the outline drawn later, so the outline
    // stays inside the image.
    g2.fillOval(0, 0, dimension - 1, dimension - 1);

    GradientPaint spot = new GradientPaint(
        0, 0, COLOR_WHITE200,
        dimension, dimension, COLOR_WHITE0
    );
    // A separate copy carries the gradient paint and elliptical clip, so neither leaks into g2;
    // the copy is disposed right after use.
    Graphics2D tempGraphics = (Graphics2D)g2.create();
    tempGraphics.setPaint(spot);
    tempGraphics.setClip(new Ellipse2D.Double(0,0,dimension-1,dimension-1));
    // The gradient runs from translucent white at the top-left to fully transparent at the
    // bottom-right, and the clip limits the square fill to the disk.
    tempGraphics.fillRect(0,0,dimension,dimension);
    tempGraphics.dispose();
    g2.setColor(COLOR_BLACK128);
    g2.drawOval(0,0,dimension-1,dimension-1);

    // For dimension 16, 16^0.75 = 8, so the outer width is 3.6 and the inner 2.24; about 0.68 px
    // of dark stroke shows on each side of the white.
    float dimOuter = (float)(0.45f * Math.pow(dimension, 0.75));
    float dimInner = (float)(0.28f * Math.pow(dimension, 0.75));

    // For dimension 16 these are 4.8 and 10.4, so the two diagonals cross at 7.6, near the centre.
    float d30 = .3f*(float)dimension;
    float d65 = .65f*(float)dimension;
    GeneralPath gp1 = new GeneralPath();
    gp1.moveTo(d30,d30);
    gp1.lineTo(d65,d65);
    GeneralPath gp2 = new GeneralPath();
    gp2.moveTo(d65,d30);
    gp2.lineTo(d30,d65);

    // The dark stroke must come before the white one; reversing the order would hide the white
    // cross.
    g2.setStroke(new BasicStroke(dimOuter,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    g2.setColor(COLOR_BLACK196);
    g2.draw(gp1);
    g2.draw(gp2);

    g2.setStroke(new BasicStroke(dimInner, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2.setColor(Color.WHITE);
    g2.draw(gp1);
    g2.draw(gp2);

    g2.dispose();

    return image;
  }

  /**
   * Fixed 10x10 image drawn pixel by pixel: a frame with a double top line and column dividers,
   * plus a down-pointing triangle built from rows of shrinking length (x 3..9, 4..8, 5..7, then
   * the single pixel 6).
   */
  private static BufferedImage getColumnControlImage() {
    BufferedImage image = prepareImage(10);
    Graphics2D g2 = prepareGraphics(image);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(0, 0, 8, 0);
    g2.drawLine(0, 2, 8, 2);
    g2.drawLine(0, 8, 2, 8);
    g2.drawLine(0, 1, 0, 7);
    g2.drawLine(4, 1, 4, 4);
    g2.drawLine(8, 1, 8, 4);
    g2.drawLine(3, 6, 9, 6);
    g2.drawLine(4, 7, 8, 7);
    g2.drawLine(5, 8, 7, 8);
    g2.drawLine(6, 9, 6, 9);

    g2.dispose();
    return image;
  }

  /**
   * Green disk with the same highlight and outline as the cancel image, then a check mark made of
   * two quadratic curves, stroked dark and then white.
   */
  private static BufferedImage getOkImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    g2.setColor(COLOR_GREEN);
    g2.fillOval(0, 0, dimension - 1, dimension - 1);

    GradientPaint spot = new GradientPaint(
        0, 0, COLOR_WHITE200,
        dimension, dimension, COLOR_WHITE0
    );
    Graphics2D t2 = (Graphics2D)g2.create();
    t2.setPaint(spot);
    t2.setClip(new Ellipse2D.Double(0,0,dimension-1,dimension-1));
    t2.fillRect(0, 0, dimension, dimension);
    t2.dispose();
    g2.setColor(COLOR_BLACK128);
    g2.drawOval(0, 0, dimension - 1, dimension - 1);

    // The outer factor is 0.5, not 0.45 as in the cancel image; for 16 that gives 4.0 against an
    // inner 2.24, a slightly thicker rim.
    float dimOuter = (float)(0.5 * Math.pow(dimension, 0.75));
    float dimInner = (float)(0.28f * Math.pow(dimension, 0.75));

    GeneralPath gp = new GeneralPath();
    // For 16 the path starts at (4, 7.2), dips to (7.2, 10.4) and rises to the top right at (13.6,
    // 1.92).
    gp.moveTo(0.25f * dimension, 0.45f * dimension);
    gp.quadTo(0.35f * dimension, 0.52f * dimension, 0.45f * dimension, 0.65f * dimension);
    gp.quadTo(0.65f * dimension, 0.3f * dimension, 0.85f * dimension, 0.12f * dimension);

    g2.setStroke(new BasicStroke(dimOuter, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2.setColor(COLOR_BLACK196);
    g2.draw(gp);

    g2.setStroke(new BasicStroke(dimInner, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2.setColor(Color.WHITE);
    g2.draw(gp);

    g2.dispose();
    return image;
  }

  /**
   * The plus is the union of a vertical and a horizontal bar, each inset one pixel from the edges;
   * Area joins them into a single outline, so the stroke does not cross the centre.
   */
  private static BufferedImage getRisAddImage(final int dim, final Color fg, final Color bg) {
    BufferedImage image = prepareImage(dim);
    Graphics2D g2 = prepareGraphics(image);

    // Bestimme zunächst die Grundmaße
    final float d50 = 0.5f * dim;
    // For 16: out = 0.7 * 8 = 5.6, so both bars span 5.2..10.8 around the centre at 8.
    final float out = (float)(0.7f * Math.pow(dim, 0.75));
    final float out2 = out / 2;
    Shape v = new Rectangle2D.Float(d50 - out2, 1.0f, out, (float) dim - 2);
    Shape h = new Rectangle2D.Float(1.0f, d50 - out2, (float) dim - 2, out);
    Area plus = new Area(v);
    plus.add(new Area(h));
    
    // The solid fg fill goes under the gradient, so the translucent parts of the gradient blend
    // over fg rather than over the transparent background.
    g2.setColor(fg);
    g2.fill(plus);

    // The gradient starts one bar width up and left of the centre (2.4 for 16) and ends at the
    // bottom-right corner; points before its start take the plain fg colour.
    g2.setPaint(new GradientPaint(
            d50 - out, d50 - out, fg,
            dim, dim, bg
        ));
    g2.fill(plus);

    // A one-pixel outline in bg closes off the shape's edge.
    g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2.setColor(bg);
    g2.draw(plus);
    
    g2.dispose();
    return image;
  }

  /**
   * Yellow ring: the full disk minus a centred disk of half the diameter, then a gradient overlay
   * and a darker outline.
   */
  private static BufferedImage getRisChangeImage(final int dim) {
    BufferedImage image = prepareImage(dim);
    Graphics2D g2 = prepareGraphics(image);
    // rad is both the inset and radius of the hole; for 16 the hole spans 4..12 and the outer disk
    // 1..15.
    final float rad = (float) dim / 4;
  final float rd2 = (float) dim / 2;


  Area big = new Area(new Ellipse2D.Float(1.0f, 1.0f, dim - 2, dim - 2));
    Area sml = new Area(new Ellipse2D.Float(rad, rad, rd2, rd2));
    Area in = new Area(big);
    in.subtract(sml);

    g2.setColor(COLOR_YELLOW);
    g2.fill(in);

    g2.setPaint(new GradientPaint(
            0, 0, COLOR_WHITE200,
            dim - 1,dim - 1, COLOR_YELLOW
        ));
    g2.fill(in);

    g2.setStroke(new BasicStroke(1,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Because the Area has a hole, drawing it strokes both the outer and the inner edge of the
    // ring.
    g2.setColor(COLOR_YELLOW.darker());
    g2.draw(in);
    
    g2.dispose();
    return image;
  }

  /**
   * Only the horizontal bar of the plus, filled the same way as the add image, giving a minus
   * sign.
   */
  private static BufferedImage getRisDeleteImage(final int dim, final Color fg, final Color bg) {
    BufferedImage image = prepareImage(dim);
    Graphics2D g2 = prepareGraphics(image);

    // Bestimme zunächst die Grundmaße
    final float d50 = 0.5f * dim;
    final float out = (float)(0.7f * Math.pow(dim, 0.75));
    final float out2 = out / 2;
    Shape h = new Rectangle2D.Float(1.0f, d50 - out2, (float) dim - 2, out);
    
    g2.setColor(fg);
    g2.fill(h);

    // This gradient runs across the bar's own bounding box, from its top-left corner to its
    // bottom-right, so the full colour range fits inside the thin bar.
    g2.setPaint(new GradientPaint(
            1.0f, d50 - out2, fg,
            dim, d50 + out2, bg));
    g2.fill(h);

    g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2.setColor(bg);
    g2.draw(h);
    g2.dispose();
    
    return image;
  }

  /**
   * Magnifier: a white lens of diameter dimension / 2 offset by the rounded stroke width, a grey
   * ring and a handle toward the bottom-right.
   */
  private static BufferedImage getSearchImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    // For 16: p50 = 8, stroke = 0.35 * 8 = 2.8 and iStroke = 3, so the lens spans 3..11.
    int p50 = (int)(0.5f*(float)dimension);
    float stroke = (float)(0.35f * Math.pow(dimension, 0.75));
    int iStroke = Math.round(stroke);
    g2.setColor(Color.WHITE);
    g2.fillOval(iStroke,iStroke,p50,p50);

    g2.setStroke(new BasicStroke(stroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g2.setColor(new Color(0x57,0x57,0x57));
    g2.drawOval(iStroke,iStroke,p50,p50);
    // The handle starts one pixel inside the lens's lower-right bound (10,10 for 16) and runs to
    // dimension - iStroke (13), so the round cap stays inside the image.
    g2.drawLine(p50+iStroke-1,p50+iStroke-1,dimension-iStroke,dimension-iStroke);
    g2.dispose();

    return image;
  }

  /**
   * Grey disk with a light X; for 16, p30 = 4 and p65 = 10, with a stroke of 0.2 * 8 = 1.6.
   */
  private static BufferedImage getSearchCancelImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int p30 = (int)Math.floor(0.3f*(float)dimension);
    int p65 = (int)Math.floor(0.65f*(float)dimension);
    float stroke = (float)(0.2f * Math.pow(dimension, 0.75));

    g2.setColor(new Color(176, 176, 176));
    g2.fillOval(0, 0, dimension - 1, dimension - 1);

    g2.setStroke(new BasicStroke(stroke,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    g2.setColor(COLOR_TRANS);
    g2.drawLine(p30,p30,p65,p65);
    g2.drawLine(p65,p30,p30,p65);
    g2.dispose();

    return image;
  }

  /**
   * Fixed 16x16 badge: a solid GuiUtils background, two white lines near the top and the given
   * text in bold 8-point SansSerif. Grey copies offset one pixel right and down are drawn first
   * and act as a shadow. Text wider than the image is cut off at its edge.
   */
  private static BufferedImage getServiceImage(String name) {
    BufferedImage image= prepareImage(16);
    Graphics2D g2 = prepareGraphics(image);

    g2.setFont(Font.decode("SansSerif").deriveFont(Font.BOLD, 8));

    g2.setColor(GuiUtils.COLOR_IXDEREX_GREEN);
    g2.fillRect(0,0,16,16);
    g2.setColor(new Color(100,100,100));
    g2.drawLine(1,2,16,2);
    g2.drawLine(1,4,16,4);
    g2.drawString(name,2,13);
    g2.setColor(Color.WHITE);
    g2.drawLine(0,1,16,1);
    g2.drawLine(0,3,16,3);
    g2.drawString(name,1,12);
    g2.dispose();

    return image;
  }

  /**
   * Three parallel diagonals, 4 px apart, from the bottom-left toward the top-right, in the
   * look-and-feel highlight colour.
   */
  private static BufferedImage getSizeWidgetImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    g2.setColor(UIManager.getColor("controlHilight"));
    g2.drawLine(0, dimension, dimension, 0);
    g2.drawLine(4, dimension, dimension, 4);
    g2.drawLine(8, dimension, dimension, 8);

    g2.dispose();
    return image;
  }

  /**
   * Rounded square in the given colour with a highlight and outline, then a right-pointing arrow,
   * stroked dark and then white.
   */
  private static BufferedImage getStartImage(int dimension, Color color) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    // The corner arc is a quarter of the size; for 16 that is 4 px.
    int d25 = (int)(0.25 * (float)dimension);
    float dimOuter = (float)(0.45f * Math.pow(dimension, 0.75));
    float dimInner = (float)(0.23f * Math.pow(dimension, 0.75));

    g2.setColor(color);
    g2.fillRoundRect(0, 0, dimension - 1, dimension - 1, d25, d25);

    GradientPaint spot = new GradientPaint(
        0, 0, COLOR_WHITE200,
        dimension, dimension, COLOR_WHITE0
    );
    Graphics2D t2 = (Graphics2D)g2.create();
    t2.setPaint(spot);
    // The clip matches the body's dimension - 1 bounds, so the wider rounded gradient fill cannot
    // spill past the body's right and bottom edges.
    t2.setClip(new Rectangle2D.Double(0,0,dimension-1,dimension-1));
    t2.fillRoundRect(0,0,dimension,dimension,d25,d25);
    t2.dispose();
    g2.setColor(COLOR_BLACK128);
    g2.drawRoundRect(0,0,dimension-1,dimension-1,d25,d25);

    GeneralPath gp = new GeneralPath();
    // Shaft from 22% to 80% of the width at mid-height, then the lower head line back to (55%,
    // 72%).
    gp.moveTo(0.22f * dimension, 0.5f * dimension);
    gp.lineTo(0.8f * dimension, 0.5f * dimension);
    gp.lineTo(0.55f * dimension, 0.72f * dimension);
    // moveTo begins a new subpath at the tip, so the upper head line does not join the end of the
    // lower one.
    gp.moveTo(0.8f * dimension, 0.5f * dimension);
    gp.lineTo(0.55f * dimension, 0.3f * dimension);

    g2.setStroke(new BasicStroke(dimOuter, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2.setColor(COLOR_BLACK196);
    g2.draw(gp);

    g2.setStroke(new BasicStroke(dimInner, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2.setColor(Color.WHITE);
    g2.draw(gp);

    g2.dispose();
    return image;
  }
  
  /**
   * Square in bg, bordered in fg2, with a plus in fg1 from 2 to dimension - 3 on both axes; for 9,
   * mid is 4 and the lines run 2..6.
   */
  private static BufferedImage getTreeCollapsedImage(int dimension, Color fg1, Color fg2, Color bg) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    
    g2.setColor(bg);
    g2.fillRect(0, 0, dimension - 1, dimension - 1);
    g2.setColor(fg2);
    g2.drawRect(0, 0, dimension - 1, dimension - 1);
    
    g2.setColor(fg1);
    
    g2.drawLine(2,mid,dimension-3,mid);
    g2.drawLine(mid,2,mid,dimension-3);
    g2.dispose();

    return image;
  }
  
  /**
   * Same frame as the collapsed image, but only the horizontal line is drawn, giving a minus.
   */
  private static BufferedImage getTreeExpandedImage(int dimension, Color fg1, Color fg2, Color bg) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    
    g2.setColor(bg);
    g2.fillRect(0, 0, dimension - 1, dimension - 1);
    g2.setColor(fg2);
    g2.drawRect(0, 0, dimension - 1, dimension - 1);
    
    g2.setColor(fg1);
    
    g2.drawLine(2,mid,dimension-3,mid);
    g2.dispose();

    return image;
  }
  /**
   * Left chevron: two lines from the right corners meet at the centre; the width comes from
   * setStroke.
   */
  private static BufferedImage getVcrBackImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(dimension, 0, mid, mid);
    g2.drawLine(dimension, dimension, mid, mid);

    g2.dispose();
    return image;
  }

  /**
   * Filled triangle pointing down, with its flat edge at mid-height and its apex at the bottom
   * centre, so it fills only the lower half.
   */
  private static BufferedImage getVcrDownImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;

    g2.setColor(UIManager.getColor("controlText"));
    Polygon p = new Polygon();
    p.addPoint(0, mid);
    p.addPoint(dimension, mid);
    p.addPoint(mid, dimension);
    g2.fillPolygon(p);

    g2.dispose();
    return image;
  }

  /**
   * Two right chevrons; the second is shifted right by stroke2, which for 16 is (int) 5.6 + 1 = 6.
   */
  private static BufferedImage getVcrFastForwardImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    int stroke = (int)(0.35f * Math.pow(dimension, 0.75));
    int stroke2 = (int)(0.7f * Math.pow(dimension, 0.75)) + 1;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(0, 0, mid, mid);
    g2.drawLine(0, dimension, mid, mid);
    g2.drawLine(stroke2, 0, mid + stroke2, mid);
    g2.drawLine(stroke2, dimension, mid + stroke2, mid);

    g2.dispose();
    return image;
  }

  /**
   * Left chevron plus a vertical bar to the left of its apex; for 16, stroke = (int) 2.8 + 1 = 3,
   * so the bar sits at x = 5.
   */
  private static BufferedImage getVcrFirstImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    int stroke = (int)(0.35f * Math.pow(dimension, 0.75)) + 1;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(dimension, 0, mid, mid);
    g2.drawLine(dimension, dimension, mid, mid);
    g2.drawLine(mid - stroke, 0, mid - stroke, dimension);

    g2.dispose();
    return image;
  }

  /**
   * Right chevron: lines from the left corners meet at the centre.
   */
  private static BufferedImage getVcrForwardImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(0, 0, mid, mid);
    g2.drawLine(0, dimension, mid, mid);

    g2.dispose();
    return image;
  }

  /**
   * Right chevron plus a bar to the right of its apex; for 16 the bar sits at x = 8 + 3 = 11.
   */
  private static BufferedImage getVcrLastImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    int stroke = (int)(0.35f * Math.pow(dimension, 0.75)) + 1;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(0, 0, mid, mid);
    g2.drawLine(0, dimension, mid, mid);
    g2.drawLine(mid + stroke, 0, mid + stroke, dimension);

    g2.dispose();
    return image;
  }

  /**
   * Two vertical bars at mid +/- stroke; for 16, stroke = (int) 4.0 = 4, so the bars are at x = 4
   * and 12, each 2.8 wide from setStroke.
   */
  private static BufferedImage getVcrPauseImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    int stroke = (int)(0.50 * Math.pow(dimension, 0.75));
    setStroke(g2, dimension);

    
    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(mid + stroke, 0, mid + stroke, dimension);
    g2.drawLine(mid - stroke, 0, mid - stroke, dimension);

    g2.dispose();
    return image;
  }

  /**
   * Two left chevrons; the second is shifted left by stroke2, mirroring the fast-forward image.
   */
  private static BufferedImage getVcrRewindImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;
    int stroke = (int)(0.35f * Math.pow(dimension, 0.75));
    int stroke2 = (int)(0.7f * Math.pow(dimension, 0.75)) + 1;
    setStroke(g2, dimension);

    g2.setColor(UIManager.getColor("controlText"));
    g2.drawLine(dimension, 0, mid, mid);
    g2.drawLine(dimension, dimension, mid, mid);
    g2.drawLine(dimension - stroke2, 0, mid - stroke2, mid);
    g2.drawLine(dimension - stroke2, dimension, mid - stroke2, mid);

    g2.dispose();
    return image;
  }

  /**
   * Filled right-pointing triangle with its apex at the centre, so it fills only the left half.
   */
  private static BufferedImage getVcrStartImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;

    g2.setColor(UIManager.getColor("controlText"));
    Polygon p = new Polygon();
    p.addPoint(0, 0);
    p.addPoint(mid, mid);
    p.addPoint(0, dimension);
    g2.fillPolygon(p);

    g2.dispose();
    return image;
  }

  /**
   * Filled square inset by stroke; for 16, stroke = (int) 5.6 = 5 and the side is 11, so it
   * reaches the right and bottom edges.
   */
  private static BufferedImage getVcrStopImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int stroke = (int)(0.7f * Math.pow(dimension, 0.75));
    g2.setColor(UIManager.getColor("controlText"));
    g2.fillRect(stroke, stroke, dimension - stroke, dimension - stroke);
    
    g2.dispose();
    return image;
  }

  /**
   * Filled upward triangle, with its apex at the top centre and its base at mid-height.
   */
  private static BufferedImage getVcrUpImage(int dimension) {
    BufferedImage image = prepareImage(dimension);
    Graphics2D g2 = prepareGraphics(image);

    int mid = dimension / 2;

    g2.setColor(UIManager.getColor("controlText"));
    Polygon p = new Polygon();
    p.addPoint(0, mid);
    p.addPoint(dimension, mid);
    p.addPoint(mid, 0);
    g2.fillPolygon(p);

    g2.dispose();
    return image;
  }

  /**
   * Works on a copy of the image's graphics with anti-aliasing on, so curves and diagonals get
   * smoothed edges; callers dispose the copy they receive.
   */
  private static final Graphics2D prepareGraphics(BufferedImage image) {
    Graphics2D g2 = (Graphics2D)image.getGraphics().create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    return g2;
  }

  /**
   * A new TYPE_INT_ARGB buffer starts with every pixel fully transparent, so unpainted areas stay
   * see-through; the BufferedImage constructor rejects a dimension of zero or less.
   */
  private static final BufferedImage prepareImage(int dimension) {
    return new BufferedImage(dimension,dimension,BufferedImage.TYPE_INT_ARGB);
  }
  
  /**
   * Shared line width for the chevron and pause icons: 0.35 * dimension^0.75, which is 2.8 for 16,
   * with round caps and joins.
   */
  private static final void setStroke(Graphics2D g2, int dimension) {
    float stroke = (float)(0.35f * Math.pow(dimension, 0.75));
    g2.setStroke(new BasicStroke(stroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
  }

  /**
   * Demo frame: fourteen gradient panels are stacked vertically, one per icon kind, and each panel
   * gets that icon at every odd size from 9 to 49. The service icon has a fixed size, so its row
   * repeats the same image. The frame icon takes the private 16 px ok image directly.
   */
  public static void main(String[] args) {
    int MAX = 14,i,j;
    JFrame f = new JFrame("Ok Icon Test");
    MGGradientPanel[] grd = new MGGradientPanel[14];
      // One panel per row; j is reset on each pass, so the panel index selects the icon kind and
      // the loop over i adds the sizes.
      for (i=0;i<MAX;i++) { grd[i] = new MGGradientPanel(); }
    for (i = 9; i < 50;i+=2) {
      j=0;
      grd[j++].add(new JLabel(getServiceIcon("dcc")));
      grd[j++].add(new JLabel(getOkIcon(i)));
      grd[j++].add(new JLabel(getCancelIcon(i)));
      grd[j++].add(new JLabel(getStartIcon(i)));
      grd[j++].add(new JLabel(getStopIcon(i)));
      grd[j++].add(new JLabel(getRisDeleteIcon(i)));
      grd[j++].add(new JLabel(getRisChangeIcon(i)));
      grd[j++].add(new JLabel(getRisAddIcon(i)));
      grd[j++].add(new JLabel(getSearchIcon(i))); 
      grd[j++].add(new JLabel(getSearchCancelIcon(i)));
      grd[j++].add(new JLabel(getVcrPauseIcon(i)));
      grd[j++].add(new JLabel(getVcrRewindIcon(i)));
      grd[j++].add(new JLabel(getVcrStopIcon(i)));
      grd[j++].add(new JLabel(getVcrStartIcon(i)));
    }
    JPanel p = new JPanel(new PercentLayout(PercentLayout.VERTICAL,0));
    for (i=0;i<MAX;i++) { p.add(grd[i],"*"); } 
    f.getContentPane().add(p);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.pack();
    f.setIconImage(MGIconFactory.getOkImage(16));
    f.show();
  }
}

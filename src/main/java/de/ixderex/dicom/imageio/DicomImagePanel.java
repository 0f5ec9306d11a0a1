/*
 * Shows a single image in a scrollable Swing panel and lets the user pan, zoom and change the
 * grey-level window with the mouse. The raw image is kept apart from a windowed 8-bit copy, which
 * paintComponent rebuilds on demand through applyWindow whenever a window drag clears it. The
 * right mouse button opens a popup menu that selects the drag mode or sets a zoom step; the step
 * is only stored there and turned into a scale transform at the next paint. Left-button presses
 * record the start point that each drag measures its movement from.
 */
package de.ixderex.dicom.imageio;

import de.ixderex.gui.GuiManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ByteLookupTable;
import java.awt.image.DataBuffer;
import java.awt.image.LookupOp;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * a panel that is able to display a dicom image.
 *
 */
public class DicomImagePanel
    extends JPanel implements Scrollable, MouseListener, MouseMotionListener {

    /**
     * Drag modes; mouseDragged acts only on MODE_PAN and MODE_WINDOW, and setCursor falls back to
     * the default cursor for any other value.
     */
    public static final int MODE_PAN = 0;
    public static final int MODE_ZOOM = 1;
    public static final int MODE_WINDOW = 2;
    public static final int MODE_MAX = 2;


    protected BufferedImage theImage;
    /**
     * Windowed copy of theImage that is actually drawn; null means it must be rebuilt at the next
     * paint.
     */
    protected BufferedImage cachedWindowedImage;

    protected double windowCenter = 0.0;
    protected double windowWidth = 0.0;

    /**
     * Last mouse position during a left-button drag, used to compute the per-event movement.
     */
    protected int lastx = 0;
    protected int lasty = 0;
    protected int mode = MODE_PAN;
    protected double useSlope, useIntercept; // default to no changes
    /**
     * Scale that fits the image into the width given to the constructor; "No Zoom" returns to it.
     */
    protected double baseZoomFactor = 1.0;
    protected double zoomFactor = 1.0;
    /**
     * Pending zoom step set by the popup menu; a non-zero value tells paintComponent to rebuild
     * xform, after which it is cleared to 0.
     */
    protected double zoomInc = 0.0;
    /**
     * Transform passed to drawImage; holds the current scale.
     */
    protected AffineTransform xform = null;

    /**
     * Uses the image's own width as the display width, so no initial down-scaling happens.
     */
    public DicomImagePanel(BufferedImage image, double center, double width) {
        this(image,center,width,image.getWidth());
    }


    public DicomImagePanel(BufferedImage image, double center, double width, int imgWidth) {
        super();

        this.theImage = image;
        this.windowCenter = center;
        this.windowWidth = width;


        cachedWindowedImage = null;

        useSlope = 1.0;
        useIntercept = 0.0;


        xform = new AffineTransform();

        addMouseListener(this);
        addMouseMotionListener(this);
        setCursor(mode);

        // Only down-scales: for a 1024-pixel-wide image and imgWidth 512, baseZoomFactor becomes
        // 0.5 and the preferred height is half the image height; narrower images keep scale 1.0.
        if ( image.getWidth() > imgWidth ) {
            baseZoomFactor = (float) imgWidth / image.getWidth();
            zoomFactor = baseZoomFactor;
            xform = AffineTransform.getScaleInstance(baseZoomFactor, baseZoomFactor);
        }

        setPreferredSize(new Dimension(imgWidth, (int)(image.getHeight()*baseZoomFactor)));
    }


    public boolean isOpaque() { return true; }


    public void paintComponent(Graphics g) {
        // The windowed image is built lazily and reused across repaints until a window drag sets
        // it back to null.
        if (cachedWindowedImage == null) {
            theImage.flush();
            // A single colour component means a grey image whose samples need windowing to 8 bits;
            // multi-component images are drawn as they are.
            if (theImage.getColorModel().getNumComponents() == 1) {
                // 8 or 16 bit apply windowing
                cachedWindowedImage = applyWindow(
                                          theImage,
                                          windowCenter, windowWidth,
                                          false, false,
                                          useSlope, useIntercept);
            } else {
                // no windowing for 24 bit
                cachedWindowedImage = theImage;
            }
        }

        // The comparison uses the factor after "No Zoom" has reset it: from 1.2 with base 1.0,
        // zoomInc is -1.2 but zoomFactor is 1.0, so a 1.0 scale is built; the transform becomes
        // null only when the factor before the reset already equalled the base.
        if (zoomInc != 0.0) {
            // Check for zooming out all the way back to 100%.
            if ( zoomInc == -zoomFactor ) {
                xform = null;
            } else {
                xform = AffineTransform.getScaleInstance(zoomFactor, zoomFactor);
            }
            zoomInc = 0.0;
        }

        Graphics2D g2d = (Graphics2D)g;
        g2d.drawImage(cachedWindowedImage, xform, this);
    }

    /**
     * Event Handlers
     */
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
    /**
     * The left button only records the drag start point, while the right button opens the tools
     * menu at the click position.
     */
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            lastx = e.getX();
            lasty = e.getY();
        } else if (SwingUtilities.isRightMouseButton(e)) {
            showPopupMenu(this, e.getX(), e.getY());
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            int newx = e.getX();
            int newy = e.getY();
            int deltax = newx - lastx;
            int deltay = newy - lasty;
            // Drag events with no movement are ignored, and lastx/lasty only advance when
            // something moved.
            if (deltax != 0 || deltay != 0) {
                switch (mode) {
                    case MODE_PAN:
                        // The visible rectangle moves against the drag, so dragging right by 10
                        // pixels scrolls 10 pixels left and the image follows the cursor.
                        Rectangle r = getVisibleRect();
                        scrollRectToVisible(
                            new Rectangle(r.x - deltax,
                                          r.y - deltay,
                                          r.width,
                                          r.height));
                        break;

                    case MODE_WINDOW:
                        // Vertical movement shifts the window centre and horizontal movement
                        // changes its width, one grey level per pixel dragged.
                        windowCenter = windowCenter+deltay;
                        windowWidth = windowWidth+deltax;
                        // The width is kept at 1 or more; at width 1, bottom and top in
                        // applyWindow are equal, so each value falls into one of the clamped
                        // branches and the division by wm1 = 0 is never reached.
                        if (windowWidth < 1) windowWidth = 1;

                        // Clearing the cache forces paintComponent to recompute the window with
                        // the new values.
                        cachedWindowedImage = null;
                        repaint();
                        break;
                }
                lastx = newx;
                lasty = newy;
            }
        }
    }


    /**
     * Builds a lookup table from every possible stored value to an 8-bit grey level and applies it
     * with a LookupOp into a new TYPE_BYTE_GRAY image, leaving the source untouched. Each stored
     * value is first rescaled with slope and intercept, values at or below the window bottom go to
     * 0, values above the top go to 255, and values in between are mapped linearly. Only byte and
     * 16-bit sample types are accepted; any other type throws IllegalArgumentException.
     */
    public final BufferedImage applyWindow(
                                BufferedImage image,
                                double windowCenter,
                                double windowWidth,
                                boolean signed,
                                boolean inverted,
                                double useSlope, double useIntercept
                                ) {

        int ymin = 0;
        int ymax = 255;
        byte bymin = (byte) ymin;
        byte bymax = (byte) ymax;
        double yrange = ymax - ymin;

        // Window edges: for centre 40 and width 400, cmp5 = 39.5, wm1 = 399, bottom = -160 and top
        // = 239; a value of 39.5 gives (0/399 + 0.5) * 255 = 127.5, which is truncated to 127.
        double cmp5 = windowCenter - 0.5;
        double wm1 = windowWidth - 1.0;
        double halfwm1 = wm1/2.0;
        double bottom = cmp5 - halfwm1;
        double top = cmp5 + halfwm1;

        byte lut[] = null;
        image.flush();

        int dataType = image.getSampleModel().getDataType();

        int startx;
        int endx;
        int mask;
        if (dataType == DataBuffer.TYPE_USHORT || dataType == DataBuffer.TYPE_SHORT) {
            // With signed input the loop covers the negative half of the range too, for example
            // -32768..32767 instead of 0..65535; either way the table has 65536 or 256 entries.
            startx  = signed ? -32768 : 0;
            endx  = signed ? 32768 : 65536;
            lut = new byte[65536];
            mask = 65535;
        } else if (dataType == DataBuffer.TYPE_BYTE) {
            startx  = signed ? -128 : 0;
            endx  = signed ? 128 : 256;
            lut = new byte[256];
            mask = 255;
        } else throw new IllegalArgumentException("unsupported image type");

        for (int xi=startx; xi < endx; ++xi) {
            double x = (xi * useSlope) + useIntercept;
            byte y;

            if (x <= bottom) y = bymin;
            else if (x > top) y = bymax;
            else y = (byte)(((((x - cmp5) / wm1) + 0.5) * yrange) + ymin);

            if (inverted) {
                // Inversion reflects the level within 0..255, so 0 becomes 255 and 255 becomes 0.
                y = (byte)(((int)bymax) - ((int)y));
            }

            // Masking makes negative values index the upper half of the table, the same slot their
            // two's-complement bit pattern reads as unsigned, for example -1 goes to 65535.
            lut[xi & mask] = y;
        }


        LookupOp lookup = new LookupOp(new ByteLookupTable(0, lut), null);

        BufferedImage dest = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        return lookup.filter(image, dest);
    }

    /**
     * The menu is rebuilt on every right click, so the zoom labels show the zoomFactor current at
     * that moment. The zoom items only change zoomFactor and zoomInc and ask for a repaint,
     * leaving the transform itself to paintComponent.
     */
    protected void showPopupMenu(final JComponent c, int x, int y) {
        JPopupMenu popMenu = new JPopupMenu("Tools");
        JMenuItem zmpl = new JMenuItem("Zoom +"+zoomFactor, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/zoom_in.gif"));
        JMenuItem zmmi = new JMenuItem("Zoom -"+zoomFactor, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/zoom_out.gif"));
        JMenuItem zmno = new JMenuItem("No Zoom", GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/zoom11.gif"));
        JMenuItem pan = new JMenuItem("Pan", GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/window.gif"));
        JMenuItem wind = new JMenuItem("Window", GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/pixelcolor.gif"));

        pan.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                      mode = MODE_PAN;
                                      setCursor(mode);
                                      repaint();
                                  }
                              });

        zmpl.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       zoomInc = 0.20;
                                       // Each step multiplies the factor, so two zoom-ins from 1.0
                                       // give 1.2 and then 1.44, and one zoom-out from 1.0 gives
                                       // 0.8.
                                       zoomFactor = zoomFactor * (1.0+zoomInc);
                                       repaint();
                                   }
                               });

        zmmi.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       zoomInc = -0.20;
                                       zoomFactor = zoomFactor * (1.0+zoomInc);
                                       repaint();
                                   }
                               });

        zmno.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       // zoomInc is set from the factor before the reset so that
                                       // it is non-zero and paintComponent rebuilds the transform.
                                       zoomInc = -zoomFactor;
                                       zoomFactor = baseZoomFactor;
                                       repaint();
                                   }
                               });

        wind.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       mode = MODE_WINDOW;
                                       setCursor(mode);
                                   }
                               });


        popMenu.add(zmpl);
        popMenu.add(zmmi);
        popMenu.add(zmno);
        popMenu.addSeparator();
        popMenu.add(pan);
        popMenu.addSeparator();
        popMenu.add(wind);

        popMenu.show(c, x, y);
    }


    /**
     * Overloads Component.setCursor with a mode number and picks the matching cursor; the
     * windowing cursor is built from an icon with its hot spot at the top-left corner.
     */
    private void setCursor(int mode) {
        switch(mode) {
            case MODE_PAN:
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                break;
            case MODE_WINDOW:
                setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
                              GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_window.gif").getImage(),
                              new Point(0,0),
                              "Windowing" ) );
                break;
            default:
                setCursor(Cursor.getDefaultCursor());
        }
    }


    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Both tracking methods return false, so the panel keeps its preferred size inside a scroll
     * pane instead of being stretched or shrunk to the viewport.
     */
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction) {
        // Arrow scrolling moves one pixel at a time.
        return 1;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect,
            int orientation,
            int direction) {
        if (orientation == SwingConstants.HORIZONTAL) {
            // Page scrolling moves by the visible extent minus 2, so two pixels of the previous
            // view stay visible.
            return visibleRect.width-2;
        } else {
            return visibleRect.height-2;
        }
    }
}

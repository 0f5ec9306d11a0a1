/*
 * Shows one frame of a SourceImage, windowed into a displayable image that stays cached in
 * cachedPreWindowedImage until the frame, the window center or width, or the source changes. Mouse
 * input drives it. Drags adjust window, pan offset or zoom according to the current mode, right
 * clicks cycle the mode, the wheel steps through frames, and a left double click opens a maximized
 * copy with toolbar. Window drags do not touch the fields directly: they fire a property change
 * that the panel itself hears, which updates center and width, clears the cache and repaints. The
 * panel is also the clipboard payload, handing out the cached image.
 */
package de.ixderex.dicom.gui;

import de.ixderex.gui.BufferedImageUtilities;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DicomPreviewPanel
    extends JPanel
    implements MouseWheelListener, MouseMotionListener, MouseListener, PropertyChangeListener,
               Transferable, ClipboardOwner {

	/**
	 * The hotspot sits at the top-left corner of each cursor image; the three cursors mark pan,
	 * window and zoom mode.
	 */
	private static final Cursor CURSOR_HAND =
		Toolkit.getDefaultToolkit().createCustomCursor(
			GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_hand.gif").getImage(),   
			new Point(0,0), "Pan");

	private static final Cursor CURSOR_WINDOW =
		Toolkit.getDefaultToolkit().createCustomCursor(
			GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_window.gif").getImage(),             
			new Point(0,0), "Window");

	private static final Cursor CURSOR_ZOOM =
		Toolkit.getDefaultToolkit().createCustomCursor(
			GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_zoom.gif").getImage(),
			new Point(0,0), "Zoom");

	/**
	 * A right click adds one to the mode, and setMode folds anything above MODE_MAX back to pan,
	 * so cycling runs pan, window, zoom, pan.
	 */
	public static final int MODE_PAN    = 0;
	public static final int MODE_WINDOW = 1;
	public static final int MODE_ZOOM   = 2;
	public static final int MODE_LENS   = 3;
	public static final int MODE_MAX    = MODE_ZOOM;

	/**
	 * Event name for window changes; the old value carries the new center and the new value
	 * carries the new width, as propertyChange decodes them.
	 */
	public static final String PROP_WINDOW_CHANGED = "windowWidthCenter";

	protected int mode;
	protected SourceImage srcImage;
	protected int currentFrame;
	/**
	 * Screen point where the image center is drawn; null centers the image in the panel.
	 */
	protected Point2D imageLocation = null;
	protected BufferedImage cachedWindowedImage;
	/**
	 * The current frame as drawn, windowed or, for multi-component frames, unchanged; null means
	 * the next paint must rebuild it.
	 */
	protected BufferedImage cachedPreWindowedImage;
	/**
	 * Factor from image pixels to screen pixels; setSourceImage sets it to -1 so the next paint
	 * picks a fit-to-panel value.
	 */
	protected double scale = 1.0d;
	protected double windowCenter = 0.0d;
	protected double windowWidth  = 0.0d;
	/**
	 * Set in setSourceImage; when true, paint passes the cached image through
	 * convertToMostFavorableImageType.
	 */
	protected boolean useConvertToMostFavorableImageType;

	/**
	 * Last mouse position of a drag begun with the left or right button; null when no such drag is
	 * running.
	 */
	protected Point prevPoint = null;
	protected BufferedImageUtilities resampler = new BufferedImageUtilities();

	protected boolean displayToolbar;

	protected AbstractButton b1 = GuiUtils.createToolBarButton(new ModePanAction());
	protected AbstractButton b2 = GuiUtils.createToolBarButton(new ModeWindowAction());
	protected AbstractButton b3 = GuiUtils.createToolBarButton(new ModeZoomAction());
	protected AbstractButton b4 = GuiUtils.createToolBarButton(new CopyAction());

	private static final DecimalFormat DF_ZOOM = new DecimalFormat("#0.00");

	static {
		// A fixed '.' separator makes the zoom label read like 1.50 in every locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		DF_ZOOM.setDecimalFormatSymbols(dfs);
	}


	/**
	 * Panel without toolbar, overlays or frame counter.
	 */
	public DicomPreviewPanel(SourceImage sImg) {
		this(sImg, false);
	}

	public DicomPreviewPanel(SourceImage sImg, boolean dispToolbar) {
		super();
		this.displayToolbar = dispToolbar;
		// The buttons get the default cursor so they do not inherit the mode cursor set on the
		// panel.
		b1.setCursor(Cursor.getDefaultCursor());
		b2.setCursor(Cursor.getDefaultCursor());
		b3.setCursor(Cursor.getDefaultCursor());
		b4.setCursor(Cursor.getDefaultCursor());
		// No layout manager: paintComponent places the toolbar buttons itself with setBounds.
		setLayout(null);
		setOpaque(false);
		// sImg must be non-null, since setSourceImage reads its frames and window values at once.
		setSourceImage(sImg);
		// The mode field starts at 0 (pan), so this call differs from it and installs the window
		// cursor.
		setMode(MODE_WINDOW);
		addMouseWheelListener(this);
		addMouseMotionListener(this);
		addMouseListener(this);

		// The panel listens to its own window events, which mouseDragged fires.
		addPropertyChangeListener(PROP_WINDOW_CHANGED, this);
	}

  public SourceImage getSourceImage() { return srcImage; }

	public boolean isDisplayToolbar() { return displayToolbar; }

	/**
	 * Only repaints; the toolbar buttons are added to the panel in setSourceImage, not here.
	 */
	public void setDisplayToolbar(boolean b) {
		this.displayToolbar = b;
		repaint();
	}

	/**
	 * The copy is a new panel on the same SourceImage with toolbar on, so it reads frame and
	 * window values anew from the source rather than from this panel's state. Icon and title come
	 * from the enclosing JFrame when there is one.
	 */
	public void openFullScreenCopy() {
		JFrame frame = new JFrame();
		JRootPane pane = frame.getRootPane();
		pane.setLayout(new BorderLayout());
		pane.add(new DicomPreviewPanel(srcImage, true), BorderLayout.CENTER);

		Object o = SwingUtilities.getAncestorOfClass(JFrame.class, this);
		if (o != null) {
			JFrame org = (JFrame)o;
			frame.setIconImage(org.getIconImage());
			frame.setTitle(org.getTitle());
		}

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
	}

  /**
   * Nothing happens when newMode equals the current mode. Values above MODE_MAX become MODE_PAN;
   * for example, from zoom (2) a right click asks for 3 and lands on pan.
   */
  public void setMode(int newMode) {
    if (newMode != mode) {
      this.mode = newMode;
      if (mode > MODE_MAX) {
        mode = MODE_PAN;
      }
      if (mode == MODE_PAN) {
        setCursor(CURSOR_HAND);
      } else if (mode == MODE_WINDOW) {
        setCursor(CURSOR_WINDOW);
      } else if (mode == MODE_ZOOM) {
        setCursor(CURSOR_ZOOM);
      } else if (mode == MODE_LENS) {
        setCursor(Cursor.getDefaultCursor());
      }
    }
  }

	public void setSourceImage(SourceImage sImg) {

		if (this.srcImage != null) {
			if (this.srcImage.getWidth() != sImg.getWidth() ||
				  this.srcImage.getHeight() != sImg.getHeight()) {
				imageLocation = null; // reset to middle
			}
		}
		this.srcImage = sImg;
		// Starts on the source's representative frame, and falls back to frame 0 if that index
		// lies past the last frame.
		this.currentFrame = srcImage.getRepresentativeFrame();
		this.cachedPreWindowedImage = null;
		this.prevPoint = null;
		if (this.currentFrame > srcImage.getNumberOfFrames()-1) { // just in case;
			this.currentFrame = 0;
		}
		// Window values come from the source for the chosen frame, which drops any values the user
		// dragged in.
		this.windowCenter = srcImage.getWindowCenter(currentFrame);
		this.windowWidth  = srcImage.getWindowWidth(currentFrame);

		// Images with more than one raster band are flagged for conversion.
		boolean convertNonGrayscale = false;
		if (srcImage.getBufferedImage() != null) {
			BufferedImage img = srcImage.getBufferedImage();
			if (img.getRaster().getNumBands() > 1) {
				convertNonGrayscale = true;
			}
		}
		// The flag is true on an mrj.version below 4.0 or for multi-band images. If mrj.version is
		// set but is not a number, parseDouble throws before the assignment and the flag keeps its
		// previous value, even for a multi-band image.
		try {
			useConvertToMostFavorableImageType = (System.getProperty("mrj.version") != null &&
				                                    Double.parseDouble(System.getProperty("mrj.version")) < 4.0) ||
				                                    convertNonGrayscale;
		} catch (NumberFormatException e) {
			// ignore;
		}

		// -1 marks the scale as unset; paintComponent replaces it with a fit value on the next
		// paint.
		scale = -1;
		imageLocation = null; // reset when read new object
    // Container.add moves a child that is already present instead of adding it twice, so repeated
    // calls keep four buttons.
    if (displayToolbar) {
			add(b1);
			add(b2);
			add(b3);
			add(b4);
    }
	}

  // PAINT
  public void paintComponent(Graphics g) {

		// Picks the current frame; the sizes below come from the source, not from this frame.
		BufferedImage useSrcImage = srcImage.getBufferedImages()[currentFrame];
    double thisHeight = getHeight();
		double thisWidth  = getWidth();
    double imgHeight  = srcImage.getHeight();
    double imgWidth   = srcImage.getWidth();

	  Graphics2D g2 = (Graphics2D)g;
	  Object oldAliasHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

    // Set initial scale
    if (scale == -1) {
			// The fit uses the panel size at the first paint. Images larger than the panel shrink
			// by the smaller of the two ratios, and smaller ones stay at 1. For example, 1024x512
			// in a 512x512 panel gives ratios 0.5 and 1.0, so 0.5. Later resizes do not refit.
			scale = 1l;
			if (imgHeight > thisHeight || imgWidth > thisWidth) {
				double horizScale = 1.0;
				double vertScale = 1.0;
				if (imgWidth > thisWidth) {
					horizScale = (thisWidth / imgWidth);
				}
				if (imgHeight > thisHeight) {
					vertScale = (thisHeight / imgHeight);
				}
        scale = Math.min(horizScale, vertScale);
      }
    }

    // Rebuilt only after a reset. Single-component frames are windowed, through the palette when
    // the source has palette entries and a red table and linearly otherwise; multi-component
    // frames are used as they are.
    if (cachedPreWindowedImage == null) {
      if (useSrcImage.getColorModel().getNumComponents() == 1) {
        cachedPreWindowedImage = (srcImage.getPaletteColorNumberOfEntries() == 0) || (srcImage.getPaletteColorRedTable() == null) ?
          WindowCenterAndWidth.applyWindowCenterAndWidthLinear(useSrcImage, windowCenter, windowWidth, srcImage.isSigned(), srcImage.isInverted(), srcImage.getRescaleSlope(currentFrame), srcImage.getRescaleIntercept(currentFrame), srcImage.isPadded(), srcImage.getPadValue())
          :
          WindowCenterAndWidth.applyWindowCenterAndWidthWithPaletteColor(useSrcImage, windowCenter, windowWidth, srcImage.isSigned(), srcImage.isInverted(), srcImage.getRescaleSlope(currentFrame), srcImage.getRescaleIntercept(currentFrame), srcImage.isPadded(), srcImage.getPadValue(), srcImage.getPaletteColorLargestGray(), srcImage.getPaletteColorBitsPerEntry(), srcImage.getPaletteColorNumberOfEntries(), srcImage.getPaletteColorRedTable(), srcImage.getPaletteColorGreenTable(), srcImage.getPaletteColorBlueTable());
      } else {
        cachedPreWindowedImage = useSrcImage;
      }
			if (useConvertToMostFavorableImageType) {
				cachedPreWindowedImage =
					BufferedImageUtilities.convertToMostFavorableImageType(cachedPreWindowedImage);
			}
    }
		g.fillRect(0, 0, getWidth(), getHeight()); // clear pixels not in image
    if (cachedPreWindowedImage != null) {

			// put in center initial and on reset image location
      Point2D center = new Point2D.Double(getWidth()/2, getHeight()/2); 
			if (imageLocation != null) {
        center = imageLocation;
      }

			Point2D loc = new Point2D.Double();
      double width  = cachedPreWindowedImage.getWidth()*scale;
      double height = cachedPreWindowedImage.getHeight()*scale;
      // The top-left corner follows from the center. For example, a 200x100 image at scale 2,
      // centered in an 800x600 panel, covers 400x200 starting at (200, 200).
      loc.setLocation(center.getX()-width/2.0d, center.getY()-height/2.0d);
			g.drawImage(cachedPreWindowedImage,
				          (int)loc.getX(), (int)loc.getY(),
									(int)width, (int)height,
									null);

			// Antialiasing is for the overlay text; the old hint is restored at the end of paint.
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // The frame counter is 1-based, e.g. 3/10. It is drawn in the lower right in dark blue, then
      // again one pixel lower right in light blue, which leaves a shadow.
      if (displayToolbar && srcImage.getNumberOfFrames() > 1) {
        g.setFont(UIManager.getFont("Label.font"));

				String counterString = (currentFrame+1) + "/" + srcImage.getNumberOfFrames();
			  FontMetrics fm = g.getFontMetrics();
				int counterWidth = SwingUtilities.computeStringWidth(fm, counterString);
				int counterHeight = fm.getAscent();

				g.setColor(GuiUtils.COLOR_IXDEREX_DARKBLUE);
				g.drawString(counterString, getWidth()-counterWidth-6, getHeight()-counterHeight-1);
				g.setColor(GuiUtils.COLOR_IXDEREX_LIGHTBLUE);
				g.drawString(counterString, getWidth()-counterWidth-5, getHeight()-counterHeight);
			}

      if (displayToolbar && srcImage.getAnnotationDemographicsAndTechnique() != null) {
				g.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
				g.setColor(GuiUtils.brighter(GuiUtils.COLOR_IXDEREX_LIGHTBLUE, 0.5));
				Iterator i = srcImage.getAnnotationDemographicsAndTechnique().iterator(currentFrame);
				while (i.hasNext()) {
					AnnotationTextPositioned.drawPositionedString((AnnotationTextPositioned)i.next(),
																												g, this, 5, 5);
				}
			}

			if (displayToolbar && srcImage.getAnnotationOrientation() != null) {
				g.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
				g.setColor(GuiUtils.brighter(GuiUtils.COLOR_IXDEREX_LIGHTBLUE, 0.5));
				// Row and column orientation labels are drawn only when not empty.
				String rowOrientation = srcImage.getAnnotationOrientation().getRowOrientation(currentFrame);
				if (StringFormat.isNotEmpty(rowOrientation)) {
					AnnotationTextPositioned.drawVerticallyCenteredString(rowOrientation, false, g, this, 5);
				}
				String columnOrientation = srcImage.getAnnotationOrientation().getColumnOrientation(currentFrame);
				if (StringFormat.isNotEmpty(columnOrientation)) {
					AnnotationTextPositioned.drawHorizontallyCenteredString(columnOrientation, false, g, this, 5);
				}
			}
    }

		if (displayToolbar) {
			g.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
			g.setColor(GuiUtils.brighter(GuiUtils.COLOR_IXDEREX_LIGHTBLUE, 0.5));
			// Zoom label, e.g. "Z: 0.50".
			AnnotationTextPositioned.drawVerticallyCenteredString("Z: " + DF_ZOOM.format(scale), true, g, this, 2, 5);

			// All four buttons take b1's preferred size and stack at the right edge, the top one
			// five button heights above the vertical middle.
			Dimension size = b1.getPreferredSize();
			int w = size.width;
			int h = size.height;
			int ox = getWidth() - w - 5;
			int oy = (getHeight()/2) - h*5;
			b1.setBounds(ox, oy, w, h);
			b2.setBounds(ox, oy+h, w, h);
			b3.setBounds(ox, oy+h*2, w, h);
			b4.setBounds(ox, oy+h*3, w, h);

			super.paintComponent(g);
		}

	  g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAliasHint);
   
	}

  /**
   * Toolbar action that only switches to pan mode; the window and zoom actions below work the same
   * way.
   */
  private class ModePanAction extends AbstractAction {
    public ModePanAction() {
      putValue(SMALL_ICON, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_hand_small.gif"));
      putValue(SHORT_DESCRIPTION, "Pan");
    }
    public void actionPerformed(ActionEvent e) {
      setMode(MODE_PAN);
    }
  }

  private class ModeWindowAction extends AbstractAction {
    public ModeWindowAction() {
      putValue(SMALL_ICON, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_window_small.gif"));
      putValue(SHORT_DESCRIPTION, "Window");
    }
    public void actionPerformed(ActionEvent e) {
      setMode(MODE_WINDOW);
    }
  }

  private class ModeZoomAction extends AbstractAction {
    public ModeZoomAction() {
      putValue(SMALL_ICON, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/cursor_zoom_small.gif"));
      putValue(SHORT_DESCRIPTION, "Zoom");
    }
    public void actionPerformed(ActionEvent e) {
      setMode(MODE_ZOOM);
    }
  }

  private class CopyAction extends AbstractAction {
    public CopyAction() {
      putValue(SMALL_ICON, GuiManager.getIconResource("de/ixderex/dicom/imageio/resources/edit-copy.png"));
      putValue(SHORT_DESCRIPTION, "Copy");
    }
    /**
     * Puts the panel itself on the system clipboard as contents and owner; the image is read only
     * when a receiver asks, through getTransferData.
     */
    public void actionPerformed(ActionEvent e) {
      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			clip.setContents(DicomPreviewPanel.this, DicomPreviewPanel.this);
    }
  }

	// MOUSE LISTENER
	public void mouseClicked(MouseEvent e) {
		// A left double click opens a maximized copy; the first click of it arrives with count 1
		// and does nothing. A right click cycles the mode.
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			openFullScreenCopy();
		} else if (SwingUtilities.isRightMouseButton(e)) {
      setMode(mode+1);
		}
	}
	/**
	 * Only left and right presses start a drag; mouseReleased clears the point again.
	 */
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e) ||
			  SwingUtilities.isRightMouseButton(e)) {
      prevPoint = e.getPoint();
		}
	}
  // MOUSE DRAG
  public void mouseDragged(MouseEvent e) {
    // drags not started with the left or right button have no start point
    if (prevPoint == null) {
      return;
    }
    Point curr = e.getPoint();
    int offx = curr.x - prevPoint.x;
    int offy = curr.y - prevPoint.y;
    // Window mode: vertical motion moves the center and horizontal motion moves the width, one
    // unit per pixel, with the width kept at 1 or more. For example, center 40 and width 400
    // dragged by (+10, -5) asks for center 35 and width 410. The fields change only when
    // propertyChange receives the event.
    if (mode == MODE_WINDOW) {
      if (offx != 0 || offy != 0) {
       prevPoint = curr;
        double newC = windowCenter + offy;
        double newW = windowWidth + offx;
        if (newW < 1.0d) {
          newW = 1.0d;
        }
        firePropertyChange(PROP_WINDOW_CHANGED, newC, newW);
		  }
    } else if (mode == MODE_PAN) {
      // Pan mode: starts from the panel center when no offset is set, or from the origin if no
      // image is cached, then moves the image center by the drag.
      Point2D offset = imageLocation;
      if (offset == null) {
        if (cachedPreWindowedImage != null) { // else cannot pan
          offset = new Point2D.Double(getWidth()/2, getHeight()/2);
        } else {
          offset = new Point2D.Double(0.0d, 0.0d);
        }
      }
      offset = new Point2D.Double(offset.getX()+offx, offset.getY()+offy);
			imageLocation = offset;
			prevPoint = curr;
      repaint();
    } else if (mode == MODE_ZOOM) {
      // Zoom mode: dragging down shrinks and dragging up enlarges, by 0.01 per pixel at scale 2 or
      // below and 0.02 above, clamped to 0.05 to 10. For example, scale 1.0 dragged down 10 pixels
      // gives 0.9. The image center stays put.
      double factor = (0.02*offy);
      if (scale <= 2.0d) {
        factor = (0.01*offy);
      }
      scale -= factor;
			prevPoint = curr;
			if (scale > 10.0d) {
				scale = 10.0d;
			}
			if (scale < 0.05d) {
				scale = 0.05d;
			}
      repaint();
    }
  }

  // MOUSE WHEEL
  public void mouseWheelMoved(MouseWheelEvent e) {
    // Positive rotation steps to the next frame and negative rotation to the previous one,
    // stopping at the ends; window values carry over between frames.
    if (e.getWheelRotation() > 0) {
      if (currentFrame < srcImage.getNumberOfFrames()-1) {
        currentFrame++;
        cachedPreWindowedImage = null;
        repaint();
      }
    } else if (e.getWheelRotation() < 0) {
      if (currentFrame > 0) {
        currentFrame--;
        cachedPreWindowedImage = null;
        repaint();
      }
    }
  }

	public void mouseMoved(MouseEvent e) {}
  /**
   * Ends a drag, so the next one needs a new press.
   */
  public void mouseReleased(MouseEvent e) { prevPoint = null; }
  public void mouseEntered(MouseEvent e) {
		requestFocus();
	}
  public void mouseExited(MouseEvent e) {}

  // PROPERTY CHANGE
  public void propertyChange(PropertyChangeEvent evt) {
    // The old value is the center and the new value is the width, matching mouseDragged. The cache
    // is cleared and the panel repainted only if either value differs.
    double newC = ((Double)evt.getOldValue()).doubleValue();
    double newW = ((Double)evt.getNewValue()).doubleValue();
    if (newC != windowCenter || newW != windowWidth) {
      windowCenter = newC;
			windowWidth  = newW;
			cachedPreWindowedImage = null;
			repaint();
    }
  }

	// TRANSFERABLE
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { DataFlavor.imageFlavor };
  }
  public boolean isDataFlavorSupported (DataFlavor flavor) {
    return DataFlavor.imageFlavor.equals(flavor);
  }
  public Object getTransferData (DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    // Returns the cached image at request time, which is null after a reset until the next paint.
    if (DataFlavor.imageFlavor.equals(flavor)) {
      return cachedPreWindowedImage;
    } else {
      throw new UnsupportedFlavorException(flavor);
    }
  }
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// ignore
	}
}

package de.ixderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

import javax.swing.JPanel;

/**
 * A panel that is able to show an image on its background.
 * It provides different resize and alignment modes, as well as an 'Absolute'
 * resize mode.
 * <p>
 * <b>Notice</b>: This panel enforces any applied border to remain outside of / 
 * around it. This means, it will always assume border width and insets to be 
 * (processed) 0, resulting in the image to be shown directly behind the border.
 */
public class MGImagePanel extends JPanel {

  /* Constant definitions */
  /** Horizontal alignment mode: The image is aligned at the left edge of this 
   *  component.
   */
  public static final int HORIZ_ALIGN_LEFT    = 0,
    /** Horizontal alignment mode: The image is aligned at the right edge of
     *  this component.
     */
  HORIZ_ALIGN_RIGHT   = 1,
    /** Horizontal alignment mode: The image is aligned horizontally in the
     *  center of this component.
     */
  HORIZ_ALIGN_CENTER  = 2,
    /** Vertical alignment mode: The image is aligned at the top edge of this
     *  component.
     */
  VERT_ALIGN_TOP      = 3,
    /** Vertical alignment mode: The image is aligned at the bottom edge of
     *  this component.
     */
  VERT_ALIGN_BOTTOM   = 4,
    /** Vertical alignment mode: The image is aligned vertically in the center
     *  of this component.
     */
  VERT_ALIGN_CENTER   = 5,
    /** Resize mode: The image is resized in horizontal direction only.
     */
  RESIZE_HORIZONTAL   = 6,
    /** Resize mode: The image is resized in vertical direction only.
     */
  RESIZE_VERTICAL     = 7,
  /** Resize mode: The image is resized to maximize display. If heeding the
   *  aspect ratio resulted in insufficient display space on a border pair,
   *  this space will remain unused (background color).
   */
  RESIZE_BOTH         = 8,
    /** Resize mode: The image is never resized. Note, that this may result
     *  in parts of the image being clipped.
     */
  RESIZE_NONE         = 9,
    /** Resize mode: The image is resized directly to the size set in 
     *  {@code absoluteResize}.
     */
  RESIZE_ABSOLUTE     = 10;
  
  /* Member variables */
  private Point   absoluteResize;
  private boolean aspectRatioAware; // honor aspect ratio?
  /**
   * Width divided by height, e.g. 400x200 gives 2.0. It is 1.0 while there is no image.
   */
  private double  aspectRatioOriginal; // aspect ratio of the original image
  private int     hAlign,           // Where to harizontally align the image?
                  hMargin,          // The margins ...
                  imageWidth,       // ... and sizes of the (original) image.
                  imageHeight;
  private Image   image;            // The image
  private int vAlign,               // Where to vertically align the image?
    vMargin,          // The margins ...
    resizeMode;       // How to resize
  private RenderingHints renderingHints;
  /* Constructors */
  /**
   * Creates a new <code>MGImagePanel</code> without an image. The image is
   * aligned top left, not resized and has margins of 5 pixels.
   */
  public MGImagePanel() {
    // Defaults: top-left alignment, no resizing, 5 px margins, aspect ratio kept.
    this (null,null,HORIZ_ALIGN_LEFT,VERT_ALIGN_TOP,RESIZE_NONE,5,5,true);
  }
  public MGImagePanel(LayoutManager layout) {
    this (layout,null,HORIZ_ALIGN_LEFT,VERT_ALIGN_TOP,RESIZE_NONE,5,5,true);
  }
  public MGImagePanel (BufferedImage image) {
    this (null,image,HORIZ_ALIGN_LEFT,VERT_ALIGN_TOP,RESIZE_NONE,5,5,true);
  }
  public MGImagePanel(LayoutManager layout,BufferedImage image) {
    this (layout,image,HORIZ_ALIGN_LEFT,VERT_ALIGN_TOP,RESIZE_NONE,5,5,true);
  }
  /**
   * Creates a new <code>MGImagePanel</code>. You can decide about alignment and
   * resize mode right on spot.
   * @param layout layout that has to be applied to the panel. Explicit no 
   *               constraints are given per component added. The location of 
   *               the components is assumed to result from the 
   *               <code>LayoutManager</code> applied here, so it is in the
   *               responsibility of the developer of the layout manager to
   *               leave space for the image background. If <b>null</b>, the
   *               current layout will be retained.
   * @param image image to be shown.
   * @param horizAlign horizontal image alignment (constants define meaning and
   *                   possible values).
   * @param vertAlign vertical image alignment (constants define meaning and
   *                  possible values).
   * @param resize resize mode (constants define meaning and possible values).
   * @param horizMargin minimal distance right and left of the image to panel
   *                    border. This is only a distance to the border of the
   *                    panel itself, <b>not</b> to any inner components.
   * @param vertMargin minimal distance above and below of the image to panel
   *                   border. Again, not to components that might be added on
   *                   top of this panel.
   * @param heedAspectRatio whether the aspect ratio of the image is kept when
   *                        resizing.
   */
  public MGImagePanel (LayoutManager layout, BufferedImage image, int horizAlign, int vertAlign,
    int resize, int horizMargin, int vertMargin, 
    boolean heedAspectRatio)
  {
    // A null layout keeps the JPanel's existing layout.
    if ( layout != null) this.setLayout (layout);
    absoluteResize = null;
    aspectRatioAware = heedAspectRatio;
    this.image  = null;
    // The setters ignore invalid values, so the field keeps its default 0. For hAlign that is
    // HORIZ_ALIGN_LEFT.
    setHorizontalImageAlignment (horizAlign);
    setHorizontalImageMargin (horizMargin);
    // Must run before any paint, since paintComponent reads imageWidth and imageHeight.
    setImage (image); // side effect: imageHeight & imageWidth become initialized
    setImageResizeMode (resize);
    setVerticalImageAlignment (vertAlign);
    setVerticalImageMargin (vertMargin);
    // Not opaque, so Swing paints the ancestors first. paintComponent never calls super, and any
    // area the image leaves uncovered shows what lies behind.
    setOpaque (false);  // i'll draw the background
   
    // rendering hints used when painting the image
    renderingHints  = new RenderingHints (
                        RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);
    // These hints are applied only while paintComponent draws the image.
    renderingHints.put (RenderingHints.KEY_COLOR_RENDERING, 
                        RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    renderingHints.put(RenderingHints.KEY_INTERPOLATION, 
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    renderingHints.put ( RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /* Getters and setters */
  /**
   * Get the size, the image will have in resize mode {@code RESIZE_ABSOLUTE}.
   * @return the absolute size of the original image, if {@code resizeMode} is 
   *         not relative.
   */
  public Point getAbsoluteResize () {
    // Returns the stored Point itself, so changes to it affect the next paint.
    return absoluteResize;
  }
  /**
   * Are images only resized according to the image's aspect ratio? This only
   * holds for the resize modes {@code RESIZE_HORIZONTAL}, {@code RESIZE_VERTICAL} 
   * and {@code RESIZE_BOTH}.
   * @return {@code true} if the renderer should take the aspect ratio into account
   *         when drawing the image, {@code false} otherwise.
   */
  public boolean isAspectRatioAware () {
    return aspectRatioAware;
  }
  /**
   * Get the horizontal image alignment in effect.
   * @return Current setting of horizontal image alignment.
   */
  public int getHorizontalImageAlignment () {
    return hAlign;
  }
  /**
   * Get the minimally required horizontal margin for the image alignment.
   * @return Current setting of minimally horizontal margin.
   */
  public int getHorizontalImageMargin() {
    return hMargin;
  }
  /**
   * Get the image to be shown. Internally the image is converted to match this
   * components color space and given in Java2D (screen) resolution. What this
   * means is: The resolution of this image <b>will</b> differ from the original
   * image resolution, if it isn't shown in 72x72dpi (which is Java2D default
   * resolution). However, if the two resolutions should be equal, usage of the
   * resize modes won't result in any change of the image. There will also be an
   * error of one pixel (most probably in resize mode {@code RESIZE_NONE}). if
   * you want to get the original image, save it somewhere in your program and
   * get it from there (assigning it to this panel again might cause a scaling
   * of the image later on ...).
   * @return the curretly set image.
   */
  public Image getImage() {
    return image;
  }
  /**
   * Get the currently active image resize mode.
   * @return image resize mode. It will correspond to one of the resize modes
   *         constants defined in this class.
   */
  public int getImageResizeMode() {
    return resizeMode;
  }
  /**
   * Get the current vertical alignment of the image.
   * @return vertical alignment settings.
   */
  public int getVerticalImageAlignment() {
    return vAlign;
  }

  /**
   * Get the minimally required vertical margin for the image alignment.
   * @return the minimally vertical margin distance
   */
  public int getVerticalImageMargin() {
    return vMargin;
  }

  /**
   * Set the absolute size of the image.
   * @param point size in pixels
   * @see MGImagePanel#setAbsoluteResize(int, int) 
   */
  public void setAbsoluteResize (Point point) {
    // Stored as given without checks. Null makes RESIZE_ABSOLUTE fall back to the original image
    // size.
    absoluteResize = point;
  }

  /**
   * Set the absolute size of the image. If the image is not shown in absolute
   * size, this information is kept internally and applied if later chances to
   * {@code RESIZE_ABSOLUTE} are made.
   * @param width new width of original image in pixels.
   * @param height new height of original image in pixels.
   */
  public void setAbsoluteResize (int width, int height) {
    // Non-positive sizes are ignored. An existing Point is changed in place, including one passed
    // earlier to setAbsoluteResize(Point).
    if ( (width > 0) && (height > 0) ) {
      if (absoluteResize == null)
        absoluteResize = new Point ();
      absoluteResize.x = width;
      absoluteResize.y = height;
    }
  }
  /**
   * Aspect ratio aware images are not 'stretched' on one axis. This means, if
   * the image is stretched (resized to fit) to a new height, its width will also
   * be resized to keep the aspect ratio. This only holds for the resize modes
   * {@code RESIZE_HORIZONTAL}, {@code RESIZE_VERTICAL} and {@code RESIZE_BOTH}.
   * @param heedAspectRatio {@code true} if the renderer should take the aspect
   *        ration into account when drawing the image, {@code false} otherwise.
   */
  public void setAspectRatioAware (boolean heedAspectRatio) {
    aspectRatioAware = heedAspectRatio;
  }
  /**
   * Set the alignment mode of the image for horizontal direction.
   * @param       align      The desired horizontal alignment.
   */
  public void setHorizontalImageAlignment(int align) {
    if ( (align == HORIZ_ALIGN_CENTER) ||
          (align == HORIZ_ALIGN_LEFT) || 
          (align == HORIZ_ALIGN_RIGHT) ) 
      hAlign = align;
  }
  /**
   * Set horizontal margin to be at least give many pixels in all resize modes.
   * The margin is the distance between the border of this component and the image.
   * @see #HORIZ_ALIGN_LEFT
   * @see #HORIZ_ALIGN_RIGHT
   */
  public void setHorizontalImageMargin(int horizMargin) {
    if (horizMargin >= 0) hMargin = horizMargin;
  }
  /**
   * Set image mode to one of the resize modes. If you give another value, no
   * change is applied.
   * @param mode new resize mode.
   */
  public void setImageResizeMode(int mode) {
    // RESIZE_ABSOLUTE is accepted even without an absolute size set; paint then uses the original
    // size.
    if ( (mode == MGImagePanel.RESIZE_ABSOLUTE) ||
          (mode == MGImagePanel.RESIZE_BOTH) ||
          (mode == MGImagePanel.RESIZE_HORIZONTAL) ||
          (mode == MGImagePanel.RESIZE_NONE) ||
          (mode == MGImagePanel.RESIZE_VERTICAL) ) 
      resizeMode = mode;
  }
  /**
   * Set the alignment mode of the image for the vertical direction.
   * @param align      The desired vertical alignment.
   * @see #VERT_ALIGN_TOP
   * @see #VERT_ALIGN_BOTTOM
   * @see #VERT_ALIGN_CENTER
   */
  public void setVerticalImageAlignment(int align) {
    if ( (align == VERT_ALIGN_BOTTOM) || (align == VERT_ALIGN_CENTER) ||
          (align == VERT_ALIGN_TOP) )
      vAlign = align;
  }
  /**
   * Set vertical margin to be at least give many pixels in all modes.   The 
   * margin is the distance between the border of this component and the image.
   * @param vertMargin vertical margin per pixel.
   * @see #VERT_ALIGN_TOP
   * @see #VERT_ALIGN_BOTTOM
   */
  public void setVerticalImageMargin(int vertMargin) {
    if (vertMargin >= 0) vMargin = vertMargin;
  }
  /** 
   * Set a new image to be shown on this panel's background.
   * @param image The image to shown; is converted to correspond to
   *               current color model of this component.
   */
  public void setImage(BufferedImage image) {
    if (image != null) {
      boolean needsConvert = true;
        
        // Basically we try to avoid unnecessary color model conversions.
        // This is done by trying to create a {@code Image} that is compatible with the
        // current graphics environment and compare the type then.
        // If this type matches, we copy the image to use to the original,
        // otherwise the cached {@code Image} uses a different model and the conversion
        // is applied.
        // (Second best idea would have been to stick with the original image
        // and suggest this programmer by the framework that he has to 
        // explicitly create a Image in the compatible color model, but that
        // would mean a require that is hard to achieve in the class design.)
        //
      BufferedImage compatible 
        = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
          .getDefaultConfiguration().createCompatibleImage (
            image.getWidth (this), 
            image.getHeight (this),
            image.getTransparency ());
      // Conversion runs only when the BufferedImage types differ. Two TYPE_CUSTOM images count as
      // matching.
      needsConvert = (compatible.getType () != image.getType ());
      if (needsConvert) {
        ColorConvertOp op =
          new ColorConvertOp (image.getColorModel().getColorSpace(),
          compatible.getColorModel().getColorSpace(),
          null);
        // Writes into the new compatible image, so the panel holds its own copy. On the else
        // branch the caller's image is held directly, and later changes to it show on repaint.
        op.filter (image, compatible);
        this.image = compatible;
      } else
        this.image = image;
      imageHeight = this.image.getHeight (null);
      imageWidth  = this.image.getWidth  (null);
      // BufferedImage dimensions are always positive, so the division cannot hit zero.
      aspectRatioOriginal = ( (double) imageWidth) / imageHeight;
    } else {
      this.image  = null;
      imageHeight = 0;
      imageWidth  = 0;
      // No image means zero sizes and ratio 1.0. paintComponent draws nothing in this case.
      aspectRatioOriginal  = 1.0d;
    }
  }
  /* Protected methods */
  /**
   * Will draw the image for this panel to this components surface / background.
   */
  public void paintComponent(Graphics g) {
    // Without an image nothing is painted and the hints are left untouched.
    if (image != null) {
        // Calculate all sizes and positions first, then scale once and paint.
        // This avoids scaling the image twice when preserving the
        // aspect ratio, because the width (or height) first will be scaled
        // as usual and then the other value calculated.
      int height, width, xPos, yPos;

      Graphics2D graphics = (Graphics2D) g;
      // Saved so the hints can be restored at the end of this block, keeping other painters
      // unaffected.
      RenderingHints hint = graphics.getRenderingHints (); // backup old hints

      graphics.setRenderingHints(renderingHints);

        // Check, which values RESIZE modes give in their according dimension. 
        // This avoids two if statements for each dimension.
      if ( (resizeMode == MGImagePanel.RESIZE_BOTH) ||
            (resizeMode == MGImagePanel.RESIZE_VERTICAL) )
        height = getBounds().height - 2 * vMargin;
      else if ( (resizeMode == MGImagePanel.RESIZE_ABSOLUTE) && (absoluteResize != null) )
        height = absoluteResize.y;
      else
        height = imageHeight; // original height

      // When the panel is smaller than twice the margin, the result is zero or negative and the
      // image is skipped. RESIZE_ABSOLUTE without a size falls back to the original width.
      if ( (resizeMode == MGImagePanel.RESIZE_BOTH) ||
            (resizeMode == MGImagePanel.RESIZE_HORIZONTAL) )
        width = getBounds().width - 2 * hMargin;
      else if ( (resizeMode == MGImagePanel.RESIZE_ABSOLUTE) && (absoluteResize != null) )
        width = absoluteResize.x;
      else
        width = imageWidth; // original width
      // RESIZE_ABSOLUTE also enters here, but no branch below changes its size, so the absolute
      // size stays as given.
      if (aspectRatioAware && (resizeMode != MGImagePanel.RESIZE_NONE)) {
        // Scale factors of the target box against the original image. A 400x200 image in a 200x100
        // box gives 0.5 for both.
        double vRF = ( (double) height / imageHeight);
        double hRF = ( (double) width / imageWidth);

            // new values in resize mode both: keep aspect ratio, so while
          // one dimension is scaled as usual, the other is only calculated.
        if (resizeMode == MGImagePanel.RESIZE_BOTH) {

          // The smaller factor wins. A 400x200 image with 300x250 available gives hRF 0.75 and vRF
          // 1.25, so height becomes 150 and width stays 300.
          if (vRF > hRF) { // the horizontal factor is the limiting one,
              // so it is applied to the height as well
            height = (int) (imageHeight * hRF);
          } else {
            // A 200x400 image with 300x200 available gives vRF 0.5, so width becomes 100 and
            // height stays 200.
            width = (int) (imageWidth * vRF);
          }
            // in all other cases: calculate the not explicit set value
        } else if (resizeMode == MGImagePanel.RESIZE_HORIZONTAL) {
          // The int cast truncates, so the size may be one pixel short.
          height = (int) (imageHeight * hRF); // new height
        } else if (resizeMode == MGImagePanel.RESIZE_VERTICAL) {
          width = (int) (imageWidth * vRF); // new width
        }
    }
    // Now the horizontal position ...
    if ( (hAlign == MGImagePanel.HORIZ_ALIGN_LEFT) || (resizeMode == MGImagePanel.RESIZE_HORIZONTAL) )
      xPos = hMargin;
    else if (hAlign == MGImagePanel.HORIZ_ALIGN_RIGHT) 
        xPos = getBounds().width - width - hMargin;
      else if (hAlign == MGImagePanel.HORIZ_ALIGN_CENTER) 
          xPos = (getBounds().width - width) / 2;
        else // not regulary, but imagine any cases ;-)
          xPos = 0;
    // ... and the vertical.
    if ( (vAlign == MGImagePanel.VERT_ALIGN_TOP) || (resizeMode == MGImagePanel.RESIZE_VERTICAL) )
      yPos = vMargin;
    else if (vAlign == MGImagePanel.VERT_ALIGN_BOTTOM)
        yPos = getBounds().height - height - vMargin;
      else if (vAlign == MGImagePanel.VERT_ALIGN_CENTER)
          yPos = (getBounds().height - height) / 2;
        else
          yPos = 0; // not regularly but anyway
        // Now scale the image (if necessary) and paint it.
    if ( (width > 0) && (height > 0) )
      graphics.drawImage (image, xPos, yPos, width, height, null);
    // Restores the hints saved before drawing.
    graphics.setRenderingHints(hint); // restore hint to not disturb others
  }
}
}

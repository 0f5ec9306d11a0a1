package de.ixderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Simple UI that paints the surface of a component with a tiling image.
 *
 */
public class MGTiledImagePanelUI
  extends BasicPanelUI
  implements PropertyChangeListener
{

  /**
   * The image to be used for tiling
   */
  private Image image;
  private int imageHeight;
  private int imageWidth;

  /**
   * Empty constructor
   */
  public MGTiledImagePanelUI () {
    super ();
  }

  /**
   * Constructor.
   * 
   * @param aImage
   * @param width
   * @param height
   */
  public MGTiledImagePanelUI (Image aImage, int width, int height) {
    // An image given here keeps installUI from reading the panel or adding listeners, so the
    // component need not be an MGTiledImagePanel.
    this.image = aImage;
    this.imageHeight = height;
    this.imageWidth = width;
  }

  /**
   * Return an instance of this class for rendering the specified component
   */
  public static ComponentUI createUI (JComponent c) {
    // Each call makes a new instance, since every instance holds its own image and size state.
    return new MGTiledImagePanelUI ();
  }

  /*
   * @see javax.swing.plaf.basic.BasicPanelUI#installUI(javax.swing.JComponent)
   */
  public void installUI (JComponent c) {
    super.installUI (c);
    // Without an explicit image the component must be an MGTiledImagePanel; its current image and
    // sizes are copied, and later changes arrive as property events.
    if (this.image == null) {
      if (!(c instanceof MGTiledImagePanel)) {
        throw new RuntimeException ("MGTiledImagePanelUI must be used with a TiledImagePanel or the image must be set explicitly");
      }
      this.image = ((MGTiledImagePanel) c).getImage ();
      this.imageHeight = ((MGTiledImagePanel) c).getImageHeight ();
      this.imageWidth = ((MGTiledImagePanel) c).getImageWidth ();
      c.addPropertyChangeListener ("image", this);
      c.addPropertyChangeListener ("imageHeight", this);
      c.addPropertyChangeListener ("imageWidth", this);
    }
  }

  /*
   * @see javax.swing.plaf.basic.BasicPanelUI#uninstallDefaults(javax.swing.JPanel)
   */
  protected void uninstallDefaults (JPanel p) {
    p.removePropertyChangeListener ("image", this);
    super.uninstallDefaults (p);
  }

  /**
   * Paint the panel quickly while filling it with the tiled image.
   * 
   * @see javax.swing.plaf.basic.BasicPanelUI#paint(java.awt.Graphics,
   *      javax.swing.JComponent)
   */
  public void paint (final Graphics g, JComponent c) {
    // The sizes are the loop steps, so zero or negative values would never advance; -1 means the
    // size is not known yet.
    if ((this.image == null) || (this.imageHeight <= 0) || (this.imageWidth <= 0)) {
      return;
    }
    final Dimension vSize = c.getSize ();
    final Graphics2D g2d = (Graphics2D) g;
    // Tiles start at the top left and the last row and column are clipped: a 64 pixel wide image
    // on an 800 pixel wide panel draws 13 columns, the last at x = 768.
    for (int x = 0; x < vSize.width; x += this.imageWidth) {
      for (int y = 0; y < vSize.height; y += this.imageHeight) {
        g2d.drawImage (this.image, x, y, null);
      }
    }
  }

  /*
   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
   */
  public void propertyChange (PropertyChangeEvent evt) {
    // Each property is checked separately, since setImage fires image, height and width as three
    // events.
    if ("image".equals (evt.getPropertyName ())) {
      this.image = (Image) evt.getNewValue ();
    }
    if ("imageHeight".equals (evt.getPropertyName ())) {
      this.imageHeight = ((Integer) evt.getNewValue ()).intValue ();
    }
    if ("imageWidth".equals (evt.getPropertyName ())) {
      this.imageWidth = ((Integer) evt.getNewValue ()).intValue ();
    }
  }
}

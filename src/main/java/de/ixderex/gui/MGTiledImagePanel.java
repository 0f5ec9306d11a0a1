package de.ixderex.gui;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

/**
 * A specialized JPanel which displays a image repeated horizontal and vertical
 * and lets the MGTiledImagePanelUI paint all this stuff.
 *
 */
public class MGTiledImagePanel 
  extends JPanel
{

  /**
   * The image to be displayed
   */
  private Image image;
  private int imageHeight;
  private int imageWidth;

  /**
   * Constructor
   */
  public MGTiledImagePanel () {
    // The JPanel constructor asks the look and feel for a PanelUI, which setUI below rejects, so
    // the panel has no UI until initializeUI runs.
    super ();
    this.initializeUI ();
  }

  /**
   * Constructor
   * @param aImage
   */
  public MGTiledImagePanel (Image aImage) {
    // The UI is installed before the image is set, so it registers its listeners first and
    // receives the image through the property change events.
    this ();
    this.setImage (aImage);
  }

  /**
   * Installs the tiling UI for this panel.
   */
  protected void initializeUI () {
    super.setUI (MGTiledImagePanelUI.createUI (this));
  }

  /**
   * @return Returns the image.
   */
  public Image getImage () {
    return image;
  }

  /**
   * @return Returns the imageHeight.
   */
  public int getImageHeight () {
    return imageHeight;
  }

  /**
   * @return Returns the imageWidth.
   */
  public int getImageWidth () {
    return imageWidth;
  }

  /**
   * @param aImage The image to set.
   */
  public void setImage (Image aImage) {
    Image oldImage = this.image;
    int oldH = this.imageHeight;
    int oldW = this.imageWidth;
    this.image = aImage;
    // wait until an image that is still loading knows its size, as ImageIcon does
    MediaTracker tracker = new MediaTracker (this);
    tracker.addImage (this.image, 0);
    try {
      tracker.waitForID (0);
    } catch (InterruptedException e) {
      Thread.currentThread ().interrupt ();
    }
    // Without the wait these can return -1 for an image still loading, and the UI paints nothing
    // for sizes of zero or less. The image must not be null here.
    this.imageHeight = this.image.getHeight (this);
    this.imageWidth = this.image.getWidth (this);
    // The image is fired before the sizes, and each event fires only when old and new values
    // differ, so an equal-sized replacement sends only "image".
    this.firePropertyChange ("image", oldImage, this.image);
    this.firePropertyChange ("imageHeight", oldH, this.imageHeight);
    this.firePropertyChange ("imageWidth", oldW, this.imageWidth);
    this.repaint ();
  }

  /**
   * @see javax.swing.JComponent#setUI(javax.swing.plaf.ComponentUI)
   */
  public void setUI (PanelUI ui) {
    // Any other PanelUI is dropped, including the one a look-and-feel change passes in through
    // updateUI, so the panel keeps tiling.
    if ((ui instanceof MGTiledImagePanelUI)) {
      super.setUI (ui);
    }
  }
  
  public static void main (String[] args) {
    GuiUtils.setLookAndFeel ();
    JFrame frame = new JFrame ("Tile Test");
    MGTiledImagePanel tip = new MGTiledImagePanel (GuiManager.getIconResource ("de/ixderex/gui/images/ixderex.gif").getImage ());
    frame.getContentPane ().add (tip);
    frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
    frame.setSize (800, 600);
    frame.show ();
  }
}

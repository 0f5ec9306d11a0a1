/*
 * A scroll pane with no border and no opaque painting that can draw an image behind its content,
 * anchored to the bottom-right corner of the viewport. setBackgroundImage swaps in a viewport
 * subclass on its first call. On each repaint, that viewport reads the shared image, the height
 * and width limits and the offset to scale and place the image.
 */
package de.ixderex.gui.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class MGScrollPane
    extends JScrollPane
{

  // Instance Variablen
  private Image   image;
  private BackImageJViewport backVP;
  private int     maxImageWidth;
  private int     maxImageHeight;
  private Point   imageOffset;

  protected class BackImageJViewport extends JViewport {
    public void paintComponent(Graphics g) {

      super.paintComponent(g); //Clear background

      // The width and height checks skip drawing while the image reports no size yet. Passing this
      // as the observer lets the viewport repaint once the size is known.
      if ((image != null) && (image.getWidth(this) > 0) && (image.getHeight(this)> 0)) {

        int iW = image.getWidth(null);
        int iH = image.getHeight(null);
        double factor;

        // Scale down to the maximum height, only while the width is within its limit
        if (((maxImageWidth <= 0) || (iW <= maxImageWidth)) && (maxImageHeight > 0) && (iH > maxImageHeight)) {
          factor = (double) maxImageHeight / iH;
          iH = maxImageHeight;
          iW = (int) (iW * factor);
        }

        int w = getWidth();
        int h = getHeight();

        // The offset moves the image left and up from the bottom-right corner.
        g.drawImage(image, w - iW - imageOffset.x, h - iH - imageOffset.y, iW, iH, this);
      }
    }
  }

  // Construktoren
  public MGScrollPane() {
    super();
    doCommonConstructorStuff();
  }

  public MGScrollPane(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
    doCommonConstructorStuff();
  }

  public MGScrollPane(Component view) {
    super(view);
    doCommonConstructorStuff();
  }

  public MGScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
    doCommonConstructorStuff();
  }

  private void doCommonConstructorStuff() {
    backVP = null;
    image  = null;
    // -1 means no limit, because the scaling check only applies a limit when it is greater than 0.
    maxImageWidth   = -1;
    maxImageHeight  = -1;
    imageOffset = new Point(0,0);
    setBorder(BorderFactory.createEmptyBorder());
    setOpaque(false);
  }

  // Getter/Setter
  public int getMaximumImageWidth()
  {
    return maxImageWidth;
  }

  public int getMaximumImageHeight()
  {
    return maxImageHeight;
  }

  public void setImageOffset(Point imgOffset) {
   this.imageOffset = imgOffset;

  }

  public void setMaximumImageHeight(int maximumImageHeight)
  {
    this.maxImageHeight = maximumImageHeight;
  }

  public void setMaximumImageWidth(int maximumImageWidth)
  {
    this.maxImageWidth = maximumImageWidth;
  }

  // Image for background is set
  public void setBackgroundImage(Image img)
  {
    image = img;

    // ViewPort only replaced if not already done
    if (backVP == null) {
      backVP = new BackImageJViewport();
      // The current view is moved into the new viewport, so content added earlier stays visible.
      // Later calls only replace the image.
      backVP.setView(getViewport().getView());
      this.setViewport(backVP);
    }
  }

}

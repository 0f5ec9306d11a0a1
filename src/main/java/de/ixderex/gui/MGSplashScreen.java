package de.ixderex.gui;

import de.ixderex.tools.pause;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;

/**
 * SplashScreen with improved progress bar and a subtitle
*/
public class MGSplashScreen {

  // displayed content
  private Image background;
  private BufferedImage transImage;
  private Rectangle imageRect;

  // external representation
  private Window internalWindow;

  // progress bar
  private ProgressBar progressBar;

  // subtitle
  private String text;
  private Color txtColor;
  private int txtX,txtY;
  private float txtSize;

  /**
   * Creates and displays a splash window containing the image specified by the URL.<br>
   * @param url the URL pointing to the splash-image - can be a JAR-URL
   * @param showProgress wether or not to show a progress-bar
   * @param transparent flag wether or not to create a transparent window
   */
  public MGSplashScreen(String url, boolean showProgress, boolean transparent) {
    // The URL is resolved with the system class loader, so it is a classpath resource path.
    this(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemClassLoader().getResource(url)),
         showProgress, transparent);
  }

  /**
   * Creates and displays a splash window containing the image specified by the URL.<br>
   * Equivalent to splashScreen(url,showProgress,false)
   * @param url the URL pointing to the splash-image - can be a JAR-URL
   * @param showProgress wether or not to show a progress-bar
   */
  public MGSplashScreen(String url, boolean showProgress) {
    this(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemClassLoader().getResource(url)),
         showProgress, false);
  }

  /**
   * Creates and displays a splash window containing image.<br>
   * Equivalent to splashScreen(image,showProgress,false)
   * @param image the image to use for the splash window
   * @param showProgress wether or not to show a progress-bar
   */
  public MGSplashScreen(Image image, boolean showProgress) {
    this(image, showProgress,false);
  }

  /**
   * Creates and displays a splash window containing image.<br>
   * @param image the image to use for the splash window
   * @param showProgress wether or not to show a progress-bar
   * @param transparent flag wether or not to create a transparent window
   */
  public MGSplashScreen(Image image, boolean showProgress, boolean transparent) {
    background = image; // keep for painting
    internalWindow = new SplashWindow(); // the internal window
    // ensure the image is fully loaded before we show the window
    MediaTracker mt = new MediaTracker(internalWindow);
    // The same tracker ID must be used for addImage and waitForID. Waiting ensures getWidth and
    // getHeight return the real size instead of -1.
    mt.addImage(background, 929100);
    try { mt.waitForID(929100); } catch(InterruptedException ie) { ie.printStackTrace(); }
    // make sure to have the exact size we want
    imageRect = new Rectangle(0,0,background.getWidth(null),background.getHeight(null));
    // imageRect must exist before this call because the bar position is computed from it.
    if(showProgress) {
      setProgressBarLocation(20);
    }
    internalWindow.setSize(imageRect.width,imageRect.height);
    internalWindow.setForeground(Color.darkGray);
    internalWindow.setBackground(Color.lightGray);
    GuiUtils.positionDialog(true,internalWindow,null);
    // get image copy of the screen to do the transparent border drawing
    if(transparent) {
      try {
        // The screen is captured after positioning but before show, so it holds what lies behind
        // the window. If the capture fails, transImage stays null and only the image is drawn.
        Robot robot = new Robot(internalWindow.getGraphicsConfiguration().getDevice());
        transImage = robot.createScreenCapture(internalWindow.getBounds());
      } catch(Exception e) {}
    }
    // and show it up
    internalWindow.show();
  }

  /**
   * Makes the SplashScreen close as soon as another component is shown.<br>
   */
  public void setPartnerComponent(final Component comp) {

    ComponentListener comListener = new ComponentListener() {
      public void componentHidden(ComponentEvent e) {} // ignore
      public void componentMoved(ComponentEvent e) {} // ignore
      // A resize counts as shown, so the splash closes on either event.
      public void componentResized(ComponentEvent e) {componentShown(e);} // same as shown
      public void componentShown(ComponentEvent e) {
        close(); // remove splash
        // The listener removes itself, so it fires only once.
        comp.removeComponentListener(this); // free me from listener list
      }
    };

    // If the partner is already visible, the splash closes at once and no listener is added.
    if(comp.isShowing()) { // it's already visible?
      close();
      return;
    } else {
      comp.addComponentListener(comListener);
    }
  }

  /**
   * Sets the progress displayed by the progress bar.
   * @param newValue the new progress value
   */
  public void setProgress(int newValue) {
    // Requires a progress bar, set up by showProgress or setProgressBarLocation. Values may not
    // decrease, and only the newly filled strip is repainted.
    if(newValue<progressBar.current)
      throw new IllegalArgumentException("Progress cannot decrease: "+progressBar.current+" -> "+newValue);
    Rectangle clipRect = progressBar.setCurrent(newValue);
    internalWindow.repaint(clipRect.x,clipRect.y,clipRect.width,clipRect.height);
  }

  /**
   * Sets the exact position of the progress bar.
   */
  public void setProgressBarLocation(int x, int y, int w, int h) {
    if(progressBar==null) progressBar = new ProgressBar();
    progressBar.setBounds(x,y,w,h);
    internalWindow.repaint();
  }

  /**
   * Sets the position of the progress bar.<br>
   *
   * @param fromRight the distance from the right
   * @param fromBottom the distance from the bottom
   */
  public void setProgressBarLocation(int fromRight, int fromBottom) {
    // The one-argument call centers the bar and sets its width. Then the left edge is moved to
    // fromRight pixels left of the image's right edge. For example, a 500-wide image with
    // fromRight 220 gives x = 280.
    setProgressBarLocation(fromBottom);
    progressBar.setBounds(imageRect.width-fromRight,progressBar.y,progressBar.w,progressBar.h);
    internalWindow.repaint();
  }

  /**
   * Sets the position of the progress bar.<br>
   * The bar is centered into the image.<br>
   * The width of the bar has maximum 200.
   *
   * @param fromBottom the distance from the bottom
   */
  public void setProgressBarLocation(int fromBottom) {
    if(progressBar==null) progressBar = new ProgressBar();
    // Half the image width, capped at 200. For example, width 600 gives w = 200 and x = 200; the
    // bar is 16 high, with its bottom fromBottom above the image bottom.
    int w = imageRect.width/2;
    if(w>200) w=200;
    progressBar.setBounds(
      imageRect.width/2-(w/2),
      imageRect.height-fromBottom-16,w,16);
    // Guarded because the window may not exist yet.
    if(internalWindow!=null) internalWindow.repaint();
  }

  /**
   * Sets the maximum progress value displayed by the progress bar.
   * @param maxValue the maximum progress value
   */
  public void setProgressMax(int maxValue) {
    progressBar.setMax(maxValue);
  }

  /* sets the subtitle text erasing the old one */
  public void setText(String txt, int x, int y, Color color, float size) {
    text = txt;
    txtX = x;
    txtY = y;
    txtColor = color;
    txtSize = size;
    internalWindow.repaint();
  }

  /**
   * hide the SplashScreen and free all associated resources (frame, components, image, etc.).
   */
  public void close() {
    // Afterwards the fields are null, so any further call on this instance fails.
    internalWindow.dispose();
    background.flush();
    background = null;
    internalWindow = null;
    progressBar = null;
    imageRect = null;
  }

  /** simple progress bar **/
  private static class ProgressBar {

    int max = 100;
    int current = 0;
    int x,y,w,h;

    /**
     * set bounds
     */
    public void setBounds(int x, int y, int w, int h) {
      this.x = x; this.y = y; this.w = w; this.h = h;
    }

    /**
     * set current value and return clipping rectangle
     */
    public Rectangle setCurrent(int newValue) {
      // For example, w=200 and max=100, moving from 30 to 50, gives xPos1 = 59 and xPos2 = 99, a
      // 40-pixel strip to repaint.
      int xPos1 = (int)((w-2)*((double)current/max));
      current = newValue;
      // current keeps the unclamped value; only the returned strip stops at max.
      if(newValue>max) newValue=max;
      int xPos2 = (int)((w-2)*((double)newValue/max));
      Rectangle cr = new Rectangle(x+xPos1-1,y+1,xPos2-xPos1,h-2);
      return cr;
    }

    /**
     * set maximum value
     */
    public void setMax(int newMax) {
      max = newMax;
    }

    /**
     * paint the ProgressBar
     */
    public void paint(Graphics g) {
      // Skips drawing when the clip does not touch the bar.
      if(!g.hitClip(x,y,w,h)) {
        return;
      }
      g.translate(x,y);
      int separator = (int)((w-2)*((double)current/max));

      // fill background
      g.setColor(Color.darkGray);
      g.fillRect(1,1,separator,h-2);
      g.clearRect(separator+1,1,w-separator,h-2);

      // draw 3D box
      g.setColor(Color.white);
      // White bottom and right edges with gray top and left edges give a sunken look.
      g.drawLine(0,h-1,w-1,h-1);
      g.drawLine(w-1,0,w-1,h-1);
      g.setColor(Color.gray);
      g.drawLine(0,0,0,h-1);
      g.drawLine(0,0,w-2,0);
    }
  }

  /** The internal window for the splash screen. **/
  private class SplashWindow extends Window {

    public SplashWindow() {
      // An invisible Frame serves as the owner that Window requires.
      super(new Frame());
    }

    public void paint(Graphics g) {
      // where do we have to repaint?
      Rectangle clipBound = g.getClipBounds();
      if(clipBound!=null
        || (clipBound.intersects(imageRect)
          && (clipBound.x < progressBar.x
          || clipBound.y < progressBar.y
          || clipBound.x+clipBound.width > progressBar.x+progressBar.w
          || clipBound.y+clipBound.height > progressBar.y+progressBar.h))) {
        // draw the background image
        if(transImage!=null) {
          // The screen capture goes under the image, so its transparent pixels show the desktop.
          g.drawImage(transImage,0,0,this);
        }
        g.drawImage(background, 0, 0, this);
      }
      // draw text
      if(text!=null) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(txtColor);
        // Bold font at the size given to setText.
        g2.setFont(g.getFont().deriveFont(Font.BOLD,txtSize));
        g2.drawString(text,txtX,txtY);
      }
      // draw progress bar
      if(progressBar!=null) progressBar.paint(g);
    }
  }
  
  
    /**
     * Demo of the Splash Screen functionality.
     */
    public static void main(String[] args) {
        MGSplashScreen ss = new MGSplashScreen("de/ixderex/gui/images/ixderex_splash.gif",true,true);
        ss.setProgressBarLocation(5,117,490,30);
        ss.setText("Detecting Database Servers...", 105, 137, GuiUtils.COLOR_IXDEREX_DARKBLUE,20f);
        // do some work, setting the progress bar
        for (int i = 0; i < 100;  i++) {
            ss.setProgress(i);
            pause.pause(50);
        }

        // all done, close the splash screen
        ss.close();

        System.exit(0);
    }
}

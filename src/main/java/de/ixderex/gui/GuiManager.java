package de.ixderex.gui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Description: The class as GUI Manager class provides widgets and other GUI objects.
 * It also provides the possibility to modificate
 * RGB values in a given Icon by calling one of the public manipulation methods.
 *
 *
 **/
public class GuiManager extends RGBImageFilter {

    private static Map iconPool = new HashMap();

    // no instantiation from outside
    protected GuiManager() {
        // filterRGB ignores position, so palette entries can be filtered instead of each pixel.
        canFilterIndexColorModel = true;
    }

    public static ImageIcon fade(ImageIcon icon) {
        return _fade(icon.getImage());
    }

    public static final JButton getNewJButton(ImageIcon icon, String toolTipText, ActionListener listener) {
        return (getNewJButton(icon, toolTipText, listener, null));
    }

    public static final JButton getNewJButton(ImageIcon icon, String toolTipText,
					      ActionListener listener, String actionCommand) {
        JButton button = new JButton(icon);
        if (icon != null)
            button.setDisabledIcon(fade(icon));
        button.setToolTipText(toolTipText);
        // Buttons start disabled and show the faded icon until the caller enables them.
        button.setEnabled(false);
        button.setFocusPainted(false);
        button.setActionCommand(actionCommand);
        button.addActionListener(listener);
        return button;
    }

    public static final ImageIcon getIcon(String relativeURL) {

	// resolve the resource relative to the calling class
	StackTraceElement[] stacks = new Exception().getStackTrace();
	try {
	    // Element 1 of the stack trace is the direct caller of getIcon. The resource is resolved
	    // relative to that class, so a call routed through a helper resolves relative to the
	    // helper.
	    Class callerClass = Class.forName(stacks[1].getClassName());
	    return getIconResource(callerClass.getResource(relativeURL));
	}
	catch (ClassNotFoundException e) {
	    throw new RuntimeException(e);
	}
    }

    public static final ImageIcon getIconResource(URL url) {
	if (url == null) {
	    return (null);
        }

        // URL strings and plain resource names share one cache. A name cached through one class
        // loader is returned for every later loader.
        ImageIcon icon = (ImageIcon)iconPool.get(url.toString());

	if (icon == null) {
	    try {
		icon = new ImageIcon(url);
	    }
	    catch (Exception ex) {
		return (null);
	    }
	    if (icon != null)
		iconPool.put(url.toString(), icon);
	}

        return icon;
    }

    public static final ImageIcon getIconResource(String resource) {
        ImageIcon icon = (ImageIcon)iconPool.get(resource);

        if (icon == null) {
	    ClassLoader loader = ClassLoader.getSystemClassLoader();
	    try {
		icon = new ImageIcon(loader.getResource(resource));
	    }
            catch (Exception ex) {
		return (null);
	    }

	    if (icon != null)
		iconPool.put(resource, icon);
	}

        return icon;
    }

    public static final ImageIcon getIconResource(Object loaderReference, String resource) {
        ImageIcon icon = (ImageIcon)iconPool.get(resource);

        if (icon == null) {
	    ClassLoader loader = loaderReference.getClass().getClassLoader();
	    try {
		icon = new ImageIcon(loader.getResource(resource));
	    }
            catch (Exception ex) {
		return (null);
	    }

	    if (icon != null)
		iconPool.put(resource, icon);
	}

        return icon;
    }

    /**
     * Loads an Image with javax.imageio.ImageIO.read. Perfect for transparent images.
     */
    public static final BufferedImage getImage(Object loaderReference, String resource) {
        try {
	    ClassLoader loader = loaderReference.getClass().getClassLoader();
	    URL url = loader.getResource(resource);
	    // Any failure, including a resource that cannot be found, yields null.
	    return javax.imageio.ImageIO.read(url);
	}
        catch (Exception e) {
	    return null;
        }
    }

    /**
     * Loads an Image with javax.imageio.ImageIO.read. Perfect for transparent images.
     */
    public static final BufferedImage getImage(String resource) {
        try {
	    URL url = ClassLoader.getSystemClassLoader().getResource(resource);
	    return javax.imageio.ImageIO.read(url);
	}
        catch (Exception e) {
	    return null;
        }
    }

  @Override
  public int filterRGB(int x, int y, int rgb) {
    // The transform is applied twice. A channel of 0 becomes 128 and then 170; a channel of 255
    // becomes 213 and then 199. Alpha is kept.
    return transform(transform(rgb));
  }

  /**
   * Work horse for fast image rescaling - uses Java2D internally
   *
   * @param sourceImage original image
   * @param newWidth output width; if negative, derived from newHeight keeping the aspect ratio
   * @param newHeight output height; if negative, derived from newWidth keeping the aspect ratio
   * @return image scaled with bicubic interpolation
   */
  public static final Image scale(Image sourceImage, int newWidth, int newHeight) {

    int srcWidth = sourceImage.getWidth(null);
    int srcHeight = sourceImage.getHeight(null);

    // Only one size may be negative. For example, a 200x100 source with width -1 and height 50
    // becomes 100x50.
    if (newWidth < 0)
      newWidth = srcWidth * newHeight / srcHeight;
    if (newHeight < 0)
      newHeight = srcHeight * newWidth / srcWidth;

    // ARGB keeps the transparency of the source.
    int type = BufferedImage.TYPE_INT_ARGB;
    BufferedImage scaledImage = new BufferedImage(newWidth, newHeight, type);
    Graphics2D g = scaledImage.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.drawImage(sourceImage, 0, 0, newWidth, newHeight, null);
    return scaledImage;
  }

  int transform(int rgb) {
    int a = rgb & ~0xffffff;
    // Each channel becomes (c + 384) / 3, computed in place within its byte. The largest result is
    // 213, so it never spills into the next channel.
    int r = ((rgb & 0xff0000) + 0x1800000) / 3 & 0xff0000;
    int g = ((rgb & 0x00ff00) + 0x018000) / 3 & 0x00ff00;
    int b = ((rgb & 0x0000ff) + 0x000180) / 3 & 0x0000ff;

    return a | r | g | b;
  }

    private static ImageIcon _fade(Image image) {
        GuiManager filter = new GuiManager();
        ImageProducer prod = new FilteredImageSource(image.getSource(), filter);
        return new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod));
    }
}

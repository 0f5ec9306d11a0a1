package de.ixderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.Kernel;

import javax.swing.ImageIcon;

/**
 *  Utilities Class which provides
 *  method for loading filtered Images for JFC
 *  and AWT
 *
 */
public class FilteredImageLoader {

    /**
     * These values are the kernel edge lengths. For example, 3 gives a 3x3 box blur with each of
     * its 9 weights set to 1/9.
     */
    public static final int SMOOTH_DISABLED = 0;
    public static final int SMOOTH_NORMAL = 3;
    public static final int SMOOTH_MEDIUM = 5;

 /**
  *  Loads an Image from the ImageProducer <code>Image</code>
  *  and applies the <code>ImageFilter</code>
  *  and smooths it with a ConvolveOp of the given kernel size.
  *
  * @param src  the image source
  * @param filter the image Filter, may be null
  * @param smoothImage the kernel size used for smoothing (convolving)
  * @return the filtered and smooth image
  */
    public static Image loadImage(Image src, ImageFilter filter,
            int smoothImage) {
        Image image = src;
        if (filter != null) {
            ImageProducer producer = new FilteredImageSource(src.getSource(),
                    filter);
            image = Toolkit.getDefaultToolkit().createImage(producer);
        }
        return smoothImage(image, smoothImage);
    }



/**
 *
 * @param image the image filtered or not which we want to smooth
 * @param smoothImage the kernel size used for smoothing (convolving)
 * @return smoothe image
 */
    private static Image smoothImage(Image image, int smoothImage) {
        if (smoothImage == SMOOTH_DISABLED) {
            return image;
        }
        int kernelSize = smoothImage * smoothImage;
        float weight = 1f / kernelSize;
        float[] elements = new float[kernelSize];
        for (int i = 0; i < kernelSize; i++) {
            elements[i] = weight;
        }
        Kernel myKernel = new Kernel(smoothImage, smoothImage, elements);

        ConvolveOp simpleBlur = new ConvolveOp(myKernel);
        BufferedImage destImage = toBufferedImage(image);
        // The source is a second copy because ConvolveOp rejects the same image as source and
        // destination.
        simpleBlur.filter(toBufferedImage(image), destImage);
        return destImage;
    }

    private static BufferedImage toBufferedImage(Image image) {
        // ImageIcon waits until the image has loaded, so its width and height are known.
        image = new ImageIcon(image).getImage();
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null),
                image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.createGraphics();
        // TYPE_INT_RGB has no alpha, so transparent areas become white.
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(null), image.getHeight(null));
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bufferedImage;
    }
}

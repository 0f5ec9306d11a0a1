package de.ixderex.gui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Replaces one background and one foreground color of an image with new colors.
 */
public class BinaryColorFilter extends RGBImageFilter {

    private int bgNew;

    private int bgOrig;

    private int fgNew;

    private int fgOrig;

    /**
     * Constructs a filter that maps the original colors onto the new ones.
     *
     * @param originalBackGround
     * @param newBackGround
     * @param originalForeGround
     * @param newForeGround
     */
    public BinaryColorFilter(final Color originalBackGround,
                             final Color newBackGround,
                             final Color originalForeGround,
                             final Color newForeGround) {
        // Only the color is mapped, never the pixel position, so palette entries can be filtered
        // instead of each pixel.
        canFilterIndexColorModel = true;
        bgOrig = originalBackGround.getRGB();
        fgOrig = originalForeGround.getRGB();
        bgNew = newBackGround.getRGB();
        fgNew = newForeGround.getRGB();
    }

    /**
     * Maps the original background and foreground colors onto the new ones.
     *
     * @param x horizontal pixel position
     * @param y vertical pixel position
     * @param rgb the pixel value in the default RGB color model
     *
     * @return  the new pixel value; unchanged if it matches neither original color
     */
    @Override
    public int filterRGB(int x, int y, int rgb) {
        // Colors are compared as full ARGB values, alpha included. If both originals are equal,
        // the background mapping wins.
        if (rgb == bgOrig) return bgNew;
        if (rgb == fgOrig) return fgNew;

        return rgb;
    }
}

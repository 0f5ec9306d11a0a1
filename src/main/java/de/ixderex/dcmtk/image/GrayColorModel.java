package de.ixderex.dcmtk.image;

import java.awt.image.ColorModel;

/*
 * gray color model around the usual ColorModel
 *
 * Constructors take one, two or three arguments:
 * one argument: the int is the number of bits per pixel in the image
 * two arguments: ints are number of bits per pixel and the maximum PixelValue in the image.
 * three argument: ints are number of bits per pixel, the minimum and the maximum PixelValue in
 * the image.
 *
 */
public class GrayColorModel extends ColorModel {

    /**
     * Pixel values must lie in min..max; grays holds one ARGB entry per value, indexed by pixel -
     * min.
     */
    private int max = 0;
    private int min = 0;
    private int[] grays;

    /**
     * With only the bit count given, max is the largest value that fits: 8 bits gives 255, 12 bits
     * gives 4095.
     */
    public GrayColorModel(int bits) {
        this(bits, (1 << bits) - 1);
    }

    public GrayColorModel(int bits, int max) {
        super(bits);
        this.pixel_bits = bits;
        this.max = max;
        constructTable();
    }

    public GrayColorModel(int bits, int min, int max) {
        super(bits);
        this.pixel_bits = bits;
        this.min = min;
        this.max = max;
        constructTable();
    }

    /**
     * Must be called after min and max are set, because the table length is max - min + 1.
     */
    private void constructTable() {
        grays = new int[max + 1 - min];
        int g;
        // For 0..255 the gray level equals the pixel value, so no scaling is needed.
        if (min == 0 && max + 1 == 256) {
            for (int i = 0; i < 256; ++i) {
                grays[i] = 0xFF000000 | ((i & 0xFF) << 16) | ((i & 0xFF) << 8) | (i & 0xFF);
            }
        } else {
            g = 0;
            for (int i = min; i < max + 1; ++i) {
                // Linear scaling to 0..255, e.g. min=0, max=4095, pixel 2048 gives 127. max must
                // differ from min, otherwise this divides by zero.
                g = (i - min) * 255 / (max - min);
                grays[i - min] = 0xFF000000 | ((g & 0xFF) << 16) | ((g & 0xFF) << 8) | (g & 0xFF);
            }

        }
    }

    /**
     * lev is the lowest value of the ramp, not its centre. Values below it are black, values above
     * lev + win are white. With min=0, lev=100, win=200, value 200 gives 127. win must not be
     * zero.
     */
    private void adjustTable(int win, int lev) {
        int g;
        for (int i = 0; i < grays.length; ++i) {
            if (i < lev - min)
                grays[i] = 0xFF000000;
            else if (i > (lev - min + win))
                grays[i] = 0xFFFFFFFF;
            else {
                g = (i - (lev - min)) * 255 / win;
                grays[i] = 0xFF000000 | ((g & 0xFF) << 16) | ((g & 0xFF) << 8) | (g & 0xFF);
            }
        }
    }

    public void setWindowLevel(WL wl) {
        //only manipulation of red green and blue
        adjustTable(wl.window, wl.level);
    }

    /**
     * Always fully opaque.
     */
    public int getAlpha(int pixel) {
        return 0xFF;
    }

    /**
     * pixel outside min..max throws ArrayIndexOutOfBoundsException.
     */
    public int getRed(int pixel) {
        return grays[pixel - min] & 0xFF;
    }

    public int getGreen(int pixel) {
        return grays[pixel - min] & 0xFF;
    }

    public int getBlue(int pixel) {
        return grays[pixel - min] & 0xFF;
    }

    public int getRGB(int pixel) {
        return grays[pixel - min];
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}

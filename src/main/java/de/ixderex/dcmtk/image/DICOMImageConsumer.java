/*
 * Collects an image delivered by a java.awt.image producer and writes it into the DicomImage taken
 * from the given ImageIO. setDimensions must come before setPixels, which fills a byte or int
 * buffer. imageComplete then tries monochrome, then palette colour, then RGB. Afterwards it sets
 * ready and notifies on the ImageIO object. DicomImage errors are printed, not rethrown.
 */
package de.ixderex.dcmtk.image;

import de.ixderex.dcmtk.general.DicomException;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

class DICOMImageConsumer implements ImageConsumer {

    DicomImage dcm;

    ImageIO im;

    byte[] b_pix;

    int[] i_pix;

    int w, h;

    ColorModel cm;

    /**
     * True when the last setPixels call filled b_pix, false when it filled i_pix; the tests and
     * save paths read the matching buffer.
     */
    boolean bytes;

    public boolean ready;

    public DICOMImageConsumer(ImageIO di) {
        im = di;
        dcm = di.dcm;
        ready = false;
    }

    boolean testMonochrome() {
        if (bytes) {
            if (cm instanceof IndexColorModel) {
                IndexColorModel icm = (IndexColorModel) cm;
                int r, g, b;
                // For byte pixels only the palette is checked, not the pixels: every entry must
                // have equal red, green and blue.
                for (int i = 0; i < icm.getMapSize(); i++) {
                    r = icm.getRed(i);
                    g = icm.getGreen(i);
                    b = icm.getBlue(i);
                    if (r != g || g != b)
                        return false;
                }
                return true;
            }
            System.out.println("??? bytes + not indexcolor");
            return false;
        }
        if (cm instanceof GrayColorModel)
            return true;
        if (cm instanceof DirectColorModel) {
            // Int pixels are checked one by one, so an image with any single coloured pixel falls
            // through to the palette test.
            for (int i = 0; i < w*h; i++)
                if (cm.getRed(i_pix[i]) != cm.getGreen(i_pix[i]) ||
                        cm.getGreen(i_pix[i]) != cm.getBlue(i_pix[i]))
                    return false;
            return true;
        }
        System.out.println("??? ints + not directcolor");
        return false;
    }

    Vector testPaletteColor() {
        int pixel;
        Vector vec = new Vector(256);
        if (bytes) {
            IndexColorModel icm = (IndexColorModel) cm;
            for (int i = 0; i < icm.getMapSize(); i++) {
                pixel = (icm.getRed(i) << 16) +
                        (icm.getGreen(i) << 8) +
                        icm.getBlue(i);
                vec.addElement(new Integer(pixel));
            }
            return vec;
        } else
            for (int i = 0; i < w*h; i++) {
                pixel = i_pix[i];
                if (!vec.contains(new Integer(pixel))) {
                    vec.addElement(new Integer(pixel));
                    // Stops at the 257th distinct value and returns null, so the int path never
                    // returns more than 256 values, each pixel value appearing once.
                    if (vec.size() > 256)
                        return null;
                }
            }
        return vec;
    }

    boolean monoPaletteOK() {
        IndexColorModel icm = (IndexColorModel) cm;
        // Identity check: when red(i) equals i, each stored byte already is its own grey level and
        // can be written unchanged.
        for (int i = 0; i < icm.getMapSize(); i++)
            if (icm.getRed(i) != i)
                return false;
        return true;
    }

    void saveMonochrome() {
        if (cm instanceof IndexColorModel)
            if (monoPaletteOK())
                try {
                    dcm.imagePixelData(h, w, 8, 8, 7, b_pix);
                } catch (DicomException e) {
                    e.printStackTrace();
                }
            else {
                // Otherwise every byte index is replaced by its palette red value, which equals
                // green and blue after testMonochrome.
                byte[] temp = new byte[w*h];
                for (int i = 0; i < w*h; i++)
                    temp[i] = (byte) cm.getRed(b_pix[i]);
                try {
                    dcm.imagePixelData(h, w, 8, 8, 7, temp);
                } catch (DicomException e) {
                    e.printStackTrace();
                }

            }
        else if (cm instanceof GrayColorModel) {
            int ba = cm.getPixelSize();
            int bytes = ba/8;
            byte[] temp = new byte[w*h*bytes];
            for (int i = 0; i < w*h; i++)
                for (int j = 0; j < bytes; j++)
                    temp[bytes*i+j] = (byte) ((i_pix[i] & (0xFF << (j*8)))>>j*8);
            try {
                dcm.imagePixelData(h, w, ba, ba, ba-1, temp);
            } catch (DicomException e) {
                e.printStackTrace();
            }
        } else if (cm instanceof DirectColorModel) {
            byte[] temp = new byte[w*h];
            for (int i = 0; i < w*h; i++)
                temp[i] = (byte) (i_pix[i] & 0xFF);
            try {
                dcm.imagePixelData(h, w, 8, 8, 7, temp);
            } catch (DicomException e) {
                e.printStackTrace();
            }
        } else
            System.out.println("cm: " + cm);
    }

    void savePaletteColor(Vector v) {
        int pallen = v.size();
        // Tables always have 256 entries; slots beyond the vector's size stay 0.
        byte[] red = new byte[256];
        byte[] blue = new byte[256];
        byte[] green = new byte[256];
        for (int i = 0; i < pallen; i++) {
            red[i] = (byte) ((((Integer) v.elementAt(i)).intValue() & 0x00FF0000) >> 16);
            green[i] = (byte) ((((Integer) v.elementAt(i)).intValue() & 0x0000FF00) >> 8);
            blue[i] = (byte) (((Integer) v.elementAt(i)).intValue() & 0x000000FF);
        }
        if (cm instanceof IndexColorModel)
            try {
                dcm.imagePixelData(h, w, b_pix, red, green, blue);
            } catch (DicomException e) {
                e.printStackTrace();
            }
        else if (cm instanceof DirectColorModel) {
            // Maps each distinct pixel value to its position in the vector, which becomes the byte
            // index written for that pixel.
            Hashtable ht = new Hashtable(pallen);
            for (int i = 0; i < pallen; i++)
                ht.put(v.elementAt(i), new Integer(i));
            b_pix = new byte[w*h];
            for (int i = 0; i < w*h; i++)
                b_pix[i] = (byte) ((Integer) ht.get(new Integer(i_pix[i]))).intValue();
            try {
                dcm.imagePixelData(h, w, b_pix, red, green, blue);
            } catch (DicomException e) {
                e.printStackTrace();
            }
        }
    }

    void saveRGB() {
        try {
            dcm.imagePixelData(h, w, 0, i_pix);
        } catch (DicomException e) {
            e.printStackTrace();
        }
    }

    public void imageComplete(int status) {
        // Only STATICIMAGEDONE triggers saving; single-frame, error or abort statuses leave ready
        // false and notify nobody.
        if (status == ImageConsumer.STATICIMAGEDONE) {
            boolean mono;
            mono = testMonochrome();
            if (mono) {
                saveMonochrome();
                ready = true;
                // The ready flag is set before notify, so a waiter that wakes checks a value
                // already true; notify requires holding the monitor of im.
                synchronized (im) {
                    im.notify();
                }
                return;
            } else {
                Vector v = testPaletteColor();
                if (v != null) {
                    savePaletteColor(v);
                    ready = true;
                    synchronized (im) {
                        im.notify();
                    }
                    return;
                } else {
                    saveRGB();
                    ready = true;
                    synchronized (im) {
                        im.notify();
                    }
                    return;
                }
            }
        }
    }

    public void setColorModel(ColorModel model) {
        cm = model;
    }

    public void setDimensions(int width, int height) {
        w = width;
        h = height;
    }

    public void setHints(int hintflags) {
    }

    /**
     * A call covering the whole w by h image keeps the producer's array itself; smaller rectangles
     * are copied row by row into a w*h buffer.
     */
    public void setPixels(int x, int y, int wi, int hi, ColorModel model, byte[] pixels, int off, int scansize) {
        if (x == 0 && y == 0 && wi == w && hi == h)
            b_pix = pixels;
        else {
            if (b_pix == null)
                b_pix = new byte[w*h];
            for (int i = y; i < y+hi; i++)
                System.arraycopy(pixels, off+(i-y)*scansize, b_pix, x+i*w, wi);
        }
        bytes = true;
    }

    public void setPixels(int x, int y, int wi, int hi, ColorModel model, int[] pixels, int off, int scansize) {
        if (x == 0 && y == 0 && wi == w && hi == h)
            i_pix = pixels;
        else {
            if (i_pix == null)
                i_pix = new int[w*h];
            for (int i = y; i < y+hi; i++)
                System.arraycopy(pixels, off+(i-y)*scansize, i_pix, x+i*w, wi);
        }
        bytes = false;
    }

    public void setProperties(Hashtable props) {
    }

}

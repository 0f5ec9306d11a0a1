/*
 * Reads DICOM images through the Java Image I/O reader API and turns their pixel data into
 * BufferedImages, one per frame. The input comes from setInput, either a stream that prepare
 * parses into the DicomObject on first use or a DicomObject that is used directly. prepare reads
 * size, bit depth, sign, padding and photometric attributes into fields; the size queries and read
 * call it first, and read then calls constructImage. constructImage decodes all frames at once
 * into one shared array, choosing 16-bit grey, 8-bit grey or 8-bit RGB by those fields, and each
 * frame image starts at its own offset in that array.
 */
package de.ixderex.dicom.imageio;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.image.DicomImage;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

public class DicomImageReader extends ImageReader { 

    protected int depth;
    protected String photoInter;
    protected int samples;
    protected boolean inverted;
    protected boolean hasPad;
    protected int pad;
    protected int height;
    protected int width;
    protected int frameNum;
    protected int planarConf;
    protected boolean rgb;
    protected boolean byplane;
    /**
     * Number of bits of each sample that carry data, read from the attributes; mask, signbit and
     * extend are all derived from it in prepare.
     */
    protected int bitsStored;
    /**
     * Low bitsStored bits set, used to strip any bits above the stored ones from each sample.
     */
    protected int mask;
    protected boolean signed;
    /**
     * Top stored bit, marking a negative value when the data is signed.
     */
    protected int signbit;
    /**
     * Complement of mask, ORed in to sign-extend negative stored values to a full int.
     */
    protected int extend;
    protected int pixelRep;
    protected int encoding;

    /**
     * One slot per frame, reallocated by each prepare call and filled by constructImage.
     */
    protected BufferedImage images[];

    /**
     * Pending input stream; set to null once it has been parsed so later prepare calls do not read
     * it again.
     */
    protected InputStream stream = null;
    protected DicomObject dcm;
    protected boolean decode = false;

    /**
     * Constructor.
     */
    public DicomImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);

        this.dcm = new DicomImage();
    }


    public int getHeight(int imageIndex) throws IOException {
        prepare();
        return height;
    }

    public IIOMetadata getImageMetadata(int imageIndex)
    throws IOException {
        return null;
    }

    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    public int getNumImages(boolean allowSearch) throws IOException {
        prepare();
        return frameNum;
    }

    public int getWidth(int imageIndex)
    throws IOException {
        prepare();
        return width;
    }

    /**
     * Decodes every frame on each call and returns only the requested one; an index outside
     * 0..frameNum-1 fails on the array access.
     */
    public BufferedImage read(int imageIndex, ImageReadParam param)
    throws IOException {

        // Let clients know we are now starting the read operation
        processImageStarted(imageIndex);

        // first do fast prepare
        prepare();

        // An empty object, for example one that was never given input, yields an IOException
        // instead of a decoding attempt.
        if (dcm.isEmpty()) throw new IOException("No image data");

       	try {
            constructImage(imageIndex);
        } catch (DicomException e) {
            throw new IOException(e.getMessage());
        }

       	BufferedImage dst = images[imageIndex];

        // Let clients know read is now complete
        processImageProgress(100.f);
        processImageComplete();

        return dst;
    }

    /**
     * Returns an empty iterator, so no image type is advertised to callers.
     */
    public Iterator getImageTypes(int imageIndex)
    throws IOException {
        ArrayList l = new ArrayList();
        return l.iterator();
    }


    // reads the stream (if any) and extracts the image attributes
    protected void prepare() throws IOException {
        // Any failure while parsing or reading attributes is rethrown as an IOException carrying
        // only the message.
        try {
            if (stream != null) {
                try {
                    dcm.read(stream);
                    stream = null;
                } catch (Exception e) {
                    throw new IOException(e.getMessage());
                }
            }

            // With no contents the fields keep their earlier values and images is not reallocated.
            if (dcm.isEmpty()) return; // no contents

            width  = dcm.getI(1072);
            height = dcm.getI(1071);

            depth = dcm.getI(1101);
            bitsStored = dcm.getI(1102);
            pixelRep = dcm.getI(1104);
            planarConf = dcm.getI(1067);
            samples = dcm.getI(1063);
            byplane = samples > 1 && planarConf == 1;
            mask = 0;
            extend = 0;
            hasPad = true;
            signbit = 1;

            signed = pixelRep == 1; // 1: signed, 0: unsigned
            int stored = bitsStored;
            // Sets one mask bit and shifts signbit once per stored bit: for 12 bits, mask = 0xFFF,
            // signbit ends at 0x1000 and is halved to 0x800, and extend = 0xFFFFF000.
            while (stored-- > 0) {
                mask = (mask << 1) | 1;
                signbit <<= 1;
            }
            signbit >>= 1;
            extend = ~mask;

            photoInter = dcm.getS(1065); 
            // The value is trimmed before the comparisons below, so surrounding spaces do not
            // affect them.
            if (photoInter != null) photoInter = photoInter.trim();
            inverted = "MONOCHROME1".equals(photoInter);
            rgb = "RGB".equals(photoInter);

            frameNum = dcm.getI(1068);
            // Integer.MAX_VALUE is taken to mean the attribute is absent, in which case a single
            // frame is assumed; the padding value below is handled the same way.
            if (frameNum == Integer.MAX_VALUE) frameNum = 1;

            pad = dcm.getI(1113);
            if (pad == Integer.MAX_VALUE) {
                hasPad = false;
                pad = 0;
            }

            // Checked here so that no array is sized from zero, negative or overflowing
            // dimensions.
            if (!hasValidDimensions()) {
                throw new IOException("Invalid image dimensions");
            }

            images = new BufferedImage[frameNum];

        } catch (DicomException e) {
            throw new IOException(e.getMessage()); 
        }
    }

    // input as stream or DicomObject
    public void setInput(Object input, boolean isStreamable, boolean ignoreMetadata) {
        // A null input only drops a pending stream; the current DicomObject stays in place.
        if (input == null) {
            stream = null;
            return;
        }
        if (input instanceof InputStream) {
            stream = (InputStream) input;
        } else if (input instanceof DicomObject) {
            dcm = (DicomObject)input;
        } else
            throw new IllegalArgumentException("bad input");
    }

    private boolean hasValidDimensions() {
        if (width <= 0 || height <= 0 || samples <= 0 || frameNum <= 0) return false;
        // The product is computed as a long so that the size of all frames, which constructImage
        // later computes as an int, is known to fit.
        return (long) width * height * samples * frameNum <= Integer.MAX_VALUE;
    }

    private void constructImage(int imageNum) throws DicomException {

        if (!hasValidDimensions()) {
            throw new DicomException("Invalid image dimensions");
        }

        // Get the maximum gray level
        int maxGray = 0;
        // Without the attribute, the maximum grey level defaults to 32767 for signed data and
        // (32767 << 1) | 1 = 65535 for unsigned data.
        if ((maxGray = dcm.getI(1108)) == Integer.MAX_VALUE) {
            maxGray = signed ? Short.MAX_VALUE : (((int)Short.MAX_VALUE) << 1) | 1;
        }

        // Get the lookup tables
        if (dcm.get(1144) != null &&
                dcm.get(1145) != null &&
                dcm.get(1146) != null) {
            if (dcm.getSize(1144) == 3) {

                int nbrOfEntries = 65536;
                if ((nbrOfEntries = dcm.getI(1144, 0)) == Integer.MAX_VALUE) {
                    nbrOfEntries = (1 << 16);
                }

                // first value mapped by the tables
                int firstValueMapped = dcm.getI(1144, 1);


                if (dcm.get(1108) != null)
                    maxGray = firstValueMapped - 1;
                int bitsPerEntry = dcm.getI(1144, 2);

                // do red,green,blue lookup tables
                if (dcm.get(1152) != null &&
                        dcm.get(1153) != null &&
                        dcm.get(1154) != null) {
                    createShortArray((byte[])dcm.get(1152));
                    createShortArray((byte[])dcm.get(1153));
                    createShortArray((byte[])dcm.get(1154));
                }
            }
        }

        // size2 is the sample count of one frame, which is also the step between frame offsets;
        // size3 covers all frames.
        int size1 = width*height;
        int size2 = width*height*samples;
        int size3 = width*height*samples*frameNum;

        if (rgb == false && samples == 1 && depth > 8) { 

            short[] data = null;

            data = createShortArray((byte[]) dcm.get(2696));
            if (data.length < size3) {
                throw new DicomException("Pixel data too short");
            }

            // Each 16-bit sample is masked to its stored bits and, when signed, sign-extended:
            // with 12 stored bits, 0xFFF becomes -1.
            if (signed) {

                for (int count =0; count < size3; count++) {
                    int val = data[count] & mask;

                    if ((val & signbit) != 0) {
                        val |= extend;
                    }
                    // Samples equal to the padding value, and in the signed branch also -32767,
                    // are set to 0.
                    if (hasPad && (val == pad || val == -Short.MAX_VALUE)) {
                        val = 0;
                    }

                    data[count] = (short)val;
                }

                int offset = 0;
                for (int k = 0 ; k < frameNum ; k++) {
                    images[k] = createSignedShortGrayscaleImage(width, height, data, offset);
                    offset+=size2;
                }

            } else {

                for (int count =0; count < size3; count++) {
                    int val = data[count] & mask;
                    if (hasPad && val == pad) val = 0;
                    data[count] = (short)val;
                }

                int offset = 0;
                for (int k = 0 ; k < frameNum ; k++) {
                    images[k] = createUnsignedShortGrayscaleImage(width, height, data,offset);
                    offset+=size2;
                }
            }

        } else if (rgb == false && samples == 1 && depth <= 8) { 
            byte[] data = null;

            // When the VR type of element (0x7FE0,0x10) reports 8, the pixel data is taken as one
            // byte per sample; otherwise it is read as 16-bit words that each carry two 8-bit
            // samples.
            if (dcm.getVR(0x7FE0, 0x10).dcm_type == 8) {
                byte[] sdata = (byte[])dcm.get(2696);
                if (sdata.length < size3) {
                    throw new DicomException("Pixel data too short");
                }
                data = new byte[size3];
                for (int count =0; count < size3; count++) {
                    int value = sdata[count] & mask;
                    if (signed && (value & signbit) != 0) {
                        value |= extend;
                    }
                    if (hasPad && value == pad) {
                        value = 0;
                    }

                    data[count] = (byte)value;
                }
            } else {
                short[] sdata = createShortArray((byte[])dcm.get(2696));
                // Each word holds two samples, so half of size3 words are needed.
                if (sdata.length < size3/2) {
                    throw new DicomException("Pixel data too short");
                }
                data = new byte[size3];

                int slen = size3/2;
                int scount=0;
                for (int count =0; scount < slen;) {

                    // The low byte is the first sample and the high byte the second: the word
                    // 0x1234 yields 0x34 and then 0x12.
                    int value = sdata[scount++] &0xffff;
                    int value1 = value & mask;

                    if (signed && (value1 & signbit) != 0) {
                        value1 |= extend;
                    }
                    if (hasPad && value1 == pad) {
                        value1 = 0;
                    }

                    data[count++] = (byte)value1;

                    int value2 = (value >> 8) & mask;
                    if (signed && (value2 & signbit) != 0) {
                        value2 |= extend;
                    }
                    if (hasPad && value2 == pad) {
                        value2 = 0;
                    }

                    data[count++] = (byte)value2;

                }
            }

            int offset = 0;
            for (int k = 0 ; k < frameNum ; k++) {
                images[k] = createByteGrayscaleImage(width, height, data, offset);
                offset+=size2;
            }

        } else if (rgb == true && samples == 3 && depth <= 8) { 
            byte[] data = null;

            if (dcm.getVR(0x7FE0, 0x10).dcm_type == 8) {
                data = (byte[])dcm.get(2696);
                if (data.length < size3) {
                    throw new DicomException("Pixel data too short");
                }
            } else {
                short[] sdata = createShortArray((byte[])dcm.get(2696));
                if (sdata.length < size3/2) {
                    throw new DicomException("Pixel data too short");
                }
                data = new byte[size3];

                int slen = size3/2;
                int scount=0;
                for (int count =0; scount < slen;) {
                    int value = sdata[scount++] &0xffff;

                    int value1 = value & 0xFF;
                    data[count++] = (byte)value1;

                    int value2 = (value >> 8) & 0xFF;
                    data[count++] = (byte)value2;

                }
            }

            int offset = 0;
            for (int k = 0 ; k < frameNum ; k++) {
                // Planar data (samples > 1 and planar configuration 1) stores whole red, green and
                // blue planes one after another, while other data interleaves the three bytes of
                // each pixel.
                images[k] = byplane ? createBandInterleavedByteRGBImage(width, height, data,offset) : createPixelInterleavedByteRGBImage(width, height, data,offset);
                offset+=size2;
            }

        } else {
            throw new DicomException("Unsupported image photometric interpretation or bit depth");
        }
    }


/**
 * Pairs bytes little-endian, low byte first, so {0x34, 0x12} gives 0x1234. For an odd length the
 * array still gets (length + 1) / 2 slots, but the last one stays 0 because only complete pairs
 * are converted.
 */
private final static short[] createShortArray(byte[] b) {
    short[] s = new short[(b.length+1)/2];

    for (int i=0; i<b.length/2; i++) {
        int j=2*i;
        int val = 0x0000ffff & ((b[j] & 0x000000ff) | ((b[j+1] & 0x000000ff) <<8));
        s[i] = (short)val;
    }

    return s;
}

/**
 * Maps a signed byte to its 0..255 value: -1 gives (256 - 1) % 256 = 255.
 */
private final static int unsign(byte b) {
    return (256 + b) % 256;
}

/**
 * Each frame image wraps the decoded array starting at its frame offset, with one 16-bit sample
 * per pixel and a scanline stride of w.
 */
private static BufferedImage createUnsignedShortGrayscaleImage(int w, int h, short[] data, int offset) {
    ComponentColorModel cm =
        new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
        new int[] {16},false, false,
        Transparency.OPAQUE,
        DataBuffer.TYPE_USHORT);

    ComponentSampleModel sm = new ComponentSampleModel(
                                  DataBuffer.TYPE_USHORT, w, h,
                                  1, w, new int[] {0});

    DataBuffer db = new DataBufferUShort(data, w, offset);

    WritableRaster wr = Raster.createWritableRaster(sm, db, null);
    return new BufferedImage(cm, wr, true, null);
}

/**
 * Same layout as the unsigned variant but with the signed short type, so the sign-extended values
 * keep their negative meaning.
 */
private static BufferedImage createSignedShortGrayscaleImage(int w, int h, short[] data, int offset) {
    ComponentColorModel cm =
        new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
        new int[] {16}, false, false,
        Transparency.OPAQUE,
        DataBuffer.TYPE_SHORT);

    ComponentSampleModel sm = new ComponentSampleModel(
                                  DataBuffer.TYPE_SHORT, w, h,
                                  1, w, new int[] {0});
    DataBuffer db = new DataBufferShort(data, w, offset);
    WritableRaster wr = Raster.createWritableRaster(sm, db, null);
    return new BufferedImage(cm, wr, true, null);
}

private static BufferedImage createByteGrayscaleImage(int w, int h, byte[] data, int offset) {
    ComponentColorModel cm =
        new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
        new int[] {8}, false, false,
        Transparency.OPAQUE,
        DataBuffer.TYPE_BYTE);

    ComponentSampleModel sm = new ComponentSampleModel(
                                  DataBuffer.TYPE_BYTE, w, h,
                                  1, w, new int[] {0});
    DataBuffer db = new DataBufferByte(data, w, offset);
    WritableRaster wr = Raster.createWritableRaster(sm, db, null);
    return new BufferedImage(cm, wr, true, null);
}

private static BufferedImage createPixelInterleavedByteRGBImage(int w, int h, byte[] data, int offset) {
    ComponentColorModel cm =
        new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
        new int[] {8,8,8}, false, false,
        Transparency.OPAQUE,
        DataBuffer.TYPE_BYTE);

    // Three bytes per pixel in red, green, blue order, with each row 3 * w bytes long.
    ComponentSampleModel sm = new ComponentSampleModel(
                                  DataBuffer.TYPE_BYTE, w, h,
                                  3, w*3, new int[] {0,1,2});
    DataBuffer db = new DataBufferByte(data, w, offset);
    WritableRaster wr = Raster.createWritableRaster(sm, db, null);
    return new BufferedImage(cm, wr, true, null);
}

private static BufferedImage createBandInterleavedByteRGBImage(int w, int h, byte[] data,int offset) {
    ComponentColorModel cm =
        new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
        new int[] {8,8,8}, false, false,
        Transparency.OPAQUE,
        DataBuffer.TYPE_BYTE);

    // Pixel stride 1, with the green and blue planes starting w * h and 2 * w * h bytes after red;
    // for a 4 by 3 image the band offsets are 0, 12 and 24.
    ComponentSampleModel sm = new ComponentSampleModel(
                                  DataBuffer.TYPE_BYTE, w, h,
                                  1, w, new int[] {0, w*h, 2*w*h});
    DataBuffer db = new DataBufferByte(data, w, offset);
    WritableRaster wr = Raster.createWritableRaster(sm, db, null);
    return new BufferedImage(cm, wr, true, null);
}



}

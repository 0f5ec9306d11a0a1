package de.ixderex.dcmtk.image;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;

/**
 * This class represents a DICOM Image Object wrapper that contains methods for handling module attributes.
 * The most basic Image information object definition contains General Study, General Patient, Patient Study,
 * General Series, General Equipment and General Image Module. Each module consists of one or more attributes. This
 * class contains methods for setting the values of these attributes.
 *
 */
public class DicomImage extends DicomObject {

    /**
     * The Patient Module includes attributes of the Patient that are needed for an image related
     * to that patient.
     *
     * @param patientName  String
     * @param patientID    String
     * @param birthDate    format yyyyMMdd
     * @param sex          M=Male F=Female, Other = O
     * @throws DicomException If the specified Value was not accepted by the set method
     */
    public void patientData(String patientName, String patientID, String birthDate, String sex) throws DicomException {

        // Errors for name, ID and sex are only printed. Because these are set first, a bad birth
        // date still leaves them in place.
        try {
            set(234, patientName);
            set(235, patientID);
            set(241, sex);
        } catch (DicomException e) {
            System.err.println(e);
        }
        // A rejected birth date is rethrown with a fixed message; the original message is dropped.
        try {
            set(239, birthDate);
        } catch (DicomException e) {
            throw new DicomException("Invalid Date format");
        }


    }

    /**
     * The General Study Module contains attributes that describe and identify the Study that is used
     * by the images contained in the DICOM object.
     *
     * @param instanceUID  String
     * @param date         String format: DA
     * @param time         String format: TM
     * @param physName     String
     * @param studyID      String
     * @param orderNumber  String
     *
     * @throws DicomException If the specified Value was not accepted by the set method
     */
    public void generalStudyData(String instanceUID, String date,
                                 String time, String physName,
                                 String studyID, String orderNumber) throws DicomException {

        set(915, instanceUID);
        set(86, date);
        set(93, time);
        set(117, physName);
        set(917, studyID);
        set(102, orderNumber);

    }

    /**
     * The General Series Module defines attributes that identify the Series that is used
     * by the images contained in the DICOM object.
     *
     * @param modality     String
     * @param instanceUID  String
     * @param seriesNumber String
     * @throws DicomException If the specified Value was not accepted by the set method
     */
    public void generalSeriesData(String modality, String instanceUID,
                                  String seriesNumber) throws DicomException {

        set(108, modality);
        set(916, instanceUID);
        set(918, seriesNumber);

    }

    /**
     * The General Equipment Module specifies information about the imaging equipment
     * that produced the image.
     *
     * @param manufacturer manufacturer of the equipment that produced the image
     */
    public void generalEquipmentData(String manufacturer) {

        // A rejected manufacturer is ignored without any report.
        try {
            set(113, manufacturer);
        } catch (DicomException e) {

        }
    }

    /**
     * This Module specifies information about where the image was created within a series,
     * information about its creation, and information about how it is to be used.
     *
     * @param imageNumber Number that identifies this image.
     * @throws DicomException If the specified Value was not accepted by the set method
     */
    public void generalImageData(String imageNumber) throws DicomException {
        // The original exception is replaced by one with a fixed message.
        try {
            set(920, imageNumber);
        } catch (DicomException e) {
            throw new DicomException("Invalid Integer format");
        }

    }

    /**
     * This Image Pixel Module specifies the attributes of the pixel data of the image.
     *
     * @param rows Number of rows in the image.
     * @param cols Number of columns in the image.
     * @param bitsAlloc Number of bits allocated for each pixel sample.
     * @param bitsStored Number of bits stored for each pixel sample.
     * @param highBit number of one less than the most significant bit (the range of bits numbering starts with 0)
     * @param pixelData Pixel data samples
     *
     * @throws DicomException If an invalid argument was specified
     */
    public void imagePixelData(int rows, int cols,
                               int bitsAlloc, int bitsStored,
                               int highBit, byte[] pixelData) throws DicomException {
        // Samples per pixel = 1
        set(1063, new Integer(1));
        // Photometric interpretation = "MONOCHROME2"
        set(1065, "MONOCHROME2");
        // Number of rows
        set(1071, new Integer(rows));
        // Number of columns
        set(1072, new Integer(cols));
        // Allow 8, 16, 32 bits allocated
        if (bitsAlloc != 8 && bitsAlloc != 16 && bitsAlloc != 32)
            throw new DicomException("BitsAllocated "+ bitsAlloc +": other than 8, 16 or 32");
        // Samples per pixel, photometric interpretation, rows and columns are already written when
        // one of these checks throws. HighBit must be below BitsStored, which must not exceed
        // BitsAllocated; e.g. 16, 12, 11 passes.
        if (bitsStored > bitsAlloc)
            throw new DicomException("BitsStored > BitsAllocated");
        else
            if (highBit >= bitsStored)
                throw new DicomException("HighBit >= BitsStored");
            else if(pixelData == null)
                throw new DicomException("PixelData empty");
        // Bits allocated
        set(1101, new Integer(bitsAlloc));
        // Bits stored
        set(1102, new Integer(bitsStored));
        // High bit
        set(1103, new Integer(highBit));
        // Pixels are unsigned
        set(1104, new Integer(0));
        // Pixel data
        set(2696, pixelData);
        // TODO Set VOI function, see DICOM Part 3: C.11.3 VOI LUT Module
    }

    /**
     * This Image Pixel Module specifies the attributes of the pixel data of the image.
     *
     * @param rows Number of rows in the image.
     * @param cols Number of columns in the image.
     * @param bitsAlloc Number of bits allocated for each pixel sample.
     * @param bitsStored Number of bits stored for each pixel sample.
     * @param highBit number of one less than the most significant bit (the range of bits numbering starts with 0)
     * @param pixelData Pixel data samples
     *
     * @throws DicomException If an invalid argument was specified
     */
    public void imagePixelData(int rows, int cols,
                               int bitsAlloc, int bitsStored,
                               int highBit, int[] pixelData) throws DicomException {
        // Samples per pixel = 1
        set(1063, new Integer(1));
        // Photometric interpretation = "MONOCHROME2"
        set(1065, "MONOCHROME2");
        // Number of rows
        set(1071, new Integer(rows));
        // Number of columns
        set(1072, new Integer(cols));
        // Allow 8, 16, 24, 32 bits allocated
        if (bitsAlloc != 8 && bitsAlloc != 16 && bitsAlloc != 24 && bitsAlloc != 32)
            throw new DicomException("BitsAllocated "+ bitsAlloc +": other than 8, 16 or 32");
        if (bitsStored > bitsAlloc)
            throw new DicomException("BitsStored > BitsAllocated");
        else
            if (highBit >= bitsStored)
                throw new DicomException("HighBit >= BitsStored");
            else if(pixelData == null)
                throw new DicomException("PixelData empty");
        // Bits allocated
        set(1101, new Integer(bitsAlloc));
        // Bits stored
        set(1102, new Integer(bitsStored));
        // High bit
        set(1103, new Integer(highBit));
        // Pixels are unsigned
        set(1104, new Integer(0));

        // Split each pixel into bitsAlloc/8 bytes, least significant byte first
        int bytes = bitsAlloc/8;
        // bitsAlloc / 8 bytes per pixel; 24 bits gives 3 bytes.
        byte[] temp = new byte[pixelData.length*bytes];
        // Least significant byte first: with 16 bits, 0x01A2 becomes 0xA2, 0x01. The byte cast
        // keeps only the low 8 bits, so sign extension of >> at j = 3 has no effect.
        for (int i = 0; i < pixelData.length; i++)
            for (int j = 0; j < bytes; j++)
                temp[bytes*i+j]=(byte)((pixelData[i] & (0xFF<<8*j))>>8*j);

        set(2696, temp);
    }

    /**
     * This Image Pixel Module specifies the attributes of the pixel data of the image.
     *
     * @param rows Number of rows in the image.
     * @param cols Number of columns in the image.
     * @param planarConf Indicates collection pixel samples or pixel planes.
     *                    0: standard color pixel order (RGB); 1: collection of separate
     *                    planes for each sample.
     * @param pixelData Pixel data samples. True Color Data cut to 8 bit!
     *
     * @throws DicomException If an invalid argument was specified
     */
    public void imagePixelData(int rows, int cols, int planarConf, byte[] pixelData) throws DicomException {
        // Arguments are checked before any attribute is written, so a rejected call leaves the
        // attributes unchanged.
        if (planarConf != 0 && planarConf != 1)
            throw new DicomException("Planar Configuration has to be 0 or 1");
        else if (pixelData == null)
            throw new DicomException("PixelData empty");

        // Samples per pixel = 3
        set(1063, new Integer(3));
        // Photometric interpretation = "RGB"
        set(1065, "RGB");
        // Number of rows
        set(1071, new Integer(rows));
        // Number of columns
        set(1072, new Integer(cols));
        // 8 Bit je Farbe
        set(1101, new Integer(8));
        set(1102, new Integer(8));
        set(1103, new Integer(7));
        set(1104, new Integer(0));
        set(1067, new Integer(planarConf));
        set(2696, pixelData);

    }

    /**
     * This Image Pixel Module specifies the attributes of the pixel data of the image.
     *
     * @param rows Number of rows in the image.
     * @param cols Number of columns in the image.
     * @param planarConf Indicates collection pixel samples or pixel planes.
     *                    0: standard color pixel order (RGB); 1: collection of separate
     *                    planes for each sample.
     * @param pixelData Pixel data samples.
     *
     * @throws DicomException If an invalid argument was specified
     */
    public void imagePixelData(int rows, int cols, int planarConf, int[] pixelData) throws DicomException {
        // Arguments are checked before any attribute is written. Bits above 23 of each int are
        // discarded.
        if (planarConf != 0 && planarConf != 1)
            throw new DicomException("Planar Configuration has to be 0 or 1");
        else if (pixelData == null)
            throw new DicomException("PixelData empty");

        // Samples per pixel = 3
        set(1063, new Integer(3));
        // Photometric interpretation = "RGB"
        set(1065, "RGB");
        // Number of rows
        set(1071, new Integer(rows));
        // Number of columns
        set(1072, new Integer(cols));
        // 8 Bit je Farbe
        set(1101, new Integer(8));
        set(1102, new Integer(8));
        set(1103, new Integer(7));
        set(1104, new Integer(0));
        set(1067, new Integer(planarConf));

        // RGBRGB ... für planarConf = 0 oder
        // RRRRRRRRRGGGGGGGGGBBBBBBBBB für planarConf = 1
        byte[] temp = new byte[pixelData.length*3];
        // Interleaved: 0x00FF8040 becomes 0xFF, 0x80, 0x40.
        if (planarConf == 0)
            for (int i = 0; i < pixelData.length; i++) {
                temp[3*i] = (byte)((pixelData[i] & 0xFF0000) >> 16);
                temp[3*i+1] = (byte)((pixelData[i] & 0xFF00) >> 8);
                temp[3*i+2] = (byte) (pixelData[i] & 0xFF);
            }
        else
            for (int i = 0; i < pixelData.length; i++) {
                // Planar: two pixels give R0 R1 G0 G1 B0 B1, each plane pixelData.length bytes
                // long.
                temp[i] = (byte)((pixelData[i] & 0xFF0000) >> 16);
                temp[pixelData.length+i] = (byte)((pixelData[i] & 0xFF00) >> 8);
                temp[2*pixelData.length+i] = (byte) (pixelData[i] & 0xFF);
            }
        set(2696, temp);

    }

    /**
     * This method sets the pixel data for a palette color image.
     *
     * @param rows Number of rows in the image.
     * @param cols Number of columns in the image.
     * @param pixelData Pixels data samples.
     * @param red 8 bit red values.
     * @param green 8 bit green values.
     * @param blue 8 bit blue values.
     *
     * @throws DicomException if PixelData, Red, Green, Blue is empty
     */
    public void imagePixelData(int rows, int cols, byte[] pixelData,
                               byte[] red, byte[] green, byte[] blue) throws DicomException {
        // All four arrays are checked before any attribute is written, so a rejected call changes
        // nothing.
        if(pixelData == null)
            throw new DicomException("PixelData empty");
        else
            if(red == null)
                throw new DicomException("Red Palette empty");
            if(green == null)
                throw new DicomException("Green Palette empty");
            if(blue == null)
                throw new DicomException("Blue Palette empty");
        // Number of rows
        set(1071, new Integer(rows));
        // Number of columns
        set(1072, new Integer(cols));
        // Bits allocated = 8
        set(1101, new Integer(8));
        // Bits stored = 8
        set(1102, new Integer(8));
        // High bit = 7
        set(1103, new Integer(7));
        // Palette has 256 Entries, in 16 bits each
        set(1144, new Integer(256), 0);
        set(1144, new Integer(0), 1);
        set(1144, new Integer(16), 2);
        set(1145, new Integer(256), 0);
        set(1145, new Integer(0), 1);
        set(1145, new Integer(16), 2);
        set(1146, new Integer(256), 0);
        set(1146, new Integer(0), 1);
        set(1146, new Integer(16), 2);
        // Samples per pixel = 1
        set(1063, new Integer(1));
        // Photometric interpretation = "PALETTE COLOR"
        set(1065, "PALETTE COLOR");
        // Pixel representation = 0
        set(1104, new Integer(0));
        // Split the Palette to bytes at 16 bit short entries
        byte[] dicomred = new byte[512];
        byte[] dicomgreen = new byte[512];
        byte[] dicomblue = new byte[512];
        // Entry i is stored in the second byte of its 2-byte slot and the first byte stays zero.
        // Each array has room for 256 entries; a longer palette throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < red.length; i++)
            dicomred[2*i+1] = red[i];
        for (int i = 0; i < green.length; i++)
            dicomgreen[2*i+1] = green[i];
        for (int i = 0; i < blue.length; i++)
            dicomblue[2*i+1] = blue[i];
        set(1152, dicomred);
        set(1153, dicomgreen);
        set(1154, dicomblue);
        set(2696, pixelData);
    }

    /**
     * Defines the type and specific version of the SOP Instance.
     *
     * @param sopClassUID   String default: 1.2.840.10008.5.1.4.1.1.7 (SecondaryCaptureSOP)
     * @param sopInstanceUID String
     */
    public void sopCommonData(String sopClassUID, String sopInstanceUID) {
        try {
            // A null class UID falls back to the default in the Javadoc. Rejected values are
            // ignored without any report.
            if (sopClassUID == null)
                set(82, "1.2.840.10008.5.1.4.1.1.7");
            // TODO: Liste von SOP Class UIDs
            else
                set(82, sopClassUID);
            // TODO: prüfen ob String nur Ziffern und '.' enthält
            set(83, sopInstanceUID);
        } catch (DicomException e) {

        }
    }

    // Further Methods:
    // Optional: Set NumberOfFrames, Shutter related attributes (C.7.11 DICOM Part 3),
    // CurveType, CurveDimension

}

/*
 * Static helpers move data between files and DICOM objects. readDicomFile reads a plain or zipped
 * DICOM file into a DicomObject, and toFile writes one out. loadImage and readImage turn ordinary
 * image files into a DicomImage by passing an AWT ImageProducer to the dcmtk ImageIO adapter. An
 * instance only holds an image reference, which close clears.
 */
package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.image.DicomImage;
import de.ixderex.dcmtk.image.SCImage;
import de.ixderex.tools.FilenameUtils;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

public class DicomImageProducer {

  public DicomImage image;
  public static boolean standalone = false;

  public DicomImageProducer() {}

  public DicomImage getDicomImage() {
    return image;
  }

  public void close() {
    // image must have been set before this, since a null field throws NullPointerException.
    image.clear();
  }

  public static void readDicomFile(final DicomObject dcmObject, final String fileName) throws IOException, DicomException {
    InputStream in = null;
    ZipFile z = null;
    try {
      // The file is first opened as a zip and only its first entry is read; if opening fails, the
      // catch reopens it as a plain file. A zip with no entries leaves in null.
      z = new ZipFile(fileName);
      if (z.size() > 0) {
        final Enumeration en = z.entries();
        in = z.getInputStream((ZipEntry) en.nextElement());
      }
    } catch (Exception e) {
      in = new FileInputStream(fileName);
    }
    try {
      dcmObject.read(in);
      in.close();
    } finally {
      if (z != null) {
        // Closing the ZipFile also closes the entry stream when dcmObject.read throws before
        // in.close is reached.
        z.close();
      }
    }
  }

  public final static DicomImage loadImage(final File file) throws IOException, DicomException {

    // ImageIO.read returns null when no registered reader handles the file, and the getSource call
    // below then throws NullPointerException.
    final BufferedImage srcImage = ImageIO.read(file);
    final DicomImage dcmImage = new SCImage();
    final de.ixderex.dcmtk.image.ImageIO imageIO = new de.ixderex.dcmtk.image.ImageIO(dcmImage);
    // Pixels come from the source image through its producer, and the result is always a new
    // SCImage.
    imageIO.setImageProducer(srcImage.getSource());
    return dcmImage;
  }

  /**
   * Reads an image file into a DicomImage. Returns the image for convenience. BMP files are rejected.
   * 
   * @param image
   *          Image (if null, new SCImage is created).
   * @param Filename
   *          Filename to read from.
   * @exception de.ixderex.dcmtk.general.DicomException
   *              error
   * @exception java.io.FileNotFoundException
   *              file missing, empty, not a file or BMP
   */
  public static DicomImage readImage(DicomImage image, final String Filename) throws DicomException, FileNotFoundException {

    // A new SCImage stands in for a null argument, so the returned image is never null.
    if (image == null) {
      image = new SCImage();
    }
    final File f = new File(Filename);
    // Checks run in order (exists, regular file, non-empty, not BMP), and each failure is a
    // FileNotFoundException, so a directory fails at the second check.
    if (!f.exists()) { throw new FileNotFoundException(" File " + f + " does not exist"); }
    if (!f.isFile()) { throw new FileNotFoundException(" " + f + " is not a file"); }
    if (f.length() <= 0L) { throw new FileNotFoundException(" " + f + " is 0 KByte"); }
    if (FilenameUtils.getExtension(Filename).equalsIgnoreCase("BMP")) { throw new FileNotFoundException("BMP format not supported"); }

    // Toolkit.getImage loads lazily, so a corrupt but existing file is not detected here but when
    // the adapter consumes the producer.
    final ImageProducer imageProducer = Toolkit.getDefaultToolkit().getImage(Filename).getSource();
    final de.ixderex.dcmtk.image.ImageIO imageIO = new de.ixderex.dcmtk.image.ImageIO(image);
    imageIO.setImageProducer(imageProducer);
    return image;
  }

  public static void toFile(final DicomObject dcmObject, final String filename) throws DicomException, IOException {
    final File f = new File(filename);
    // FileOutputStream replaces any existing file at this path.
    final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
    dcmObject.write(out, false);
    out.flush();
    out.close();
  }

}

package de.ixderex.dcmtk.image;

import de.ixderex.dcmtk.general.DicomException;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

/**
 * Puts the pixels of an AWT image into a DicomImage: the image producer feeds a DICOMImageConsumer, which writes
 * the Image Pixel module (monochrome, palette color or RGB, as the colors of the image allow).
 */
public class ImageIO {

	/** the image that receives the pixels */
	DicomImage dcm;

	private boolean failed;

	/**
	 * @param dcm the image that receives the pixels
	 */
	public ImageIO(DicomImage dcm) {
		this.dcm = dcm;
	}

	/**
	 * Produces the image and waits until its pixels are in the DicomImage.
	 *
	 * @param producer the source of the image
	 * @throws DicomException if the producer fails or is interrupted
	 */
	public void setImageProducer(ImageProducer producer) throws DicomException {
		final DICOMImageConsumer consumer = new DICOMImageConsumer(this);
		ImageConsumer watcher = new ImageConsumer() {

			public void setDimensions(int width, int height) {
				consumer.setDimensions(width, height);
			}

			public void setProperties(Hashtable<?, ?> props) {
				consumer.setProperties(props);
			}

			public void setColorModel(ColorModel model) {
				consumer.setColorModel(model);
			}

			public void setHints(int hintflags) {
				consumer.setHints(hintflags);
			}

			public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize) {
				consumer.setPixels(x, y, w, h, model, pixels, off, scansize);
			}

			public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
				consumer.setPixels(x, y, w, h, model, pixels, off, scansize);
			}

			public void imageComplete(int status) {
				if ((status == IMAGEERROR || status == IMAGEABORTED) && !consumer.ready) {
					synchronized (ImageIO.this) {
						failed = true;
						ImageIO.this.notifyAll();
					}
				} else {
					consumer.imageComplete(status);
				}
			}
		};
		producer.startProduction(watcher);
		try {
			synchronized (this) {
				while (!consumer.ready && !failed) {
					wait(1000);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new DicomException("interrupted while reading the image");
		} finally {
			producer.removeConsumer(watcher);
		}
		if (failed) {
			throw new DicomException("the image could not be read");
		}
	}

}

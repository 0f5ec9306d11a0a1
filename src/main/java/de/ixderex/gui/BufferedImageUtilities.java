package de.ixderex.gui;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * Scaling and type conversion of the images the DICOM previews show.
 */
public class BufferedImageUtilities {

	/**
	 * Scales an image to the given size, keeping its sample type and colour model (so that gray
	 * images with more than 8 bits can still be windowed afterwards).
	 * @param src the image
	 * @param width the new width
	 * @param height the new height
	 * @param signed whether the samples are signed values stored unsigned: these are not
	 *        interpolated (nearest neighbour), since mixing a negative and a positive value
	 *        stored that way gives nonsense
	 * @return the scaled image
	 */
	public BufferedImage resample(BufferedImage src, int width, int height, boolean signed) {
		if (src.getWidth() == width && src.getHeight() == height) {
			return src;
		}
		AffineTransform at = AffineTransform.getScaleInstance((double) width / src.getWidth(), (double) height / src.getHeight());
		AffineTransformOp op = new AffineTransformOp(at, signed ? AffineTransformOp.TYPE_NEAREST_NEIGHBOR : AffineTransformOp.TYPE_BILINEAR);
		WritableRaster dst = src.getRaster().createCompatibleWritableRaster(width, height);
		op.filter(src.getRaster(), dst);
		return new BufferedImage(src.getColorModel(), dst, src.isAlphaPremultiplied(), null);
	}

	/**
	 * Converts an 8 bit image into the type the screen draws fastest; other images (e.g. 16 bit
	 * gray, which still needs windowing) are returned unchanged.
	 * @param src the image
	 * @return the converted image or src
	 */
	public static BufferedImage convertToMostFavorableImageType(BufferedImage src) {
		if (GraphicsEnvironment.isHeadless() || src.getColorModel().getPixelSize() > 32
		        || src.getSampleModel().getSampleSize(0) > 8) {
			return src;
		}
		BufferedImage dst = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
		        .createCompatibleImage(src.getWidth(), src.getHeight(), src.getColorModel().getTransparency());
		if (dst.getType() == src.getType()) {
			return src;
		}
		Graphics2D g = dst.createGraphics();
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return dst;
	}
}

/*
 * Swing panel that shows a preview of an image. It applies a linear window center and width to
 * single-component images and shrinks the result to fit the panel. The windowed, scaled image is
 * cached and rebuilt when nothing is cached or the panel size differs from the stored show size.
 * The static applyWindow builds an 8-bit grayscale copy of a byte or short image through a lookup
 * table that covers every possible sample value.
 */
package de.ixderex.dicom.imageio;

import de.ixderex.dicom.gui.WindowCenterAndWidth;
import de.ixderex.gui.BufferedImageUtilities;

import java.awt.Graphics;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ByteLookupTable;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.LookupOp;

import javax.swing.JPanel;

public class BufferedPreviewPanel extends JPanel {

	protected BufferedImage theImage;
	protected BufferedImage cachedWindowedImage;
	
	protected boolean inverted;
	protected int pixelMin;
	protected int pixelMax;

	protected int showHeight;
	protected int showWidth;
	protected boolean signed;
	protected double useIntercept;
	protected double useSlope;
	protected double windowCenter = 0;
	protected double windowWidth = 0;
	
	
	public BufferedPreviewPanel(BufferedImage image, int pixMin, int pixMax, double center, double width, boolean isInverted, boolean isSigned, double slope, double intercept) {
		theImage= image;
		pixelMin = pixMin;
		pixelMax = pixMax;
		windowCenter = center;
		windowWidth = width;
		inverted = isInverted;
		signed = isSigned;
		useSlope = slope;
		useIntercept  = intercept;
		
		
		// Without a given width, the window spans the rescaled range of a 16-bit value: with slope
		// 1 and intercept -1024 this gives min -1024 and max 64512, so width 65536 and center
		// 31744.
		double ourMin = 0 * useSlope + useIntercept;
		double ourMax = 65536 * useSlope + useIntercept;
		
		if (windowWidth == 0) {
			windowWidth = ourMax - ourMin;
			windowCenter = (ourMax + ourMin) / 2;
		}
	}

	public boolean isOpaque() {
		return true;
	}
	
	public void paintComponent(Graphics g) {
	
		if (cachedWindowedImage == null || showWidth != getWidth() || showHeight != getHeight()) {
			showWidth = getWidth();
			showHeight = getHeight();
			
			// Color images are shown without windowing; only single-component images pass through
			// the window.
			if (theImage.getColorModel().getNumComponents() != 1) {
				cachedWindowedImage = theImage;
			}
			else {
				 cachedWindowedImage = WindowCenterAndWidth.applyWindowCenterAndWidthLinear(theImage, windowCenter, windowWidth, signed, inverted, useSlope, useIntercept, false, 0);
			}
			
			if (cachedWindowedImage.getWidth() > showWidth || cachedWindowedImage.getHeight() > showHeight) {
		

				double horizScale = 1;
				double vertScale = 1;
				
				if (cachedWindowedImage.getWidth() > showWidth) {
					horizScale = (double)showWidth / cachedWindowedImage.getWidth();
				}
				if (cachedWindowedImage.getHeight() > showHeight) {
					vertScale = (double)showHeight / cachedWindowedImage.getHeight();
				}
				// The smaller factor keeps the aspect ratio: a 1000x400 image in a 500x300 panel
				// gives 0.5 and 0.75, so ratio 0.5 and a 500x200 result.
				double ratio = Math.min(horizScale, vertScale);
				
				if (ratio < 1) {
					showWidth = (int)(cachedWindowedImage.getWidth() * ratio);
					showHeight = (int)(cachedWindowedImage.getHeight() * ratio);
				}
				 BufferedImageUtilities resampler = new BufferedImageUtilities(); 
				 cachedWindowedImage = resampler.resample(cachedWindowedImage, showWidth, showHeight, signed);
			}
		}
		
		// The whole panel is filled in the current color first, because isOpaque declares that
		// every pixel is painted; the image is then drawn at the top left.
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(cachedWindowedImage, 0, 0, this);
	}
	
	
	public static final BufferedImage applyWindow (BufferedImage image, int pixMin, int pixMax, double windowCenter, double windowWidth, boolean signed, boolean inverted, double useSlope, double useIntercept) {
		
		int ymin = 0;
		int ymax = 255;
		
		byte bymin = (byte) ymin;
		byte bymax = (byte) ymax;
		double yrange = ymax - ymin;

		// linear window as in the DICOM definition: center shifted by 0.5, width reduced by 1
		double cmp5 = windowCenter - 0.5;
		double wm1 = windowWidth - 1;
		double halfwm1 = wm1 / 2;
		double bottom = cmp5 - halfwm1;
		double top = cmp5 + halfwm1;
		
		int startx;
		int endx;

		int mask;

		//Check for supported image types
		byte[] lut = null;
		image.flush();
		int dataType = image.getSampleModel().getDataType();

		// Short data gets a 65536-entry table and byte data 256 entries; signed images iterate
		// from the negative bound, and xi & mask stores each value at its two's-complement index,
		// so -1 & 0xFFFF lands at 65535.
		if (dataType == DataBuffer.TYPE_SHORT || dataType == DataBuffer.TYPE_USHORT) {
			startx = signed ? -32768 : 0;
			endx = signed ? 32768 : 65536;
			lut = new byte[65536];
			mask = 0xFFFF;
		}
		else  if (dataType == DataBuffer.TYPE_BYTE) {
			startx = signed ? -128 : 0;
			endx = signed ? 128  : 256;
			lut = new byte[256];
			mask = 0xFF;
		}
		else  {
			throw new java.lang.IllegalArgumentException("unsupported image type");
		}

		//Prepare matrix for lookup
		
		for (int xi = startx; xi < endx; xi++) {

			double x = (xi +0) * useSlope + useIntercept;
			byte y;

			// Values at or below bottom map to the lowest output byte, and values above top map to
			// the highest.
			if (x <= bottom) {
				y = bymin;
			}
			else if (x > top) {
				y = bymax;
			}

			else {
				// With center 40 and width 400: cmp5 is 39.5, wm1 399, bottom -160 and top 239,
				// and x = 39.5 maps to (0 + 0.5) * 255 = 127.5, truncated to 127.
				y = (byte)((int)( ( ((x - cmp5)/wm1) + 0.5) * yrange + ymin));
			}
			
			if (inverted) {
				y = (byte) (ymax - y);
			
			}
			
			
			lut[xi & mask] = y;
			
			

		}

		//Prepare lookupOp
		LookupOp lookup = new LookupOp( new ByteLookupTable(0, lut),null);
		
		// The destination is an opaque 8-bit grayscale image compatible with the source, whatever
		// the source's own data type.
		ColorModel dstColorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), new int[] {8}, false, false, ColorModel.OPAQUE, DataBuffer.TYPE_BYTE );
		BufferedImage destImage = lookup.createCompatibleDestImage(image,  dstColorModel);
		BufferedImage dstImage = lookup.filter(image, destImage);
	
		return dstImage;
		
	}
}

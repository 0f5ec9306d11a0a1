/*
 * Registers DICOM with Java Image I/O under one format name, three suffixes and one MIME type. The
 * constructor hands these fixed values to the ImageReaderSpi base class. canDecodeInput decides
 * for each source whether a DicomImageReader fits, peeking at stream bytes through
 * checkIfDicomFile, and createReaderInstance builds that reader. No metadata formats are declared.
 */
package de.ixderex.dicom.imageio;

import de.ixderex.dcmtk.general.DicomObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;

public class DicomImageReaderSpi extends ImageReaderSpi
{
	protected static final String VENDOR_NAME = "ixderex GmbH";
	protected static final String VERSION = "1.0";
	protected static final String[] NAMES = {"DICOM"};
	protected static final String[] SUFFIXES =
	{"dcm", "dicomzip", "dicom"};
	protected static final String[] MIME_TYPES =
	{"application/dicom"};
	protected static final String READER_CLASS_NAME = "de.ixderex.dicom.imageio.DicomImageReader";
	protected static final Class[] INPUT_TYPES =
	{InputStream.class, DicomObject.class};
	protected static final String[] WRITER_SPI_NAMES = {"de.ixderex.dicom.imageio.DicomImageWriterSpi"};
	protected static final boolean supportsStandardStreamMetadataFormat = false;
	protected static final String nativeStreamMetadataFormatName = null;
	protected static final String nativeStreamMetadataFormatClassName = null;
	protected static final String[] extraStreamMetadataFormatNames = null;
	protected static final String[] extraStreamMetadataFormatClassNames = extraStreamMetadataFormatNames;
	protected static final boolean supportsStandardImageMetadataFormat = false;
	protected static final String nativeImageMetadataFormatName = null;
	protected static final String nativeImageMetadataFormatClassName = null;
	protected static final String[] extraImageMetadataFormatNames = null;
	protected static final String[] extraImageMetadataFormatClassNames = extraImageMetadataFormatNames;

	public DicomImageReaderSpi()
	{
		// Arguments are matched by position to the ImageReaderSpi constructor, so neighbouring
		// values of the same type must stay in this order.
		super(VENDOR_NAME, VERSION, NAMES, SUFFIXES, MIME_TYPES, READER_CLASS_NAME, INPUT_TYPES, WRITER_SPI_NAMES,
				supportsStandardStreamMetadataFormat, nativeStreamMetadataFormatName, nativeStreamMetadataFormatClassName,
				extraStreamMetadataFormatNames, extraStreamMetadataFormatClassNames, supportsStandardImageMetadataFormat,
				nativeImageMetadataFormatName, nativeStreamMetadataFormatClassName, extraImageMetadataFormatNames,
				extraImageMetadataFormatClassNames);
	}

	/**
	 * Streams are accepted only if they support mark/reset, because the header check consumes
	 * bytes the reader will need later. Null, non-markable streams and unknown types give false,
	 * while a DicomObject is always accepted.
	 */
	public boolean canDecodeInput(Object source) throws IOException
	{
		if (source == null)
			return false;
		if (source instanceof InputStream)
		{
			InputStream in = (InputStream) source;
			InputStream bis;
			if (!in.markSupported())
				return false;
			else
				bis = in;
			// The 256-byte mark limit covers the 132 bytes read by checkIfDicomFile. Reset runs on
			// both the normal and the exception path, so the caller gets the stream back at its
			// starting position.
			bis.mark(1 << 8);
			boolean res;
			try
			{
				res = checkIfDicomFile(bis);
			}
			catch (Exception e)
			{
				bis.reset();
				return false;
			}
			bis.reset();
			return res;
		}
		if (source instanceof DicomObject)
		{
			return true;
		}
		return false;
	}

	// Check the stream by the 'magic string' after the 128 byte preamble
	private boolean checkIfDicomFile(InputStream f) throws IOException
	{
		// The layout checked is a 128-byte preamble followed by the four ASCII bytes DICM, so
		// fewer than 132 reported available bytes means false without reading. Example: 132 bytes
		// are available and bytes 128 to 131 spell DICM, so the result is true.
		if (f.available() < 128 + "DICM".length())
			return false;
		byte[] preamble = new byte[128];
		byte[] hdr = new byte["DICM".length()];
		DataInputStream is = new DataInputStream(f);
		is.readFully(preamble);
		is.readFully(hdr);
		if (new String(hdr).equals("DICM"))
			return true;
		return false;
	}

	public ImageReader createReaderInstance(Object extension) throws IOException
	{
		return new DicomImageReader(this);
	}

	public String getDescription(Locale locale)
	{
		return "DICOM format";
	}
}

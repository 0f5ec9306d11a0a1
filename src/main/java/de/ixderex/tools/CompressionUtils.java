/*
 * Wraps output streams in gzip or single-entry zip compressors and, on input, peeks at the first
 * four bytes to choose a zip reader, a gzip reader or the stream as is. Detection relies on mark
 * and reset: the stream is marked, the header is read, then it is reset so the chosen decoder
 * starts at the first byte.
 */
package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CompressionUtils
{
	public static OutputStream createCompressedDICOMStream(OutputStream out) throws IOException
	{
		GZIPOutputStream gout = new GZIPOutputStream(out);
		return gout;
	}

	public static OutputStream createCompressedZIPStream(OutputStream out) throws IOException
	{
		ZipOutputStream zout = new ZipOutputStream(out);
		// The one entry has an empty name, and everything written to the returned stream goes into
		// it.
		ZipEntry entry = new ZipEntry("");
		zout.putNextEntry(entry);
		return zout;
	}

	public static InputStream handlePossiblyCompressedDICOMStream(InputStream in) throws IOException
	{
		// The stream is buffered so mark and reset work, so the stream returned can differ from
		// the argument even when the data is not compressed.
		if (!in.markSupported())
		{
			in = new BufferedInputStream(in);
		}
		// A read limit of 4 covers just the header read below.
		in.mark(4);

		//read first four bytes:
		byte[] buf = new byte[4];
		in.read(buf);
		in.reset();

		//if compressed by zip:
		if ((buf[0] & 0xFF) == 'P' && (buf[1] & 0xFF) == 'K' && (buf[2] & 0xFF) == 3 && (buf[3] & 0xFF) == 4)
		{
			ZipInputStream zipIn = new ZipInputStream(in);
			try
			{
				zipIn.getNextEntry();
				return zipIn;
			} catch (IOException e)
			{
				return in;
			}
		}
		//if compressed by gzip:
		else if ((buf[0] & 0xFF) == 0x1f && (buf[1] & 0xFF) == 0x8b && (buf[2] & 0xFF) == 8)
		{
			return new GZIPInputStream(in);
		}
		//if compressed by bzip2 (not handled, stream is returned unchanged):
		else if ((buf[0] & 0xFF) == 'B' && (buf[1] & 0xFF) == 'Z' && (buf[2] & 0xFF) == 'h' && (buf[3] & 0xFF) == '\'')
		{
		}
		//not compressed:
		return in;
	}

	public static boolean isZip(InputStream in)
	{
		if (!in.markSupported())
		{
			throw new IllegalArgumentException("cannot determine stream type without buffering");
		}
		// The limit of Integer.MAX_VALUE lets the finally block reset the stream even after
		// ZipInputStream has read well past the header.
		in.mark(Integer.MAX_VALUE);
		ZipInputStream zipIn = null;
		try
		{
			//read first four bytes:
			byte[] buf = new byte[4];
			in.read(buf);
			in.reset();

			//if compressed by zip:
			if ((buf[0] & 0xFF) == 'P' && (buf[1] & 0xFF) == 'K' && (buf[2] & 0xFF) == 3 && (buf[3] & 0xFF) == 4)
			{
				zipIn = new ZipInputStream(in);
				zipIn.getNextEntry();
				return true;
			}
			return false;
		} catch (IOException e)
		{
			return false;
		} finally
		{
			// The stream has moved past the mark only when a zip reader was made, and the reset
			// gives the caller back the stream at its start.
			if (zipIn != null)
			{
				try
				{
					in.reset();
				} catch (IOException e)
				{
					;//intentionally blank
				}
			}
		}
	}
}

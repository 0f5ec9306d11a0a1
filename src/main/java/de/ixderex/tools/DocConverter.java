package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Hilfsklasse um Word/RTF/Text zu konvertieren. Als primäre Möglichkeit wird
 * vom OST wohl eine DocConverter.exe installiert, die dafür sorgt, dass eine
 * so geartete Konvertierung stattfindet. Alle Konvertierungen erfolgen über
 * die OST-Konvertierungstabelle, wobei nur ein Pseudoformat (HED) vom OST
 * übergeben wird.
 */
public class DocConverter
{
	/** Constant for format TXM. */
	public final static String FORMAT_TXM = "TXM";

	/** Constant for format TXUC (for saving binaries in format TXM). */
	public final static String FORMAT_TXUC = "TXUC";

	/** Constant for format HED. */
	public final static String FORMAT_HED = "HED";

	/** Constant for format RTF. */
	public final static String FORMAT_RTF = "RTF";

	/** Constant for format ANS.
	 * ACHTUNG: Falsche konvertierung. Hier wird gar nicht konvertiert, sondern nur
	 * die Zeichen 0xd0 *1* 0xd0 *2* 0xd0 *3* 0xd0 *4* und 0xd0 *5*
	 * durch 0x0d 0x0a ... 0x0d 0x0a  ... 0x0d 0x0a ... 0x0d 0x0a ... ersetzt */
	public final static String FORMAT_ANSI ="ANS";

	/** Constant for format UTF16. */
	public final static String FORMAT_UTF16 ="UTF16";

	/** Constant for format HTM. */
	public final static String FORMAT_HTML = "HTM";

	/** Constant for format WORD-DOC. */
	public final static String FORMAT_WORD = "WORD";
	
	/** Constant for format WORD-DOCX. */
	public final static String FORMAT_WORD_DOCX = "WORD-DOCX";

	/** Constant for format PDF. */
	public final static String FORMAT_PDF = "PDF";

	/** DocConverte file format (header, etc.) */
	private static final int FILE_FORMAT_RESERVED = 0;
	/**
	 * These codes are passed as decimal command-line arguments to the external converter, so their
	 * values must match what that program expects; 0 marks an unmapped target.
	 */
	private static final int FILE_FORMAT_ANSI     = 1;
	private static final int FILE_FORMAT_OEM      = 2;
	private static final int FILE_FORMAT_RTF      = 3;
	private static final int FILE_FORMAT_UTF16    = 4;
	private static final int FILE_FORMAT_HTML     = 5;
	private static final int FILE_FORMAT_PDF      = 6;
	private static final int FILE_FORMAT_TXM      = 7;
	private static final int FILE_FORMAT_TXMU     = 8;
	private static final int FILE_FORMAT_HE       = 9;
	private static final int FILE_FORMAT_DOC      = 10;
	private static final int FILE_FORMAT_DOCX     = 11;

    /** Der SystemProperty-Schalter mit dem der Pfad des DocConverter-Programms mitgeteilt wird. */
    public static final String DOC_CONVERTER_KEY =
        "de.ixderex.tools.docconverter.path";

	/**
	 * Private constructor, da keine Instanzen benötigt werden.
	 */
	private DocConverter()
	{
		;
	}

	/**
	 * Konvertiert einen Text von einem Quell- zu einem Zielformat.
	 * 
	 * @param  text		Der zu konvertierende Text.
	 * @param  format	Das Quellformat.
	 * @param  targetFormat	Das Zielformat. this.FORMAT_TXM => OST-format, z.B. HE, TXM
	 * 
	 * @return Den konvertierten Text.
	 * 
	 * @throws Wirft eine allgemeine Exception im Fehlerfalle.
	 */
	public static byte[] convert(byte[] text, String format, String targetFormat) throws Exception
	{

		// Writes text to a temporary file, runs the external converter on it and reads the result
		// back. Both temporary files are deleted in the finally block, even when conversion fails.
		// targetFormat must not be null, because equals is called on it after conversion.
		File sourceFile = null;
		File targetFile = null;

		Vector cmds = null;
		cmds = new Vector();

		sourceFile = File.createTempFile("MAD_",".tmp");
		targetFile = File.createTempFile("MAD_",".tmp");

		// Store the text in a file.
		FileOutputStream fout = null;
		BufferedOutputStream bout = null;
		try
		{
			fout = new FileOutputStream(sourceFile,false);
			try
			{
				bout = new BufferedOutputStream(fout);
				try
				{
					bout.write(text);
					bout.flush();
				}
				finally
				{
					if (bout != null) bout.close();
				}
			}
			finally
			{
				if (fout != null) fout.close();
			}

			// Determine the source and target format.
			int sourceFormat;
			sourceFormat = determineSourceFormat (format);
			int destFormat;
			destFormat = determineDestFormat(targetFormat);

			// Call the external program to convert this file.
			String file = System.getProperties().getProperty(DOC_CONVERTER_KEY,".\\DocConverter.exe");
			// Argument order is fixed: program path, source file, target file, source code, target
			// code. Without the system property, the path is DocConverter.exe in the working
			// directory.
			cmds.add(file);
			cmds.add(sourceFile.toString());
			cmds.add(targetFile.toString());
			cmds.add(Integer.toString(sourceFormat));
			cmds.add(Integer.toString(destFormat));

			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec((String[]) cmds.toArray(new String[cmds.size()]));
			// Blocks until the converter exits; any nonzero exit code becomes an exception, and
			// the result file is not read.
			int exitCode = process.waitFor();
			if (exitCode != 0)
			{
				throw new Exception("Unable to convert document via DocConverter.exe. Exitcode: " + exitCode);
			}

			// Lade die konvertierte Datei.
			FileInputStream fin = null;
			BufferedInputStream bin = null;
			try
			{
				fin = new FileInputStream(targetFile);
				try
				{
					bin = new BufferedInputStream(fin);
					// The buffer size is the file length after conversion, cast to int.
					text = new byte[(int)targetFile.length()];
					bin.read(text);
				}
				finally
				{
					if (bin != null) bin.close();
				}
			}
			finally
			{
				if (fin != null) fin.close();
			}

			// UTF16-Ergebnis benötigt einen BOM, fehlt er, wird er hinzugefügt
			if (targetFormat.equals(FORMAT_UTF16))
			{
				// Example: a 10-byte result without FF FE gets a 12-byte buffer, with the
				// little-endian byte order mark in bytes 0 and 1 and the text from offset 2. A
				// result that already starts with FF FE is copied unchanged.
				boolean header = text[0] == (byte)0xFF && text[1] == (byte)0xFE;
				int offset = header ? 0 : 2;
				byte[] buffer = new byte[text.length+offset];
				if (!header)
				{
					buffer[0] = (byte)0xFF;
					buffer[1] = (byte)0xFE;
				}
				System.arraycopy(text,0,buffer,offset,text.length);
				text = buffer;
			}
		}
		finally
		{
			// Raeume auf.
			sourceFile.delete();
			targetFile.delete();
		}
		return text;
	}



	/**
	 * Bestimmt anhand einer Quell-Format-Beschreibung den intern korrekten Wert
	 * <br><br>
	 * Quellformat muss immer ein DICOM-s Format-Beschreibung aus this.FORMAT_TXM enthalten
	 * <br>
	 * @param format		Eine String-Deskription des zu konvertierenden Formats
	 */
	private static int determineSourceFormat(String format)
	{
		// Unknown or null formats fall through to FILE_FORMAT_HE, so the source code sent is never
		// 0.
		int i = FILE_FORMAT_RESERVED;

		if (FORMAT_ANSI.equals(format))
		{
			i = FILE_FORMAT_ANSI;
		}

		else if (FORMAT_HED.equals(format))
		{
			i = FILE_FORMAT_HE;
		}

		else if (FORMAT_TXM.equals(format))
		{
			i = FILE_FORMAT_TXM;
		}
		else if (FORMAT_TXUC.equals(format))
		{
			i = FILE_FORMAT_TXMU;
		}
		else if (FORMAT_HTML.equals(format))
		{
			i = FILE_FORMAT_HTML;
		}
		else if (FORMAT_PDF.equals(format))
		{
			i = FILE_FORMAT_PDF;
		}
		else if (FORMAT_RTF.equals(format))
		{
			i = FILE_FORMAT_RTF;
		}
		else if (FORMAT_UTF16.equals(format))
		{
			i = FILE_FORMAT_UTF16;
		}
		else if (FORMAT_WORD.equals(format))
		{
			i = FILE_FORMAT_DOC;
		}
		else if (FORMAT_WORD_DOCX.equals(format))
		{
			i = FILE_FORMAT_DOCX;
		}
		else
		{
			// Als Default wird HED genommen.
			i = FILE_FORMAT_HE;
		}

		return i;
	}

	/**
	 * Bestimmt anhand einer Ziel-Format-Beschreibung den intern korrekten Wert
	 * <br><br>
	 * Quellformat muss immer ein DICOM-s Format-Beschreibung aus this.FORMAT_TXM enthalten
	 * <br>
	 * @param format		Eine String-Deskription des Zielformats
	 */
	private static int determineDestFormat(String format)
	{
		// Only ANS, HTM, PDF, RTF, UTF16, WORD and WORD-DOCX map to codes. HED, TXM, TXUC, unknown
		// and null stay at FILE_FORMAT_RESERVED (0), which is still passed to the converter.
		int i = FILE_FORMAT_RESERVED;

		if (FORMAT_ANSI.equals(format))
		{
			i = FILE_FORMAT_ANSI;
		}
		else if (FORMAT_HTML.equals(format))
		{
			i = FILE_FORMAT_HTML;
		}
		else if (FORMAT_PDF.equals(format))
		{
			i = FILE_FORMAT_PDF;
		}
		else if (FORMAT_RTF.equals(format))
		{
			i = FILE_FORMAT_RTF;
		}
		else if (FORMAT_UTF16.equals(format))
		{
			i = FILE_FORMAT_UTF16;
		}
		else if (FORMAT_WORD.equals(format))
		{
			i = FILE_FORMAT_DOC;
		}
		else if (FORMAT_WORD_DOCX.equals(format))
		{
			i = FILE_FORMAT_DOCX;
		}

		return i;
	}

}

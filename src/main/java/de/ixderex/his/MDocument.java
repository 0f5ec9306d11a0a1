/*
 * Holds one stored document row: raw content bytes tagged with a format code, preview text,
 * template id and first and last print timestamps, loaded by read(ResultSet) and saved by
 * write(ResultSet). convert changes the content in place. It writes the bytes to a temp file, runs
 * an external executable with numeric source and target codes, and reads the output back,
 * replacing text and format. getDoc and getDocument instead render through HEDocument, whose input
 * type getHeFormat derives from format, and return bytes or a string. Both paths honour anon,
 * while only convert passes disPic.
 */
package de.ixderex.his;

import de.ixderex.tools.HEDocument;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

public class MDocument extends MHisObject
{
	/**
	 * System property naming the executable that convert launches; when unset, a relative path in
	 * the working directory is used.
	 */
	public static final String DOC_CONVERTER_KEY = "de.ixderex.tools.docconverter.path";
	
	/**
	 * Codes kept in the format field and the DOC_Format column; convert, getDoc and getHeFormat
	 * each translate them into their own numeric codes.
	 */
	public final static String FORMAT_ANSI = "ANS";
	public final static String FORMAT_HED = "HED";
	public final static String FORMAT_HTML = "HTM";
	public final static String FORMAT_PDF = "PDF";
	public final static String FORMAT_RTF = "RTF";
	public final static String FORMAT_TXM = "TXM";
	public final static String FORMAT_TXU = "TXUC";
	public final static String FORMAT_WORD="WORD";
	public final static String FORMAT_WORD_DOCX="WORD-DOCX";
	public final static String FORMAT_UTF16="UTF16";
	
	/**
	 * Returned by getDocument and getDoc(int, String) in place of an empty result.
	 */
	public static final String NO_REPORT = "kein Befund vorhanden!";

	/**
	 * Marker looked for in HTML rendered from text-control content; getDocument keeps only what
	 * follows it, up to the closing body tag.
	 */
	public static final String BEGIN_DOCUMENT = "[//BeginDocument//]";

	private String templateID;
	/**
	 * Raw content; null means no document, as hasDocument reports. convert overwrites it, first
	 * with unzipped bytes if the content is an archive, then with the converted output.
	 */
	private byte[] text;
	private String previewText;
	private Date firstPrint;
	private Date lastPrint;
	/**
	 * One of the FORMAT_ codes, or empty after clear; getHeFormat calls equals on it, so it must
	 * not be null when rendering.
	 */
	private String format;

	/**
	 * anon goes to HEDocument and to the converter as -a; disPic goes only to the converter as -d.
	 */
	private boolean anon = false;
	private boolean disPic = false;

	public MDocument()
	{
	}

	public MDocument(Connection con)
	{
		super(con);
	}

	public MDocument(Connection con, String docID)
	{
		super(con, docID);
	}

	public MDocument(ResultSet rs) throws Exception
	{
		super(rs);
	}

	/**
	 * Loads the document linked to an exam by joining the exam row to its report and the report to
	 * its document, with the exam id bound as a parameter.
	 */
	public MDocument(Connection con, MExam exam) throws Exception
	{
		super(con);
		readFromQuery(
			"SELECT DOC.* FROM DOC,BEF,UNT_PA WHERE UNT_PA.UNT_PA_ID=? AND UNT_PA.BEF_ID = BEF.BEF_ID AND DOC.DOC_ID = BEF.DOC_ID",
			new String[] { exam.ID });
	}

	/**
	 * Strings are reset to empty rather than null so that getHeFormat can compare format. The anon
	 * and disPic flags are not reset.
	 */
	public void clear()
	{
		super.clear();
		text = null;
		firstPrint = null;
		lastPrint = null;
		previewText = "";
		format = "";
		templateID = "";
	}

	/**
	 * Builds a literal SQL query, doubling each single quote in the id so it stays inside the
	 * literal: O'X becomes 'O''X'.
	 */
	public String getDbQuery(String docID)
	{
		return "select * from doc where doc_id = '" + quoteLiteral(docID) + "'";
	}

	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Same lookup as getDbQuery, but with the id bound as a parameter instead of embedded.
	 */
	public PreparedStorage getPreparedDbQuery(String docID)
	{
		return new PreparedStorage(
			"SELECT * FROM doc WHERE doc_id=?",
			new Object[] { docID });
	}

	public Date getFirstPrint()
	{
		return firstPrint;
	}

	public Date getLastPrint()
	{
		return lastPrint;
	}

	public String getPreviewText()
	{
		return previewText;
	}

	public String getTemplateID()
	{
		return templateID;
	}

	/**
	 * Returns a copy so callers cannot alter the stored content; text must be non-null, which
	 * hasDocument tells.
	 */
	public byte[] getTextArray()
	{
		return text.clone();
	}

	public boolean hasDocument()
	{
		return text != null;
	}

	/**
	 * getDoc(String) renders only documents for which this is true and returns null for every
	 * other format.
	 */
	public boolean isTxControl()
	{
		return FORMAT_TXM.equals(format) || FORMAT_TXU.equals(format);
	}

	public boolean isAnonymous()
	{
		return anon;
	}

	public boolean isDiscardPic()
	{
		return disPic;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFirstPrint(Date value)
	{
		firstPrint = value;
	}

	public void setLastPrint(Date value)
	{
		lastPrint = value;
	}

	public void setPreviewText(String value)
	{
		previewText = value;
	}

	public void setTemplateID(String value)
	{
		templateID = value;
	}

	public void setText(byte[] value)
	{
		text = value;
	}

	public void setFormat(String value)
	{
		format = value;
	}

	public void setAnonymous(boolean value)
	{
		anon = value;
	}

	public void setDiscardPic(boolean value)
	{
		disPic = value;
	}

	/**
	 * Writes text to a temp source file, maps format and targetFormat to numeric codes, and runs
	 * the executable with arguments source path, target path, source code, target code, then
	 * optional -a and -d. After exit code 0 it reads the target file into text and sets format. A
	 * non-zero exit throws, leaving format unchanged. Both temp files are deleted in every case,
	 * and on success the result is true.
	 */
	public boolean convert(String targetFormat) throws Exception
	{
		boolean r = true;

		int exitCode;

		Vector cmds = new Vector();
		File sourceFile = File.createTempFile("MAD_", ".tmp");
		File targetFile = File.createTempFile("MAD_", ".tmp");

		try
		{
			FileOutputStream fout = new FileOutputStream(sourceFile, false);

			try
			{
				BufferedOutputStream bout = new BufferedOutputStream(fout);

				// zipped content ("PK\3\4"): unpack the first entry
				if((this.text != null) && (this.text.length > 4)
				   && ((this.text[0] &0xFF) == 0x50)
				&& ((this.text[1] &0xFF) == 0x4b)
				&& ((this.text[2] &0xFF) == 0x3) 
				&& ((this.text[3] &0xFF) == 0x4))
				{
					ZipInputStream zin = null;
					ByteArrayInputStream bais = new ByteArrayInputStream( this.text );
					try
					{
						zin = new ZipInputStream( bais );
						ZipEntry entry = zin.getNextEntry();
						// getSize is -1 when the entry header does not record a size; readFully
						// then reads to the end of the entry, otherwise the loop fills a buffer of
						// the known size. Only the first entry is used.
						int size = new Long(entry.getSize()).intValue();
						byte[] f = (size < 0) ? readFully(zin) : new byte[size];
						int bytes_read = (size < 0) ? f.length : 0;
						while( bytes_read < f.length )
							bytes_read += zin.read( f, bytes_read, f.length - bytes_read);
						// The unpacked bytes replace the stored content before the process runs,
						// so they remain even if the conversion later fails.
						this.text = f;
					}
					finally
					{
						bais.close();
						if( zin != null )
							zin.close();
					}
				}
				
				try
				{
					bout.write(this.text);
					bout.flush();
				}
				finally
				{
					bout.close();
				}
			}
			finally
			{
				fout.close();
			}

			// format codes understood by DocConverter
			int sourceFormat = 0;

			if (FORMAT_ANSI.equals(getFormat()))
			{
				sourceFormat = 1;
			}
			else if (FORMAT_HED.equals(getFormat()))
			{
				sourceFormat = 9;
			}
			else if (FORMAT_TXM.equals(getFormat()))
			{
				sourceFormat = 7;
			}
			else if (FORMAT_TXU.equals(getFormat()))
			{
				sourceFormat = 8;
			}
			else if (FORMAT_HTML.equals(getFormat()))
			{
				sourceFormat = 5;
			}
			else if (FORMAT_PDF.equals(getFormat()))
			{
				sourceFormat = 6;
			}
			else if (FORMAT_RTF.equals(getFormat()))
			{
				sourceFormat = 3;
			}
			else if (FORMAT_UTF16.equals(getFormat()))
			{
				sourceFormat = 4;
			}
			else if (FORMAT_WORD.equals(getFormat()))
			{
				sourceFormat = 10;
			}
			else if (FORMAT_WORD_DOCX.equals(getFormat()))
			{
				sourceFormat = 11;
			}
			else
			{
				// Any unmatched format, including the empty string left by clear, is sent with the
				// same code as HED, 9.
				log.warn("Unable to determine source format. Trying with HE format.");
				sourceFormat = 9;
			}

			// A target not listed here, for example HED, TXM or TXUC, leaves tf at 0, and that 0
			// is still passed on the command line.
			int tf = 0;

			if (targetFormat.equals(FORMAT_ANSI))
			{
				tf = 1;
			}
			else if (targetFormat.equals(MDocument.FORMAT_HTML))
			{
				tf = 5;
			}
			else if (targetFormat.equals(FORMAT_PDF))
			{
				tf = 6;
			}
			else if (targetFormat.equals(FORMAT_RTF))
			{
				tf = 3;
			}
			else if (targetFormat.equals(FORMAT_UTF16))
			{
				tf = 4;
			}
			else if (FORMAT_WORD.equals(targetFormat))
			{
				tf = 10;
			}
			else if (FORMAT_WORD_DOCX.equals(targetFormat))
			{
				tf = 11;
			}

			// Each argument is a separate array element, so Runtime.exec passes paths containing
			// spaces without shell quoting.
			String file = System.getProperties().getProperty( DOC_CONVERTER_KEY, ".\\DocConverter.exe" );
			cmds.add( file );
			cmds.add( sourceFile.toString() );
			cmds.add( targetFile.toString() );
			cmds.add( Integer.toString(sourceFormat) );
			cmds.add( Integer.toString(tf) );
			if ( anon ) cmds.add( "-a" );
			if ( disPic )cmds.add( "-d" );

			Runtime runtime = Runtime.getRuntime();

			Process process = runtime.exec( (String[])cmds.toArray( new String[cmds.size()]));
			// Blocks until the process ends; only the exit code is checked before the target file
			// is read.
			exitCode = process.waitFor();
			
			if( exitCode != 0 )
			{
				throw new Exception( "Unable to convert document via DocConverter.exe. Exitcode: " + exitCode );
			}
			FileInputStream fin = new FileInputStream(targetFile);

			try
			{
				BufferedInputStream bin = new BufferedInputStream(fin);

				try
				{
					text = new byte[(int)targetFile.length()];
					bin.read(text);
				}
				finally
				{
					bin.close();
				}
			}
			finally
			{
				fin.close();
			}

			// Set only after the output has been read, so an exception while reading leaves the
			// previous format.
			setFormat(targetFormat);

			// Ensures UTF-16 output starts with the byte order mark FF FE: if the first two bytes
			// differ, the mark is prepended, so 10 bytes of output become 12.
			if (targetFormat.equals(FORMAT_UTF16))
			{
				boolean header = ( text[0] == (byte)0xFF ) && ( text[1] == (byte)0xFE );

				int offset = ( header ) ? 0 : 2;

				byte[] buffer = new byte[text.length + offset];

				if (!header)
				{
					buffer[0] = (byte)0xFF;
					buffer[1] = (byte)0xFE;
				}

				System.arraycopy(text, 0, buffer, offset, text.length);

				text = buffer;
			}
		}
		finally
		{
			sourceFile.delete();
			targetFile.delete();
		}

		return r;
	}

	/**
	 * Renders text-control content to targetFormat with HEDocument and returns the bytes. Returns
	 * null for an empty target, a document that is not text-control, or an unlisted target. It
	 * also returns null when loading or rendering throws; the exception is printed, not rethrown.
	 */
	public byte[] getDoc(String targetFormat)
	{
		byte[] result = null;

		if (!StringFormat.isEmpty(targetFormat) && isTxControl())
		{
			try
			{

				HEDocument hed = new HEDocument();
				
				hed.setAnonymous( anon );

				// Because isTxControl was checked, getHeFormat yields the TX or TX unicode type
				// here.
				hed.loadFromStream(
					new ByteArrayInputStream(this.text),
					getHeFormat());

				// HEDocument file type codes
				if (targetFormat.equals(FORMAT_ANSI))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_ANSI);
				}
				else if (targetFormat.equals(FORMAT_HTML))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_HTML);
				}
				else if (targetFormat.equals(FORMAT_PDF))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_PDF);
				}
				else if (targetFormat.equals(FORMAT_RTF))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_RTF);
				}
				else if (targetFormat.equals(FORMAT_UTF16))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_UTF16);
				}
				else if (FORMAT_WORD.equals(targetFormat))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_WORD);
				}
				else if (FORMAT_WORD_DOCX.equals(targetFormat))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_WORD_DOCX);
				}
				else if (FORMAT_TXM.equals(targetFormat))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_TX);
				}
				else if (FORMAT_TXU.equals(targetFormat))
				{
					result=hed.getBytes(HEDocument.FILE_FORMAT_TX_UNICODE);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return result;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Loads the content into HEDocument and returns it as a string in targetFormat, compared
	 * ignoring case. RTF and PDF are rendered directly. Any target not handled by a branch, ANSI
	 * included, gets the ANSI rendering with NUL characters removed. An empty result becomes
	 * NO_REPORT, and exceptions propagate to the caller.
	 */
	public String getDocument(int lines, String targetFormat) throws Exception
	{
		String txt = "";
		int end = 0;
		int pos = 0;
		int linePos = 0;
		int lineCount = 0;
		StringBuffer tmp = new StringBuffer();

		try
		{
			HEDocument hed = new HEDocument();
			hed.setAnonymous( anon );
			
			try
			{
				hed.loadFromStream(new ByteArrayInputStream(getTextArray()), getHeFormat());
				if (targetFormat.equalsIgnoreCase(FORMAT_HTML))
				{
					// For sources other than the two text-control types, HTML is produced
					// indirectly: the RTF rendering is read by the Swing RTF kit into a styled
					// document, which the HTML kit writes out over its whole length.
					if( (getHeFormat() != HEDocument.FILE_FORMAT_TX) && (getHeFormat() != HEDocument.FILE_FORMAT_TX_UNICODE) )
					{
						// render via RTF into HTML with the Swing editor kits
						DefaultStyledDocument doc = new DefaultStyledDocument();
						RTFEditorKit rkit = new RTFEditorKit();
						HTMLEditorKit hkit = new HTMLEditorKit();
						ByteArrayInputStream bin = new ByteArrayInputStream(hed.getBytes(HEDocument.FILE_FORMAT_RTF));
						try
						{
							rkit.read(bin, doc, 0);
						}
						finally
						{
							bin.close();
						}
						ByteArrayOutputStream bout = new ByteArrayOutputStream();
						try
						{
							hkit.write(bout, doc, 0, doc.getLength());
							// new String without a charset uses the platform default, as do the
							// other byte-to-string conversions here except UTF16.
							txt = new String(bout.toByteArray());
						}
						finally
						{
							bout.close();
						}
					}
					else
					{
						byte[] buffer = hed.getBytes(HEDocument.FILE_FORMAT_HTML);
						
						txt = new String(buffer);
						txt = StringFormat.replaceString(txt, ";line-height: 0pt", "");
						// If the marker is present, the result is a new body tag plus everything
						// after the marker up to the closing body tag. Otherwise the result starts
						// after the first newline following the opening tag. For example, <BODY
						// x>\nHello</BODY> yields Hello. Upper-case tags are searched first, then
						// lower case.
						int bi = txt.indexOf("<BODY");
						int di = txt.indexOf("[//BeginDocument//]");
						if(bi == -1)
							bi = txt.indexOf("<body");
						int ei = txt.indexOf("</BODY");
						if(ei == -1)
							ei = txt.indexOf("</body");
						int ni = txt.indexOf("\n", bi);
						if (di > -1 )
							txt = "<body>" + txt.substring( di+BEGIN_DOCUMENT.length(), ei );
						else
							txt = txt.substring( ni+1 , ei );
					}					
				}
				else if (targetFormat.equalsIgnoreCase(FORMAT_RTF))
				{
					txt = new String(hed.getBytes(HEDocument.FILE_FORMAT_RTF));
				}
				else if (targetFormat.equalsIgnoreCase(FORMAT_PDF))
				{
					txt = new String(hed.getBytes(HEDocument.FILE_FORMAT_PDF));
				}
				else if (targetFormat.equalsIgnoreCase(FORMAT_UTF16))
				{
					byte[] buf = hed.getBytes(HEDocument.FILE_FORMAT_UTF16);

					// Same byte order mark handling as in convert; with FF FE in front, the UTF-16
					// decoder reads the bytes as little-endian.
					boolean header = ( buf[0] == (byte)0xFF ) && ( buf[1] == (byte)0xFE );

					int offset = ( header ) ? 0 : 2;
					byte[] b = new byte[buf.length + offset];

					if (!header)
					{
						b[0] = (byte)0xFF;
						b[1] = (byte)0xFE;
					}
					System.arraycopy(buf, 0, b, offset, buf.length);

					txt = new String( b, "UTF-16" );
				}
				else
				{
					txt = StringFormat.replaceString(new String(hed.getBytes(HEDocument.FILE_FORMAT_ANSI)), "\0", "");
				}
			}
			finally
			{
				hed = null;
			}
			// Only an explicit ANSI target drops leading lines. Each pass moves linePos past the
			// next newline, so lines=2 on a\nb\nc gives linePos 2, then 4, leaving c. When
			// newlines run out, indexOf returns -1 and linePos goes back to 0.
			if (targetFormat.equalsIgnoreCase(FORMAT_ANSI))
			{
				while (lineCount < lines)
				{
					end = txt.indexOf("\n", linePos);
					linePos = end + 1;
					++lineCount;
				}

				pos = linePos;
				tmp.append(txt.substring(pos));
			}
			else
			{
				tmp.append(txt);
			}
		}
		finally
		{
			// Requests a garbage collection after every call, whether or not it succeeded.
			System.gc();
		}


		return tmp.length() == 0 ? NO_REPORT : tmp.toString();
	}

	/**
	 * Prints and swallows any exception from getDocument; txt then stays empty and NO_REPORT is
	 * returned.
	 */
	public String getDoc(int lines, String targetFormat)
	{
		String txt = "";

		try
		{
			txt = getDocument(lines, targetFormat);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return txt.length() == 0 ? NO_REPORT : txt;
	}
	
	/**
	 * Dates are stored as separate date and time columns. For creation and modification, when the
	 * combined value parses to null, the date column alone is parsed; the print dates have no such
	 * fallback. Returns false after printing the exception if any column access throws.
	 */
	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("doc_id"));
			text = rs.getBytes("DOC_Text");
			creationDate = 
				RisDate.insertToDate(rs.getString("DOC_Angelegt") + " " + rs.getString("DOC_AngelegtZeit"));
			if (creationDate == null)
				creationDate = RisDate.risToDate(rs.getString("DOC_Angelegt"));

			modifiedDate = 
				RisDate.insertToDate(rs.getString("DOC_Geaendert") + " " + rs.getString("DOC_GeaendertZeit"));
			if (modifiedDate == null)
				modifiedDate = RisDate.risToDate(rs.getString("DOC_Geaendert"));

			firstPrint = 
				RisDate.insertToDate(rs.getString("DOC_ErsterDruck") + " " + rs.getString("DOC_ErsterDruckZeit"));
			lastPrint =
				RisDate.insertToDate(rs.getString("DOC_LetzterDruck") + " " + rs.getString("DOC_LetzterDruckZeit"));

			previewText = iniVal(rs.getString("DOC_Preview"));
			format = iniVal(rs.getString("DOC_Format"));
			templateID = iniVal(rs.getString("vor_doc_id"));

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies fields into the current row of an updatable result set, splitting each date into a
	 * date and a time column. DOC_ID is set only for a non-empty ID. No updateRow or insertRow is
	 * called here.
	 */
	public boolean write(ResultSet rs)
	{
		try
		{
			if (StringFormat.isNotEmpty(ID))
				rs.updateString("DOC_ID", ID);

			rs.updateBytes("DOC_Text", text);
			rs.updateString("DOC_ErsterDruck", RisDate.dateToRisDate(firstPrint));
			rs.updateString("DOC_ErsterDruckZeit", RisDate.dateToTimeString(firstPrint));
			rs.updateString("DOC_LetzterDruck", RisDate.dateToRisDate(lastPrint));
			rs.updateString("DOC_LetzterDruckZeit", RisDate.dateToTimeString(lastPrint));
			rs.updateString("DOC_Angelegt", RisDate.dateToRisDate(creationDate));
			rs.updateString("DOC_AngelegtZeit", RisDate.dateToTimeString(creationDate));
			rs.updateString("DOC_Geaendert", RisDate.dateToRisDate(modifiedDate));
			rs.updateString("DOC_GeaendertZeit", RisDate.dateToTimeString(modifiedDate));

			rs.updateString("DOC_Preview", previewText);
			rs.updateString("DOC_Format", format);
			rs.updateString("vor_doc_id", templateID);

			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Empty and HED map to the HE type, and so does any code not listed, such as RTF or HTM. The
	 * long form ANSI is accepted alongside ANS.
	 */
	private int getHeFormat()
	{
		int heFormat = HEDocument.FILE_FORMAT_HE;
		if (
			format.equals("") || format.equals(FORMAT_HED))
		{
			heFormat = HEDocument.FILE_FORMAT_HE;
		}
		else if (FORMAT_TXM.equals(format))
		{
			heFormat = HEDocument.FILE_FORMAT_TX;
		}
		else if (FORMAT_TXU.equals(format))
		{
			heFormat = HEDocument.FILE_FORMAT_TX_UNICODE;
		}
		else if (FORMAT_ANSI.equals(format) || "ANSI".equals(format))
		{
			heFormat = HEDocument.FILE_FORMAT_ANSI;
		}
		else if ("WORD".equals(format))
		{
			heFormat = HEDocument.FILE_FORMAT_WORD;
		}
		return heFormat;
	}

	/**
	 * Reads the rest of the current entry in 4096-byte chunks until read returns -1 at the entry's
	 * end.
	 */
	private static byte[] readFully(ZipInputStream zin) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = zin.read(buf)) != -1)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}

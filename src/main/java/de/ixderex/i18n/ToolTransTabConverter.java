/*
 * Reads a UTF-8 transliteration table and writes two Java source fragments, one in ASCII and one
 * in ISO-8859-1 encoding. Each fragment holds a Hashtable declaration followed by one codes.put
 * line per usable entry. Each non-blank line that does not start with "%" must hold a source code
 * and a ";"-separated list of candidate replacements. The first candidate whose unicode escapes
 * all lie in the range 32..126 goes to the ASCII file, and the first in 32..255 goes to the ISO
 * file, which falls back to the ASCII candidate. Lines with no match are reported on standard
 * error and skipped.
 */
package de.ixderex.i18n;

import de.ixderex.tools.StringFormat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Generates the code tables of the ASCII and ISO 8859 transliterators from a transliteration table.
 */
public class ToolTransTabConverter {

    private static final String EOL = System.getProperty("line.separator");
	
	public static void main(String[] args) throws Exception {
		String line = "";
		int count = 0;
		BufferedReader bin = new BufferedReader(new InputStreamReader(new FileInputStream(new File("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\transtab.utf")),"UTF-8"));
		BufferedWriter iso = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\ISO8859Transliterator.prejava")),"ISO-8859-1"));
		BufferedWriter asc = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\ASCIITransliterator.prejava")),"ASCII"));
		System.err.println("Start processing...");
		writeHeader(iso);
		writeHeader(asc);
		while(line != null) {
			line = bin.readLine();
			if(line != null) {
				count++;
				if(StringFormat.isNotBlank(line) && !line.startsWith("%")) {
					line = line.toLowerCase();
					String[] lsplit = line.split(" ");
					// Exactly one space is allowed. Any other count aborts the whole run and
					// reports the line number.
					if(lsplit.length!=2) {
						throw new IllegalStateException("Error at line "+count+": number of spaces has to be 1");
					}
					String src = lsplit[0];
					String dst = lsplit[1];
					// Keeps characters 1 to 5. For "<u00e4>" that gives "u00e4", which is written
					// after a backslash as a Java escape.
					src = src.substring(1,6);
					String[] dsplit = dst.split(";");
					String ascii = null;
					String iso8859 = null;
					for(int i=0; i<dsplit.length; i++) {
						String token = dsplit[i];
						token = StringFormat.replaceString(token, "\"", "");
						token = StringFormat.replaceString(token, "<", "\\");
						token = StringFormat.replaceString(token, ">", "");
						// The null checks let the first qualifying candidate win, so later
						// candidates never override it.
						if(ascii==null && isASCII(token)) {
							ascii = token;
						}
						if(iso8859==null && isISO8859(token)) {
							iso8859 = token;
						}
					}
					if(ascii!=null) {
						asc.write("codes.put(\"\\");
						asc.write(src);
						asc.write("\",\"");
						asc.write(ascii);
						asc.write("\");");
						asc.write(EOL);
					} else {
						System.err.println("Error at line "+count+": no ASCII representation found");
					}
					if(iso8859!=null) {
						iso.write("codes.put(\"\\");
						iso.write(src);
						iso.write("\",\"");
						iso.write(iso8859);
						iso.write("\");");
						iso.write(EOL);
					} else {
						// With no ISO candidate, the ASCII one is used, which is valid ISO output
						// because 32..126 lies within 32..255.
						if(ascii!=null) {
							iso.write("codes.put(\"\\");
							iso.write(src);
							iso.write("\",\"");
							iso.write(ascii);
							iso.write("\");");
							iso.write(EOL);
						} else { 
							System.err.println("Error at line "+count+": no ISO or ASCII representation found");
						}
					}
				}
			}
		}
		System.err.println("Processed "+count+" lines.");
		bin.close();
		iso.close();
		asc.close();
	}

	private static void writeHeader(Writer out) throws Exception {
		out.write(EOL);
		out.write("Hashtable codes = new Hashtable();");
		out.write(EOL);
		out.write(EOL);
	}
	
	/**
	 * A token with no escapes yields true, because the loop never runs. A non-hex digit makes
	 * parseInt throw.
	 */
	private static boolean isASCII(String in) {
		boolean result = true;
		String[] s = split(in);
		for(int i=0; i<s.length; i++) {
			int val = Integer.parseInt(s[i],16);
			if(val<32 || val>126) {
				result = false;
			}
		}
		return result;
	}

	private static boolean isISO8859(String in) {
		boolean result = true;
		String[] s = split(in);
		for(int i=0; i<s.length; i++) {
			int val = Integer.parseInt(s[i],16);
			if(val<32 || val>255) {
				result = false;
			}
		}
		return result;
	}
	
	/** Returns the four hex digits of every unicode escape in the given String. */
	private static String[] split(String in) {
		int pos = in.indexOf("\\u");
		int num = count(in);
		int i = 0;
		String[] s = new String[num];
		while(pos<in.length()) {
			if(pos!=-1) {
				i++;
				s[i-1]=in.substring(pos+2,pos+6);
			} else {
				return s;
			}
			pos = in.indexOf("\\u",pos+1);
		}
		return s;
	}
	
	private static int count(String in) {
		int pos = in.indexOf("\\u");
		int count = 0;
		while(pos<in.length()) {
			if(pos!=-1) {
				count++;
			} else {
				return count;
			}
			pos = in.indexOf("\\u",pos+1);
		}
		return count;
	}
}

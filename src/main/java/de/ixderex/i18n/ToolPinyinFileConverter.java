/*
 * Reads four UTF-16LE library files in turn and writes one UTF-8 text file with one "key;reading"
 * line per entry, passing every reading through filter to replace the listed accented characters
 * with plain letters. The first file has comma-separated lines whose first field holds the
 * character followed by its reading. The other three files split each line on "#" into entries,
 * each a key followed by comma-separated syllables. The single writer stays open across all four
 * passes and is closed last, so the output keeps the order of the input files.
 */
package de.ixderex.i18n;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Converts the pinyin character libraries into a single UTF-8 mapping file.
 */
public class ToolPinyinFileConverter {

    /**
     * Platform line separator, so the output uses the line ending of the machine that runs the
     * tool.
     */
    private static final String EOL = System.getProperty("line.separator");
	
	public static void main(String[] args) throws Exception {
		String line = "";
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File("C:\\projects\\de\\medavis\\i18n\\medpin.txt")),"UTF-8"));
		BufferedReader bin = new BufferedReader(new InputStreamReader(new FileInputStream(new File("C:\\medavis\\programm\\Char.lib")),"UTF-16LE"));
		while(line != null) {
			line = bin.readLine();
			if(line != null) {
				String[] foo = line.split(",");
				// Only the first character of the first field becomes the key, and the reading is
				// the rest of that field up to the first space. For example, the field "Xabc def"
				// is written as "X;abc".
				out.write(foo[0].charAt(0)+";"+filter(foo[0].substring(1).split(" ")[0])+EOL);
			}
		}
		bin.close();
		line = "";
		bin = new BufferedReader(new InputStreamReader(new FileInputStream(new File("C:\\medavis\\programm\\BiChar.lib")),"UTF-16LE"));
		while(line != null) {
			line = bin.readLine();
			if(line != null) {
				String[] foo = line.split("#");
				for(int i=0; i<foo.length; i++) {
					String[] bar = foo[i].split(",");
					out.write(bar[0]+";");
					// Syllables are joined with no separator, so the entry "key,ab,cd" becomes
					// "key;abcd".
					for(int j=1; j<bar.length; j++)
						out.write(filter(bar[j]));
					out.write(EOL);
				}
			}
		}
		bin.close();
		line = "";
		bin = new BufferedReader(new InputStreamReader(new FileInputStream(new File("C:\\medavis\\programm\\TriChar.lib")),"UTF-16LE"));
		while(line != null) {
			line = bin.readLine();
			if(line != null) {
				String[] foo = line.split("#");
				for(int i=0; i<foo.length; i++) {
					String[] bar = foo[i].split(",");
					out.write(bar[0]+";");
					for(int j=1; j<bar.length; j++)
						out.write(filter(bar[j]));
					out.write(EOL);
				}
			}
		}
		bin.close();
		line = "";
		bin = new BufferedReader(new InputStreamReader(new FileInputStream(new File("C:\\medavis\\programm\\QuadrChar.lib")),"UTF-16LE"));
		while(line != null) {
			line = bin.readLine();
			if(line != null) {
				String[] foo = line.split("#");
				for(int i=0; i<foo.length; i++) {
					String[] bar = foo[i].split(",");
					out.write(bar[0]+";");
					for(int j=1; j<bar.length; j++)
						out.write(filter(bar[j]));
					out.write(EOL);
				}
			}
		}
		bin.close();
		// Closing the buffered writer flushes it; entries still held in the buffer are lost
		// without this call.
		out.close();
	}

	/** Replaces tone-marked pinyin vowels by their plain letters. */
	private static String filter(String str) {
		// Works on a copy of the characters and replaces one character with one character, so the
		// length never changes. Characters not listed in the switch pass through unchanged.
		char[] ch = str.toCharArray();
		for(int i=0; i<ch.length; i++) {
			switch(ch[i]) {
				case '\u0101':
				case '\u00e1':
				case '\u01ce':
				case '\u00e0':
					ch[i]='a';
					break;
				case '\u014d':
				case '\u00f3':
				case '\u01d2':
				case '\u00f2':
					ch[i]='o';
					break;
				case '\u0113':
				case '\u00e9':   
				case '\u011b':
				case '\u00e8':
					ch[i]='e';
					break;
				case '\u012b':
				case '\u00ed':
				case '\u01d0':
				case '\u00ec':
					ch[i]='i';
					break;
				case '\u016b':
				case '\u00fa':
				case '\u01d4':
				case '\u01d6':
				case '\u01d8':
				case '\u01da':
				case '\u01dc':
				case '\u00f9':
					ch[i]='u';
					break;
		
				case '\u0261':
					ch[i]='g';
					break;
			}
		}
		return new String(ch);
	}
}

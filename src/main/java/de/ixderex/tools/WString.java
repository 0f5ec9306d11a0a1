/*
 * Word-wraps text fed through addString into lines of at most max characters, joined with CRLF in
 * txt, while lastLine holds the line still being filled. A word ends after a separator character,
 * which stays attached to it. A carriage return forces a line break, and line feeds are dropped.
 */
package de.ixderex.tools;

public class WString {
	public int		max;
	public String	Trennzeichen = "/-_() .,;!?";
	public String	txt = "";
	public String	lastLine = "";

	public WString(int max) {
		this.max	= max;
	}

	public void clear() {
		txt = "";
		lastLine = "";
	}

	public void addString(String in) {
		/**
		 * erstmal das gesamte in <=max breite teilen
		 */
		if (in == null)
			return;
		int AnzZ = in.length();

		String word = "";
		for (int i = 0; i < AnzZ; i++) {
			char c = in.charAt(i);
			/**
			 * ein echter Zeilenumbruch wird abgespeichert
			 */
			if (c == '\r') {
				if (word.length()>0) {
					addWord(word);
					word = "";
				}
				appendLine(lastLine);
				lastLine = "";
			}
			if (c != '\n' && c != '\r') {
				word+= c;
				if (Trennzeichen.indexOf(c) >= 0) {
					addWord(word);
					word = "";
				}
			}
		}
		// Flushes the trailing word and completes any partial line.
		addWord(word);
		if (lastLine.length()>0)
			appendLine(lastLine);
	}

	private void appendLine(String line) {
		if (txt.length() !=0)
			txt += "\r\n";
		txt += line;
		lastLine = "";

    }

	private void addWord(String word) {
		/**
		 * wenn das Wort laenger ist als max, wird es ohne Rücksicht auf Verluste aufgespalten
		 */
		while (word.length()>= max){
			// Fills the rest of the current line with the word's head, and leftTrim drops spaces
			// that begin the remainder.
			int l = lastLine.length();
			appendLine(lastLine + word.substring(0, max-l));
			word = word.substring(max-l,word.length());
			word = StringFormat.leftTrim(word);
		}
		if ((lastLine.length() + word.length()) > max) {
			appendLine(lastLine);
			lastLine = word;
			lastLine = StringFormat.leftTrim(lastLine);
		} else {
			lastLine += word;
		}
	}

	public String toString() {
		return txt;
	}
}

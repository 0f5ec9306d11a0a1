package de.ixderex.tools;

import java.util.Vector;

/**
 * Klasse, die einen String nimmt und eine Liste mit den Zeilen extrahiert
 */
public class LineText {

  /**
   * Konstruktor
   * @param txt Text mit Zeilenumbrüchen
   */
  public LineText( String txt ) {
    // A null text leaves txt null and the line list empty.
    if ( txt == null)
		return;

    String zeile = "";

    this.txt = txt;
    for ( int i = 0; i < txt.length (); i++) {
		char c = txt.charAt (i);
		// Every '\r' is dropped, so "a\r\nb\n" gives ["a", "b"]. Empty lines in between are kept,
		// but no empty line follows a trailing newline.
		if (c != '\r') {
			if (c == '\n') {
				lines.addElement (zeile);
				zeile = "";
			}
			else
      zeile = zeile + c;
		}
    }

    if ( zeile.length() > 0 )
      lines.addElement (zeile);

    lines.trimToSize();

  }

  /**
   * Zeile zurückliefern
   * @param i Zeilennummer
   * @return Zeileninhalt
   */
  public String textLine(int i) {
    return lines.elementAt (i);
  }

  /**
   * Anzahl Zeilen liefern
   * @return Anzahl Zeilen
   */
  public int textLineCount() {
    return lines.size ();
  }

  String txt;
  Vector<String> lines = new Vector<String>();
}

/*
 * Splits a text into lines of about fWrap characters, breaking at the last space where one exists.
 * Lines are stored in Line from index 1 to LineCount, and setWrap recomputes them, with 0 meaning
 * one unwrapped line.
 */
package de.ixderex.tools;

public class WordWrap {

  private String fTxt      = "";
  private int    fWrap     = 0;
  private int    LineCount = 0;
  private String[] Line    = new String[99];

  public WordWrap(String _txt, int Wrap) {
    if (_txt == null)
      _txt = "";
    fTxt  = _txt;
    setWrap(Wrap);
  }

  private void generateLines() {
    int AnzZ    = fTxt.length();
    // Index 0 stays unused, and at most one line per character can occur, so length + 1 slots
    // suffice.
    if (Line.length <= AnzZ)
      Line = new String[AnzZ + 1];
    int lastSep = 0;
    int count   = 0;
    int zeile   = 0;
    int lastWrap = 0;

    if (AnzZ == 0) {
      LineCount = 1;
      Line[1] = "";
      return;
    }

    for (int i=1; i<=AnzZ; i++) {
      count++;
      if (fTxt.charAt(i-1)==' ')
        lastSep = i-1;
      if ((count>fWrap) | (i==AnzZ)) {
        zeile++;
        // If there is no space since the last break, the line is cut hard at i. Otherwise it
        // breaks at the space, and the characters after it count toward the next line.
        if ((lastSep <= lastWrap) | (i==AnzZ)) {
          Line[zeile] = fTxt.substring(lastWrap, i).trim();

          lastWrap = i;
          lastSep  = lastWrap;
          count    = 0;
        } else {
          Line[zeile] = fTxt.substring(lastWrap, lastSep).trim();
          lastWrap    = lastSep+1;
          count       = i - lastSep ;
        }
      }
    }

    LineCount = zeile;
  }

  public String getLine(int no) {
    if (fWrap == 0)
      return fTxt;
    else
      return Line[no];
  }

  public void setWrap(int no) {
    fWrap = no;
    if (no == 0) {
      LineCount = 1;
      Line[1] = fTxt;
      return;
    }

    generateLines();
  }

  public int getLineCount() {
    return LineCount;
  }
}

package de.ixderex.gui.advanced;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * KeySelectionManager fuer JComboBox, die immer ab der selektierten Position sucht.
 */
public class MGProgressiveKeySelectionManager implements JComboBox.KeySelectionManager {
  
  /**
   * Typing state is kept between calls, so it is shared by every combo box that uses this
   * instance.
   */
  long lastKeyTime = 0;
  int  latency;
  String pattern = "";

  public MGProgressiveKeySelectionManager() {
      this(300);
  }

  public MGProgressiveKeySelectionManager(int latency) {
      this.latency = latency;
  }

  /**
   * Searches from after the selected item to the end, then wraps from 0 to just before it, so the
   * selected item itself is never returned. With nothing selected, the first pass covers the whole
   * list. Example: with "ab" selected, typing "a" moves to the next entry starting with "a".
   */
  public int selectionForKey(char aKey, ComboBoxModel model) {
      int iSel = -1;

      // Index of current selected element
      int selIx = -1;
      Object sel = model.getSelectedItem();
      // Among equal duplicates, the first one counts as selected.
      if (sel != null) {
          for (int i = 0; i < model.getSize(); i++) {
              if (sel.equals(model.getElementAt(i))) {
                  selIx = i;
                  break;
              }
          }
      }

      long curTime = System.currentTimeMillis();
      // Keys less than latency ms apart (300 by default) extend the pattern.
      if (curTime - lastKeyTime < latency) {
          // Within latency since last key press -> Add char to old pattern
          pattern += String.valueOf(Character.toLowerCase(aKey));
      }
      else {
          // To slow, start a new pattern
          pattern = String.valueOf(Character.toLowerCase(aKey));
      }
      lastKeyTime = curTime;

      // Loop through all rows to find match
      // First, start searching from index after the selected one
      iSel = check(selIx + 1, model.getSize(), model, pattern);
      if (iSel > -1) {
          return iSel;
      }
      // No match found, start again at 0
      iSel = check(0, selIx, model, pattern);

      return iSel;
  }

  /**
   * This tests if any elements in 'model' anywhere between the range prescribed by 'from' (inclusive) and
   * 'to' (exclusive) have a toString() result that starts with 'pattern' (case-insensitive)
   * @param from is the index to start the search
   * @param to is the index to end the search (exclusive)
   * @param model is the combo box model
   * @param pattern is the string to look for
   * @return int is the index of the first element that matches the pattern; returns -1 if no match is found
   */
  private static int check(int from, int to, ComboBoxModel model, String pattern) {
      for (int i = from; i < to; i++) {
          Object o = model.getElementAt(i);
          if (o != null) {
              String s = o.toString().toLowerCase();
              if (s.startsWith(pattern)) {
                  return i;
              }
          }
      }
      return -1;
  }
}

package de.ixderex.tools;

import java.util.ArrayList;

/**
 * Erzeugt eine Kombobox in HTML auf Basis der Values, die in ComboHolder stehen
 */
public class HtmlComboBox {

  private ArrayList<ComboHolder> list = new ArrayList<ComboHolder>();

  /**
   * Fügt ein Combo-Holder hinzu
   * @param value Value
   * @param text Text
   * @return HtmlCombobox
   */
  public HtmlComboBox add( String value, String text ) {
    // Returns this so that calls can be chained. Entries keep insertion order, and duplicate
    // values are allowed.
    list.add( new ComboHolder( value, text ) );
    return this;
  }

  /**
   * Löscht alle entries
   */
  public void clear() {
    list.clear();
  }

  /**
   * Get the text to be displayed of given entry
   * @param index Index of entry
   * @return Text to be displayed
   */
  public String getText( int index ) {
    // An index outside 0..size()-1 throws IndexOutOfBoundsException.
    ComboHolder c = list.get( index );
    return c.txt;
  }

  /**
   * Get the value of given entry
   * @param index Index of entry
   * @return Value of entry
   */
  public String getValue( int index ) {
    ComboHolder c = list.get( index );
    return c.val;
  }

  /**
   * Anzahl Werte im Combo-Feld
   * @return Anzahl
   */
  public int size() {
    return list.size();
  }

  /**
   * <select> in HTML generieren
   * @param nameTag Name of combobox
   * @param selectedValue Ausgewählter Value
   * @return HTML-Tag
   */
  public String toHtml( String nameTag, String selectedValue ) {
    // A size of 1 renders a drop-down rather than a list box.
    return toHtml( nameTag, 1, selectedValue );
  }

  /**
   * HTML-Tag für Combo
   * @param nameTag Name of combobox
   * @param size Anzahl Zeilen (größer 1 bedeutet keine Combo sondern eine Listbox)
   * @param selectedValue Ausgewählter Value
   * @return HTML-Tag
   */
  public String toHtml( String nameTag, int size, String selectedValue ) {
    return toHtml( nameTag, "", size, selectedValue );
  }

  /**
   * HTML-Tag für Combo
   * @param nameTag Name of combobox
   * @param style CSS style like &quot;width:8em;&quot;
   * @param size Anzahl Zeilen (größer 1 bedeutet keine Combo sondern eine Listbox)
   * @param selectedValue Ausgewählter Value
   * @return HTML-Tag
   */
  public String toHtml( String nameTag, String style, int size, String selectedValue ) {
    StringBuffer html = new StringBuffer();
    html.append( "<SELECT NAME=\"" );
    html.append( nameTag );
    html.append( "\" SIZE=\"" );
    html.append( size );
    html.append( "\"" );
    // With no entries and a non-blank style, a fixed width attribute is written in addition to the
    // given style.
    if( size() == 0 && StringFormat.isNotBlank( style ) ) html.append( " STYLE=\"width:8em\"" );
    if(StringFormat.isNotBlank(style)) html.append( " style=\"" ).append( style ).append( "\"" );
    html.append( ">" );
    for( int i = 0; i < size(); i++ ) {
      ComboHolder c = list.get( i );
      html.append( "<OPTION VALUE=\"" );
      html.append( c.val );
      html.append( "\"" );
      // Every option whose value equals selectedValue is marked, so duplicates can all be
      // selected. A null selectedValue selects none, and a null entry value throws
      // NullPointerException.
      html.append( c.val.equals( selectedValue ) ? " SELECTED>" : ">" );
      html.append( c.txt );
    }
    html.append( "</SELECT>" );
    return html.toString();
  }

  private class ComboHolder {

    private ComboHolder( String value, String text ) {
      val = value;
      txt = text;
    }

    private String val;
    private String txt;
  }
}

/*
 * Supplies the default labels, preview sentence and title that the font chooser dialog fetches by
 * key through ResourceBundle.getBundle; it is the base bundle used when no locale-specific variant
 * matches.
 */
package de.ixderex.gui.advanced;

import java.util.ListResourceBundle;

public final class MGFontChooserBundle extends ListResourceBundle
{
	/**
	 * Every key the dialog requests with getString must appear here, or that lookup throws
	 * MissingResourceException.
	 */
	private static final Object[][] contents = new Object[][]
	{
		{ "MGFontChooser.font",						"Font" },	
		{ "MGFontChooser.preview",				"Preview" },	
		{ "MGFontChooser.previewText",		"The quick brown fox jumps over the lazy dog. 1234567890" },	
		{ "MGFontChooser.style",					"Style" },	
		{ "MGFontChooser.stylePlain",			"Plain" },	
		{ "MGFontChooser.styleBold",			"Bold" },	
		{ "MGFontChooser.styleItalic",		"Italic" },	
		{ "MGFontChooser.styleBoldItalic", "Bold Italic" },	
		{ "MGFontChooser.size",						"Size" },	
		{ "MGFontChooser.manualSize",			"Manual Size" },	
		{ "MGFontChooser.buttonOk",				"&OK" },	
		{ "MGFontChooser.buttonCancel",		"&Cancel" },	
		{ "MGFontChooser.defaultTitle",		"Select Font" },

	};

	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Gives German texts for the same keys as the base bundle; ResourceBundle.getBundle picks it for a
 * German locale through the _de suffix.
 */
package de.ixderex.gui.advanced;

import java.util.ListResourceBundle;

public final class MGFontChooserBundle_de extends ListResourceBundle
{
	/**
	 * A key missing here would fall back to the base bundle through the parent chain, so each
	 * entry overrides one label.
	 */
	private static final Object[][] contents = new Object[][]
	{
		{ "MGFontChooser.font",						"Schriftart" },	
		{ "MGFontChooser.preview",				"Vorschau" },	
		{ "MGFontChooser.previewText",		"Franz jagt im komplett verwahrlosten taxi quer durch Bayern. 1234567890" },	
		{ "MGFontChooser.style",					"Schnitt" },	
		{ "MGFontChooser.stylePlain",			"Normal" },	
		{ "MGFontChooser.styleBold",			"Fett" },	
		{ "MGFontChooser.styleItalic",		"Kursiv" },	
		{ "MGFontChooser.styleBoldItalic", "Fett Kursiv" },	
		{ "MGFontChooser.size",						"Grad" },	
		{ "MGFontChooser.manualSize",			"Eigener Grad" },	
		{ "MGFontChooser.buttonOk",				"&OK" },	
		{ "MGFontChooser.buttonCancel",		"&Abbrechen" },	
		{ "MGFontChooser.defaultTitle",		"Schriftart auswählen" },

	};

	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Gives Chinese texts for the font chooser's keys, chosen by ResourceBundle.getBundle for a
 * Chinese locale through the _zh suffix.
 */
package de.ixderex.gui.advanced;

import java.util.ListResourceBundle;

public final class MGFontChooserBundle_zh extends ListResourceBundle
{
	/**
	 * The style labels match the base bundle's wording, and the OK and Cancel texts keep the
	 * ampersand letter passed to GuiUtils.setTextAndMnemonic.
	 */
	private static final Object[][] contents = new Object[][]
	{
		{ "MGFontChooser.font",						"字体" },	
		{ "MGFontChooser.preview",				"字体" },	
		{ "MGFontChooser.previewText",		"敏捷的棕毛狐狸飞快地跃过那懒惰的小狗" },	
		{ "MGFontChooser.style",					"字体风格" },	
		{ "MGFontChooser.stylePlain",			"Plain" },	
		{ "MGFontChooser.styleBold",			"Bold" },	
		{ "MGFontChooser.styleItalic",		"Italic" },	
		{ "MGFontChooser.styleBoldItalic", "Bold Italic" },	
		{ "MGFontChooser.size",						"大小" },	
		{ "MGFontChooser.manualSize",			"配置大小" },	
		{ "MGFontChooser.buttonOk",				"确认（&O）" },	
		{ "MGFontChooser.buttonCancel",		"取消（&C）" },	
		{ "MGFontChooser.defaultTitle",		"选择字体" },

	};

	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}
}

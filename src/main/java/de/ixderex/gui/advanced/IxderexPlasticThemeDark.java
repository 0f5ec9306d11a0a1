/*
 * Supplies a dark gray color scheme for the JGoodies Plastic look and feel. When the look and feel
 * asks the theme for its custom entries, it also writes extra UI defaults into the table. The
 * color fields feed two paths: the overridden getters, from which Metal and Plastic derive their
 * standard colors, and the key/value array built in addCustomEntriesToTable. Changing a field
 * therefore recolors both. The array also installs a custom button UI, icons loaded through
 * GuiManager, and a small painted arrow icon for the date picker.
 */
package de.ixderex.gui.advanced;

import com.jgoodies.looks.plastic.PlasticTheme;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.MGIconFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class IxderexPlasticThemeDark extends PlasticTheme {

    /**
     * Primary colors, returned by getPrimary1 to getPrimary3. Equal red, green and blue components
     * keep each one a neutral gray. primary2 is the lightest of the three and is used below as the
     * background of text fields, trees, tables and lists.
     */
    private final ColorUIResource primary1 = new ColorUIResource(94, 94, 94);
    private final ColorUIResource primary2 = new ColorUIResource(144, 144, 144);
    private final ColorUIResource primary3 = new ColorUIResource(80, 80, 80);

    /**
     * Secondary colors back the protected getSecondary1 to getSecondary3 overrides. secondary1 is
     * the darkest value in the theme and is reused for inactive internal-frame title text and
     * month strings.
     */
    private final ColorUIResource secondary1 = new ColorUIResource(32, 32, 32);
    private final ColorUIResource secondary2 = new ColorUIResource(96, 96, 96);
    private final ColorUIResource secondary3 = new ColorUIResource(112, 112, 112);

    /**
     * A light gray of 154 per channel, shared by disabled controls, control highlights, disabled
     * menu text, separators and inactive frame titles.
     */
    private final ColorUIResource softWhite = new ColorUIResource(154, 154, 154);
    /**
     * Focus color, also passed to the tree expand/collapse icon factory and used for flagged days
     * and clicked hyperlinks.
     */
    private final ColorUIResource GRAY_FOCUS = new ColorUIResource(192, 192, 192);

    @Override
    public ColorUIResource getSimpleInternalFrameBackground() {
        return softWhite;
    }

    @Override
    public ColorUIResource getControlDisabled() {
        return softWhite;
    }

    @Override
    public ColorUIResource getControlHighlight() {
        return softWhite;
    }

    @Override
    public ColorUIResource getControlInfo() {
        // Control text is the inherited getWhite(). getTitleTextColor and getPrimaryControlInfo
        // return the same value, so all three stay in step.
        return getWhite();
    }

    @Override
    public ColorUIResource getInactiveSystemTextColor() {
      // The only color here with unequal channels, which gives inactive system text a slight tint
      // instead of pure gray.
      return new ColorUIResource(191, 207, 207);
    }

    @Override
    public ColorUIResource getMenuDisabledForeground() {
        return softWhite;
    }

    @Override
    public ColorUIResource getMenuItemSelectedBackground() {
        // Selected menu items use the darker primary3 while selected top-level menus use the
        // lighter primary2, so the two states look different.
        return primary3;
    }

    @Override
    public ColorUIResource getMenuItemSelectedForeground() {
        return getWhite();
    }

    @Override
    public ColorUIResource getMenuSelectedBackground() {
        return primary2;
    }

    @Override
    public ColorUIResource getMenuSelectedForeground() {
        return getWhite();
    }

    @Override
    public ColorUIResource getPrimary1() {
        return primary1;
    }

    @Override
    public ColorUIResource getPrimary2() {
        return primary2;
    }

    @Override
    public ColorUIResource getPrimary3() {
        return primary3;
    }

    @Override
    public ColorUIResource getPrimaryControlHighlight() {
        return softWhite;
    }

    @Override
    public ColorUIResource getPrimaryControlInfo() {
        return getWhite();
    }

    @Override
    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    @Override
    public ColorUIResource getSeparatorBackground() {
        return softWhite;
    }

    @Override
    public ColorUIResource getTitleTextColor() {
        return getControlInfo();
    }

    @Override
    public ColorUIResource getToggleButtonCheckColor() {
        return getWhite();
    }

    @Override
    public ColorUIResource getFocusColor() {
        return GRAY_FOCUS;
    }

    @Override
    public void addCustomEntriesToTable(UIDefaults table) {
        // The parent entries are added first, so any key that is also listed in the array below
        // replaces the Plastic value instead of being replaced by it.
        super.addCustomEntriesToTable(table);

        // Alternating key/value pairs: putDefaults reads index 0 as a key, index 1 as its value,
        // and so on. Every added key needs exactly one value after it, or all later pairs shift.
        // The MenuBar.gradient list holds two fractions followed by three colors, the layout that
        // Metal's gradient painting reads.
        Object[] uiDefaults = {
            "ButtonUI", "de.ixderex.gui.advanced.IxderexPlasticButtonUI",
            "StatusBarUI", "org.jdesktop.swingx.plaf.metal.MetalStatusBarUI",
            "MenuBar.gradient", Arrays.asList(new Object[]{new Float(.5f),
        	    new Float(0f),
        	    getSecondary2(),
        	    getSecondary3(),
        	    getWhite()}),
            "Button.rollover", Boolean.TRUE,
        "Plastic.brightenStop", new Color(255,255, 255, 20),
      "Plastic.ltBrightenStop", new Color(255,255, 255, 16),
            "activeCaptionText", getWhite(),
            "InternalFrame.activeTitleForeground", getWhite(),
            "InternalFrame.activeTitleBackground", getPrimary2(),
            "InternalFrame.inactiveTitleForeground", getSecondary1(),
            "InternalFrame.inactiveTitleBackground", softWhite,
            "InternalFrame.inactiveBorderColor", getPrimary3(),
            "EditorPane.background", getPrimary2(),
            "EditorPane.foreground", getWhite(),
            "TextArea.background", getPrimary2(),
            "TextArea.foreground", getWhite(),
            "TextPane.background", getPrimary2(),
            "TextPane.foreground", getWhite(),
            "TextField.inactiveBackground", getPrimary1(),
            "TextField.background", getPrimary2(),
            "TextField.foreground", getWhite(),
            "ToolBar.background", getSecondary3(),
            "ToolTip.foreground", Color.WHITE,
            "ToolTip.background", new Color(80, 80, 80),
            "ToolTip.border", BorderFactory.createLineBorder(getPrimary1()),
            "ToolTipManager.enableToolTipMode", "",
            "PasswordField.background", getPrimary2(),
            "PasswordField.foreground", getWhite(),
            "Spinner.background", getPrimary2(),
            "Spinner.foreground", getWhite(),
            "FormattedTextField.background", getPrimary2(),
            "FormattedTextField.foreground", getWhite(),
            "Tree.hash", getWhite(),
            "Tree.background", getPrimary2(),
            "Tree.foreground", getWhite(),
            "Tree.textForeground", getWhite(),
            "Tree.textBackground", getPrimary2(),
            "Tree.expandedIcon", MGIconFactory.getTreeExpandedIcon(9, getWhite(),
                GRAY_FOCUS, getPrimary2()),
            "Tree.collapsedIcon", MGIconFactory.getTreeCollapsedIcon(9, getWhite(),
                GRAY_FOCUS, getPrimary2()),
            "Table.foreground", getWhite(),
            "Table.background", getPrimary2(),
            "Table.gridColor", getPrimary3(),
            "List.foreground", getWhite(),
            "List.background", getPrimary2(),


            "LogTextColorPanel.debug", getPrimary1(),
            "LogTextColorPanel.info", Color.BLACK,


            "JXHeader.startBackground", getPrimary1(),
            "JXHeader.background", getPrimary2(),
            "JXDatePicker.border", UIManager.getBorder("TextField.border"),
            "JXDatePicker.arrowIcon", new ComboBoxButtonIcon(),
            "JXMonthView.background", getPrimary2(),
            "JXMonthView.foreground", getWhite(),
            "JXMonthView.monthStringBackground", softWhite,
            "JXMonthView.monthStringForeground", getSecondary1(),
            "JXMonthView.daysOfTheWeekForeground", getPrimary3(),
            "JXMonthView.selectedBackground", getPrimary3(),
            "JXMonthView.selectedForeground", getWhite(),
            "JXMonthView.flaggedDayForeground", GRAY_FOCUS,
            "JXMonthView.unselectableDayForeground", getSecondary2(),
            "JXMonthView.monthDownFileName", MGIconFactory.getVcrBackIcon(9),
            "JXMonthView.monthUpFileName", MGIconFactory.getVcrForwardIcon(9),
            "JXHyperlink.unclickedColor", getWhite(),
            "JXHyperlink.clickedColor", GRAY_FOCUS,

            "OptionPane.errorIcon", GuiManager.getIconResource("de/ixderex/gui/images/Error.png"),
            "OptionPane.informationIcon", GuiManager.getIconResource("de/ixderex/gui/images/Inform.png"),
            "OptionPane.warningIcon", GuiManager.getIconResource("de/ixderex/gui/images/Warn.png"),
            "OptionPane.questionIcon", GuiManager.getIconResource("de/ixderex/gui/images/Question.png"),

                "FileView.computerIcon", GuiManager.getIconResource("de/ixderex/gui/images/Computer.png"),
                "FileView.directoryIcon", GuiManager.getIconResource("de/ixderex/gui/images/TreeClosed.gif"),
                "FileView.fileIcon", GuiManager.getIconResource("de/ixderex/gui/images/File.gif"),
                "FileView.floppyDriveIcon",GuiManager.getIconResource("de/ixderex/gui/images/FloppyDrive.png"),
                "FileChooser.homeFolderIcon", GuiManager.getIconResource("de/ixderex/gui/images/HomeFolder.png"),
                "FileChooser.newFolderIcon", GuiManager.getIconResource("de/ixderex/gui/images/NewFolder.png"),
                "FileChooser.upFolderIcon", GuiManager.getIconResource("de/ixderex/gui/images/UpFolder.gif"),
                
                "Tree.closedIcon", GuiManager.getIconResource("de/ixderex/gui/images/TreeClosed.gif"),
                "Tree.openIcon", GuiManager.getIconResource("de/ixderex/gui/images/TreeOpen.gif"),
                "Tree.leafIcon", GuiManager.getIconResource("de/ixderex/gui/images/TreeLeaf.gif"),

                "InternalFrame.closeIcon", GuiManager.getIconResource("de/ixderex/gui/advanced/resources/window_close.gif"),
                "InternalFrame.maximizeIcon", GuiManager.getIconResource("de/ixderex/gui/advanced/resources/window_maximize.gif"),
                "InternalFrame.minimizeIcon", GuiManager.getIconResource("de/ixderex/gui/advanced/resources/window_iconify.gif"),
                "InternalFrame.iconifyIcon", GuiManager.getIconResource("de/ixderex/gui/advanced/resources/window_minimize.gif"),
                

                "RootPane.frameBorder", BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        };


        // Installs all pairs in one call; a key already present, including one set by
        // super.addCustomEntriesToTable, takes the new value.
        table.putDefaults(uiDefaults);
    }

    /**
     * Draws the small downward arrow used for JXDatePicker.arrowIcon; its 8 by 4 size matches the
     * four rows painted.
     */
    private static class ComboBoxButtonIcon implements Icon {

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Each row is two pixels shorter than the one above and starts one pixel further
            // right. With width 8 the rows cover x 0-7, 1-6, 2-5 and 3-4, forming a centered
            // triangle.
            int iconWidth = getIconWidth();

            // Translating makes the drawing coordinates relative to the icon's corner; the
            // matching translate at the end restores the Graphics for the caller.
            g.translate(x, y);

            // Enabled components use the current Metal theme's control info color, which is white
            // while this theme is installed; disabled ones use the control shadow color.
            g.setColor(c.isEnabled() ? MetalLookAndFeel.getControlInfo() : MetalLookAndFeel.getControlShadow());
            g.drawLine(0, 0, iconWidth - 1, 0);
            g.drawLine(1, 1, 1 + (iconWidth - 3), 1);
            g.drawLine(2, 2, 2 + (iconWidth - 5), 2);
            g.drawLine(3, 3, 3 + (iconWidth - 7), 3);

            g.translate(-x, -y);
        }

        @Override
        public int getIconWidth() {
            return 8;
        }

        @Override
        public int getIconHeight() {
            return 4;
        }
    }
}

package de.ixderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import de.ixderex.gui.advanced.IxderexPlasticThemeDark;

/**
 * Static helpers shared by the ixderex Swing programs: the product colours, the look and feel,
 * dialog placement, tool bar buttons and small table/scroll pane helpers.
 */
public final class GuiUtils {

	private static final Logger logger = Logger.getLogger(GuiUtils.class);

	/** The dark blue of the ixderex logo. */
	public static final Color COLOR_IXDEREX_DARKBLUE = new Color(0, 51, 102);
	/** The light blue of the ixderex logo. */
	public static final Color COLOR_IXDEREX_LIGHTBLUE = new Color(102, 153, 204);
	/** The green of the ixderex logo. */
	public static final Color COLOR_IXDEREX_GREEN = new Color(102, 170, 51);

	private GuiUtils() {
	}

	/**
	 * Installs the product look: JGoodies Plastic XP with the dark ixderex theme, the system look
	 * if that fails.
	 */
	public static void setLookAndFeel() {
		try {
			LookUtils.setLookAndTheme(new PlasticXPLookAndFeel(), new IxderexPlasticThemeDark());
		} catch (Exception ex) {
			logger.warn("Plastic look not available: " + ex);
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				logger.warn("System look not available: " + e);
			}
		}
	}

	/**
	 * Returns a colour moved towards white by the given factor (0 = unchanged, 1 = white).
	 * @param c the colour
	 * @param factor share of white, 0..1
	 * @return the brighter colour
	 */
	public static Color brighter(Color c, double factor) {
		int r = c.getRed() + (int) ((255 - c.getRed()) * factor);
		int g = c.getGreen() + (int) ((255 - c.getGreen()) * factor);
		int b = c.getBlue() + (int) ((255 - c.getBlue()) * factor);
		return new Color(Math.min(255, r), Math.min(255, g), Math.min(255, b), c.getAlpha());
	}

	/**
	 * Sets the preferred width of each column to the widest of its header and cells.
	 * @param table the table
	 */
	public static void calcColumnWidths(JTable table) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellRenderer hr = column.getHeaderRenderer();
			if (hr == null) {
				hr = table.getTableHeader().getDefaultRenderer();
			}
			int width = hr.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col)
			        .getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++) {
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			column.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
		}
	}

	/**
	 * Creates the menu shortcut key stroke (Ctrl, or the platform's menu key) for a key.
	 * @param key key name as in {@link KeyStroke#getKeyStroke(String)}, e.g. "S"
	 * @param shift whether Shift belongs to it
	 * @return the key stroke
	 */
	public static KeyStroke createKeyStroke(String key, boolean shift) {
		int mask = GraphicsEnvironment.isHeadless() ? java.awt.event.InputEvent.CTRL_DOWN_MASK
		        : Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		if (shift) {
			mask |= java.awt.event.InputEvent.SHIFT_DOWN_MASK;
		}
		return KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(key).getKeyCode(), mask);
	}

	/**
	 * Wraps a component in a scroll pane without border.
	 * @param c the view
	 * @return the scroll pane
	 */
	public static JScrollPane createStrippedScrollPane(Component c) {
		JScrollPane sp = new JScrollPane(c);
		sp.setBorder(BorderFactory.createEmptyBorder());
		sp.setViewportBorder(null);
		return sp;
	}

	/**
	 * Creates a flat tool bar button for an action: icon only when the action has one, its
	 * name as tool tip.
	 * @param action the action
	 * @return the button
	 */
	public static AbstractButton createToolBarButton(Action action) {
		JButton b = new JButton(action);
		if (action.getValue(Action.SMALL_ICON) != null) {
			b.setHideActionText(true);
			if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
				b.setToolTipText((String) action.getValue(Action.NAME));
			}
		}
		b.setFocusable(false);
		b.setRolloverEnabled(true);
		return b;
	}

	/**
	 * @return the first installed of the usual monospaced fonts, else the logical "Monospaced"
	 */
	public static String getMonospacedFontName() {
		List<String> names = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		for (String n : new String[] { "Consolas", "Lucida Console", "DejaVu Sans Mono", "Courier New" }) {
			if (names.contains(n)) {
				return n;
			}
		}
		return Font.MONOSPACED;
	}

	/**
	 * Sizes a window to the given size, at most the screen's.
	 * @param w the window
	 * @param maxWidth width wanted
	 * @param maxHeight height wanted
	 */
	public static void limitWindowSize(Window w, int maxWidth, int maxHeight) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		w.setSize(Math.min(maxWidth, screen.width), Math.min(maxHeight, screen.height));
	}

	/**
	 * Places a dialog: centred on its owner (or the screen when there is none or center is set),
	 * else just below the owner's top left corner; always kept on the screen.
	 * @param center centre it
	 * @param dialog the window to place
	 * @param owner the owner, may be null
	 */
	public static void positionDialog(boolean center, Window dialog, Window owner) {
		Rectangle ref = (owner != null && owner.isShowing()) ? owner.getBounds()
		        : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		Dimension d = dialog.getSize();
		int x, y;
		if (center || owner == null) {
			x = ref.x + (ref.width - d.width) / 2;
			y = ref.y + (ref.height - d.height) / 2;
		} else {
			x = ref.x + 30;
			y = ref.y + 30;
		}
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		x = Math.max(0, Math.min(x, screen.width - d.width));
		y = Math.max(0, Math.min(y, screen.height - d.height));
		dialog.setLocation(x, y);
	}

	/**
	 * Sets a button text in which '&amp;' marks the mnemonic letter ("&amp;OK"); "&amp;&amp;"
	 * stands for a plain '&amp;'.
	 * @param b the button
	 * @param text the text with marker
	 */
	public static void setTextAndMnemonic(AbstractButton b, String text) {
		StringBuilder sb = new StringBuilder();
		int mnemonicIndex = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&' && i + 1 < text.length()) {
				i++;
				c = text.charAt(i);
				if (c != '&' && mnemonicIndex < 0) {
					mnemonicIndex = sb.length();
				}
			}
			sb.append(c);
		}
		b.setText(sb.toString());
		if (mnemonicIndex >= 0) {
			b.setMnemonic(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(sb.charAt(mnemonicIndex)));
			b.setDisplayedMnemonicIndex(mnemonicIndex);
		}
	}
}

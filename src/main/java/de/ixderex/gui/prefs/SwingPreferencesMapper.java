package de.ixderex.gui.prefs;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

/**
 * Binds Swing components to keys of a preferences node: {@link #map} fills a component with
 * the stored value (or the default), {@link #commit()} stores the values of all mapped
 * components. The work per component type is done by the {@link PrefManager}s of this package.
 */
public class SwingPreferencesMapper {

	private static final Logger logger = Logger.getLogger(SwingPreferencesMapper.class);

	private final Preferences node;
	private final Map<Object, PrefManager> managers = new LinkedHashMap<Object, PrefManager>();

	/**
	 * @param node the preferences node the values are kept in
	 */
	public SwingPreferencesMapper(Preferences node) {
		this.node = node;
	}

	private void add(Object comp, PrefManager m) {
		managers.put(comp, m);
		m.setValueIn(comp);
	}

	/**
	 * Maps the bounds of a window.
	 * @param key preferences key
	 * @param w the window
	 */
	public void map(String key, Window w) {
		add(w, new WindowBoundsManager(node, key));
	}

	/**
	 * Maps the divider location of a split pane.
	 * @param key preferences key
	 * @param def default location, -1 = leave as laid out
	 * @param split the split pane
	 */
	public void map(String key, int def, JSplitPane split) {
		add(split, new SplitPaneManager(node, key, def));
	}

	/**
	 * Maps the selection of a toggle button or check box.
	 * @param key preferences key
	 * @param def default
	 * @param b the button
	 */
	public void map(String key, boolean def, JToggleButton b) {
		add(b, new BooleanToggleButtonManager(node, key, def));
	}

	/**
	 * Maps the text of a text field.
	 * @param key preferences key
	 * @param def default
	 * @param tf the field
	 */
	public void map(String key, String def, JTextField tf) {
		add(tf, new StringTextFieldManager(node, key, def));
	}

	/**
	 * Maps a number typed into a text field.
	 * @param key preferences key
	 * @param def default
	 * @param tf the field
	 */
	public void map(String key, int def, JTextField tf) {
		add(tf, new IntTextFieldManager(node, key, def));
	}

	/**
	 * Maps the value of a number spinner.
	 * @param key preferences key
	 * @param def default
	 * @param sp the spinner
	 */
	public void map(String key, int def, JSpinner sp) {
		add(sp, new IntSpinnerManager(node, key, def));
	}

	/**
	 * Maps the selected index of a combo box.
	 * @param key preferences key
	 * @param def default index
	 * @param cb the combo box
	 */
	public void map(String key, int def, JComboBox cb) {
		add(cb, new ComboBoxSelectionManager(node, key, def));
	}

	/**
	 * Stores the current values of all mapped components whose value is valid and writes the
	 * node to its backing store.
	 */
	public void commit() {
		for (Map.Entry<Object, PrefManager> e : managers.entrySet()) {
			if (e.getValue().prepare(e.getKey())) {
				e.getValue().commit(e.getKey());
			}
		}
		try {
			node.flush();
		} catch (BackingStoreException e) {
			logger.warn("Could not save preferences: " + e);
		}
	}

	/** Keeps the bounds of a window as "x,y,width,height". */
	private static class WindowBoundsManager implements PrefManager {
		private final Preferences pr;
		private final String pref;
		private String val;

		WindowBoundsManager(Preferences pr, String pref) {
			this.pr = pr;
			this.pref = pref;
		}

		public boolean prepare(Object comp) {
			Rectangle r = ((Window) comp).getBounds();
			val = r.x + "," + r.y + "," + r.width + "," + r.height;
			return r.width > 0 && r.height > 0;
		}

		public boolean commit(Object comp) {
			pr.put(pref, val);
			return true;
		}

		public void setValueIn(Object comp) {
			String s = pr.get(pref, null);
			if (s == null) {
				return;
			}
			String[] p = s.split(",");
			try {
				((Window) comp).setBounds(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			} catch (RuntimeException e) {
				logger.debug("ignoring stored window bounds " + s);
			}
		}
	}

	/** Keeps the divider location of a split pane. */
	private static class SplitPaneManager implements PrefManager {
		private final Preferences pr;
		private final String pref;
		private final int def;
		private int val;

		SplitPaneManager(Preferences pr, String pref, int def) {
			this.pr = pr;
			this.pref = pref;
			this.def = def;
		}

		public boolean prepare(Object comp) {
			val = ((JSplitPane) comp).getDividerLocation();
			return true;
		}

		public boolean commit(Object comp) {
			pr.putInt(pref, val);
			return true;
		}

		public void setValueIn(Object comp) {
			int loc = pr.getInt(pref, def);
			if (loc >= 0) {
				((JSplitPane) comp).setDividerLocation(loc);
			}
		}
	}
}

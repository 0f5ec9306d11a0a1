/*
 * Builds the pinyin test window on the event dispatch thread, types 北京 into its first text field,
 * clicks its first button and reads the second field. The window is disposed even if a lookup
 * fails, and the result is trimmed and lowercased before it is compared.
 */
package de.ixderex.i18n;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;

/**
 * The pinyin test window: Chinese typed in, "Transliterate" pressed, pinyin out.
 */
public class ToolPinyinTestWindowTest {

	@Test
	public void transliteratesTheTypedText() throws Exception {
		String pinyin = SwingTestSupport.onEdt(() -> {
			ToolPinyinTest t = new ToolPinyinTest();
			try {
				List<JTextField> fields = SwingTestSupport.findAll(t.getContentPane(), JTextField.class);
				fields.get(0).setText("北京");
				SwingTestSupport.findAll(t.getContentPane(), JButton.class).get(0).doClick();
				return fields.get(1).getText();
			} finally {
				t.dispose();
			}
		});
		assertEquals("beijing", pinyin.trim().toLowerCase());
	}
}

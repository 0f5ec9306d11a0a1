/*
 * Runs one mixed sample through every transliterator type that TransliteratorFactory.create
 * returns and compares the whole output, so the expected strings differ only where a type's table
 * changes a character.
 */
package de.ixderex.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each transliterator the factory hands out, on German, accented and Chinese text.
 */
public class TransliteratorFactoryTest {

	private static final String TEXT = "Müller Straße, Crème brûlée, Łódź, 北京";

	private static String run(String type) {
		return TransliteratorFactory.create(type).transliterate(TEXT);
	}

	@Test
	public void asciiAndIsoTablesSpellOutUmlautsAndDropAccents() {
		// Characters missing from the ASCII and ISO tables, here the two Chinese ones, become ?.
		// The umlaut type spells out ü and ß but leaves the accented and Polish letters as they
		// are.
		assertEquals("Mueller Strasse, Creme brulee, Lodz, ??", run(TransliteratorFactory.TYPE_ASCII));
		assertEquals("Mueller Strasse, Creme brulee, Lodz, ??", run(TransliteratorFactory.TYPE_ISO8859));
		assertEquals("Mueller Strasse, Crème brûlée, Łódź, 北京", run(TransliteratorFactory.TYPE_UMLAUT));
	}

	@Test
	public void pinyinFromTheShippedTable() {
		// The pinyin type keeps Latin-1 letters, turns Ł and ź into ? and 北京 into beijing. The
		// spaced variant ends every syllable with a space.
		assertEquals("Müller Straße, Crème brûlée, ?ód?, beijing", run(TransliteratorFactory.TYPE_PINYIN));
		assertEquals("zhong guo ", TransliteratorFactory.create(TransliteratorFactory.TYPE_PINYIN_SPACES).transliterate("中国"));
	}

	@Test
	public void identityAndUppercase() {
		assertEquals(TEXT, run(TransliteratorFactory.TYPE_IDENTITY));
		// In uppercase, ß becomes SS.
		assertEquals("MÜLLER STRASSE, CRÈME BRÛLÉE, ŁÓDŹ, 北京", run(TransliteratorFactory.TYPE_UPPERCASE));
	}
}

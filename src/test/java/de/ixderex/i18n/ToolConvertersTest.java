/*
 * Each generator's main runs in a child JVM whose working directory is the temporary folder. Its
 * input files are written there under names equal to the Windows paths it opens. Where backslash
 * is not a path separator, such a path is a single file name in that folder, so the tool reads and
 * writes there. Each test reads the generated file back and checks sample entries.
 */
package de.ixderex.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two offline generators, run as they are in a folder holding input files at the
 * (Windows) paths they name, which on this system are plain file names.
 */
public class ToolConvertersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The child JVM inherits this test's class path, so it runs the same generator classes. Its
	 * stderr is merged into stdout and read fully before waitFor, so the child cannot block on a
	 * full pipe. A nonzero exit code fails the test with the child's output as the message.
	 */
	private String runMain(Class<?> main) throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), main.getName()).directory(tmp.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	private File file(String windowsPath) {
		return new File(tmp.getRoot(), windowsPath);
	}

	@Test
	public void transTabConverterWritesBothTables() throws Exception {
		// The input has three lines: a comment, U+00C4 with two alternatives (A plus combining
		// diaeresis, or plain A), and U+00E9 mapped to e. The reported count includes the comment
		// line, and the ASCII table takes the plain A.
		Files.write(file("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\transtab.utf").toPath(),
				("% comment\n<U00C4> \"<U0041><U0308>\";\"<U0041>\"\n<U00E9> <U0065>\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(runMain(ToolTransTabConverter.class).contains("Processed 3 lines."));
		String asc = new String(Files.readAllBytes(file("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\ASCIITransliterator.prejava").toPath()));
		assertTrue(asc, asc.contains("codes.put(\"\\u00c4\",\"\\u0041\");"));
		assertTrue(asc, asc.contains("codes.put(\"\\u00e9\",\"\\u0065\");"));
		assertTrue(file("C:\\projects\\java\\i18n\\src\\de\\medavis\\i18n\\ISO8859Transliterator.prejava").exists());
	}

	@Test
	public void pinyinFileConverterWritesCharacterTable() throws Exception {
		// Char.lib pairs a character with its toned pinyin, and BiChar.lib holds comma-separated
		// words split by #. The tri- and quad-character files are empty but must exist.
		write("C:\\medavis\\programm\\Char.lib", "北běi 北方\n");
		write("C:\\medavis\\programm\\BiChar.lib", "北京,běi,jīng#中国,zhōng,guó\n");
		write("C:\\medavis\\programm\\TriChar.lib", "");
		write("C:\\medavis\\programm\\QuadrChar.lib", "");
		runMain(ToolPinyinFileConverter.class);
		String table = new String(Files.readAllBytes(file("C:\\projects\\de\\medavis\\i18n\\medpin.txt").toPath()), StandardCharsets.UTF_8);
		// Tone marks are removed and the syllables of a word are joined, so 北京 with běi and jīng
		// becomes beijing. Carriage returns are stripped so the check holds for either line
		// ending.
		assertEquals("北;bei\n北京;beijing\n中国;zhongguo\n", table.replace("\r", ""));
	}

	/**
	 * Writes test input as UTF-16LE without a byte order mark, the encoding the pinyin converter
	 * reads.
	 */
	private void write(String path, String text) throws Exception {
		Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_16LE));
	}
}

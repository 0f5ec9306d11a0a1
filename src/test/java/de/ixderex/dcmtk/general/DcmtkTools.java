package de.ixderex.dcmtk.general;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Assume;

/**
 * Runs the command line tools of Debian's dcmtk package for the tests (skipped if not installed).
 */
public class DcmtkTools {

	/**
	 * Skips the calling test when dcmtk's tools are missing.
	 */
	public static void assumeInstalled() {
		// Only these two tools at these fixed paths count. A dcmtk found elsewhere on PATH does
		// not.
		Assume.assumeTrue("dcmtk is not installed", new File("/usr/bin/dcmdump").canExecute()
				&& new File("/usr/bin/dump2dcm").canExecute());
	}

	/**
	 * @param cmd command and arguments
	 * @return what the command printed (stdout and stderr)
	 * @throws IOException if it fails
	 */
	public static String run(String... cmd) throws IOException {
		// InterruptedException is wrapped so that callers declare only IOException.
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			// All output is read before waitFor, so the tool cannot block on a full pipe.
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
			if (p.waitFor() != 0)
				throw new IOException(String.join(" ", cmd) + " failed: " + out);
			return out;
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Makes a DICOM file from a dcmdump-like text with dump2dcm.
	 *
	 * @param dir folder
	 * @param name file name
	 * @param dump the dump text
	 * @param options more dump2dcm options
	 * @return the file
	 * @throws IOException if dump2dcm fails
	 */
	public static File dump2dcm(File dir, String name, String dump, String... options) throws IOException {
		// The name is used as it stands for the DICOM file, with ".txt" added for the dump, e.g.
		// "seq.dcm" and "seq.dcm.txt". Files of those names are overwritten.
		File txt = new File(dir, name + ".txt");
		File dcm = new File(dir, name);
		Files.write(txt.toPath(), dump.getBytes(StandardCharsets.ISO_8859_1));
		String[] cmd = new String[options.length + 3];
		cmd[0] = "dump2dcm";
		System.arraycopy(options, 0, cmd, 1, options.length);
		cmd[cmd.length - 2] = txt.getPath();
		cmd[cmd.length - 1] = dcm.getPath();
		run(cmd);
		return dcm;
	}
}

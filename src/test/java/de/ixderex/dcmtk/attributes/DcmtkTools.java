package de.ixderex.dcmtk.attributes;

import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the tools of Debian's dcmtk for tests; tests that need them are skipped where they are absent.
 */
public final class DcmtkTools {

	private DcmtkTools() {
	}

	/**
	 * Skips the calling test if a dcmtk tool is not on the PATH.
	 *
	 * @param tool the tool, e.g. "dcmdump"
	 */
	public static void assumeTool(String tool) {
		boolean found = false;
		// Every PATH entry is checked, and `found` stays true once any entry holds an executable
		// file of that name.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			found |= new File(dir, tool).canExecute();
		}
		assumeTrue(tool + " of Debian's dcmtk is not installed", found);
	}

	/**
	 * Runs a tool and returns what it printed; fails if it ends with an error.
	 *
	 * @param args the command
	 * @return standard output and error
	 * @throws IOException if the tool fails
	 * @throws InterruptedException if interrupted
	 */
	public static String run(String... args) throws IOException, InterruptedException {
		// A missing tool skips the test instead of failing it, because run checks the tool before
		// starting it.
		assumeTool(args[0]);
		// Standard error is merged into standard output, so the failure message below carries the
		// tool's complaints.
		ProcessBuilder pb = new ProcessBuilder(args).redirectErrorStream(true);
		Process p = pb.start();
		// All output is read before waitFor, so the tool never blocks on a full pipe. ISO-8859-1
		// maps each byte to one char, so any output decodes.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		if (p.waitFor() != 0) {
			throw new IOException(String.join(" ", args) + " failed: " + out);
		}
		return out;
	}

	/**
	 * Makes a DICOM file with dcmtk's dump2dcm from a text dump.
	 *
	 * @param dir folder for the files
	 * @param dump the dump text (dcmdump's format)
	 * @param options options of dump2dcm (e.g. the transfer syntax to write)
	 * @return the DICOM file
	 * @throws Exception if dump2dcm fails
	 */
	public static File dump2dcm(File dir, String dump, String... options) throws Exception {
		// createTempFile gives each call its own name, and the DICOM file is named after it, e.g.
		// "dump123.txt" and "dump123.dcm".
		File txt = File.createTempFile("dump", ".txt", dir);
		Files.write(txt.toPath(), dump.getBytes(StandardCharsets.ISO_8859_1));
		File dcm = new File(dir, txt.getName().replace(".txt", ".dcm"));
		// The command is laid out as tool, options, dump file, output file. Two options give a
		// length of 5.
		String[] cmd = new String[options.length + 3];
		cmd[0] = "dump2dcm";
		System.arraycopy(options, 0, cmd, 1, options.length);
		cmd[cmd.length - 2] = txt.getPath();
		cmd[cmd.length - 1] = dcm.getPath();
		run(cmd);
		return dcm;
	}

}

package de.ixderex.dicom.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test support: runs Debian's dcmtk tools as DICOM peers on this machine and
 * makes small DICOM files with dump2dcm.
 */
public final class DcmtkPeer implements AutoCloseable {
	private final Process process;

	private DcmtkPeer(Process process) {
		this.process = process;
	}

	/** @return true if the dcmtk tools are installed */
	public static boolean available() {
		// storescp and dump2dcm must be in the same PATH directory. The other tools used (echoscu,
		// dcmqrscp, dcmqridx, dcmdump) are not checked.
		for (String dir : System.getenv("PATH").split(File.pathSeparator))
			if (new File(dir, "storescp").canExecute() && new File(dir, "dump2dcm").canExecute())
				return true;
		return false;
	}

	/** @return a free TCP port of this machine */
	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Starts a dcmtk server and waits until it listens.
	 * @param dir working directory (gets the log file)
	 * @param port the port it listens on
	 * @param command the command line
	 */
	public static DcmtkPeer start(File dir, int port, String... command) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
			.redirectOutput(new File(dir, command[0] + ".log"));
		DcmtkPeer peer = new DcmtkPeer(pb.start());
		waitForPort(port);
		return peer;
	}

	/** Waits up to 10 s until something listens on the port. */
	public static void waitForPort(int port) throws Exception {
		// 100 tries, 100 ms apart, give the 10 s.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IOException("nothing listens on port " + port);
	}

	/**
	 * Runs a dcmtk tool to its end.
	 * @return its exit code
	 */
	public static int run(File dir, String... command) throws Exception {
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, command[0] + ".log"))).start();
		// After 60 s the tool is killed and -1 returned, which no test expects as an exit code.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			return -1;
		}
		return p.exitValue();
	}

	/**
	 * Makes a DICOM file from dump lines ("(gggg,eeee) VR value").
	 * @param dir folder of the file
	 * @param name file name
	 * @param lines the dump
	 * @return the file
	 */
	public static File dicomFile(File dir, String name, String... lines) throws Exception {
		File dump = new File(dir, name + ".dump");
		try (Writer w = new FileWriter(dump)) {
			for (String l : lines)
				w.write(l + "\n");
		}
		File out = new File(dir, name);
		// The pixel line from image() is 15 + 16384 × 2 + 16383 = 49,166 characters long, so
		// dump2dcm's line length limit is raised to 200000.
		if (run(dir, "dump2dcm", "+l", "200000", dump.getPath(), out.getPath()) != 0)
			throw new IOException("dump2dcm failed for " + name);
		return out;
	}

	/**
	 * A secondary capture image of 128 x 128 pixels: larger than one PDU, so it travels in fragments.
	 * @return the dump lines of the image
	 */
	public static String[] image(String patientName, String studyUID, String sopInstanceUID) {
		// The value count of pixels() must equal rows × columns, 128 × 128, at one 8-bit sample
		// per pixel.
		return new String[] { "(0008,0016) UI =SecondaryCaptureImageStorage", "(0008,0018) UI [" + sopInstanceUID + "]",
			"(0008,0020) DA [20260110]", "(0008,0030) TM [101010]", "(0008,0050) SH [ACC1]", "(0008,0060) CS [OT]",
			"(0008,0064) CS [WSD]", "(0010,0010) PN [" + patientName + "]", "(0010,0020) LO [PID1]",
			"(0010,0030) DA [19700101]", "(0010,0040) CS [M]", "(0020,000d) UI [" + studyUID + "]",
			"(0020,000e) UI [" + studyUID + ".1]", "(0020,0010) SH [S1]", "(0020,0011) IS [1]", "(0020,0013) IS [1]",
			"(0028,0002) US 1", "(0028,0004) CS [MONOCHROME2]", "(0028,0010) US 128", "(0028,0011) US 128",
			"(0028,0100) US 8", "(0028,0101) US 8", "(0028,0102) US 7", "(0028,0103) US 0", pixels(128 * 128) };
	}

	private static String pixels(int n) {
		StringBuilder b = new StringBuilder("(7fe0,0010) OB ");
		for (int i = 0; i < n; i++)
			b.append(i == 0 ? "" : "\\").append(String.format("%02x", (i * 7) & 0xff));
		return b.toString();
	}

	/**
	 * The data set of a DICOM file as dcmdump prints it, without the meta header.
	 * @return the lines of the data set
	 */
	public static List<String> dump(File dir, File file) throws Exception {
		File out = new File(dir, file.getName() + ".txt");
		Process p = new ProcessBuilder("dcmdump", "-q", "+L", file.getPath()).redirectErrorStream(true)
			.redirectOutput(out).start();
		p.waitFor(30, TimeUnit.SECONDS);
		List<String> lines = new ArrayList<String>();
		// Only element lines are kept, without the meta group 0002. The trailing "# ..." part
		// dcmdump prints is cut off.
		for (String l : java.nio.file.Files.readAllLines(out.toPath()))
			if (l.startsWith("(") && !l.startsWith("(0002,"))
				lines.add(bytePixels(l.replaceAll("\\s+#.*$", "")));
		return lines;
	}

	/** Pixel data of 8 bit pixels may travel as OB or OW: both are shown as bytes. */
	private static String bytePixels(String line) {
		if (!line.startsWith("(7fe0,0010) OW "))
			return line;
		StringBuilder b = new StringBuilder("(7fe0,0010) OB ");
		// substring(15) skips the prefix "(7fe0,0010) OW ".
		for (String w : line.substring(15).split("\\\\")) {
			// Only the prefix is in the builder before the first word, so no backslash goes before
			// it.
			if (b.length() > 15)
				b.append('\\');
			// The word is taken as low byte first. "0700" becomes "00\07", which is the first two
			// bytes pixels() makes.
			b.append(w.substring(2, 4)).append('\\').append(w.substring(0, 2));
		}
		return b.toString();
	}

	@Override
	public void close() throws Exception {
		// destroy() gives the tool a chance to end normally. It is killed forcibly only if it is
		// still running after 5 s.
		process.destroy();
		if (!process.waitFor(5, TimeUnit.SECONDS))
			process.destroyForcibly();
	}
}

/*
 * Runs MFTP against an FTP test server started on a free port of this machine, rooted at a
 * temporary folder. The test uploads from a file and from bytes, checks for and renames a file,
 * then reads the server's folder straight from disk to confirm where each upload landed. A second
 * client with a wrong password must fail to connect. The server is stopped in `finally` even when
 * an assertion fails.
 */
package de.ixderex.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.FtpTestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * MFTP uploads, checks and renames files on an FTP server of this machine; a wrong password fails the
 * connect.
 */
public class MFTPTest
{
	@Test
	public void uploadExistsRenameAndRefusedLogin() throws Exception
	{
		File base = Files.createTempDirectory("mftp").toFile();
		File home = new File(base, "home");
		// The `mm` folder must exist before the uploads that target it.
		new File(home, "mm").mkdirs();
		int port = DaemonTestSupport.freePort();
		FtpServer server = FtpTestServer.start(port, "ris", "secret", home);
		try
		{
			File local = new File(base, "report.txt");
			Files.write(local.toPath(), "report".getBytes(StandardCharsets.US_ASCII));

			MFTP ftp = new MFTP(Logger.getLogger("test"), "127.0.0.1", port, "ris", "secret");
			assertTrue(ftp.connect());
			assertTrue(ftp.upload("mm", "1.txt", local.getAbsolutePath()));
			// With an empty folder the upload stays in the current remote folder, which is still
			// `mm` from the upload before; the check of `mm/2.doc` below relies on that.
			assertTrue(ftp.upload("", "2.doc", "word".getBytes(StandardCharsets.US_ASCII)));
			// the same folder again on the same connection: still the folder under the login's
			assertTrue(ftp.upload("mm", "5.doc", "note".getBytes(StandardCharsets.US_ASCII)));
			// `exists` and `rename` take names relative to the current remote folder, `mm`.
			assertTrue(ftp.exists("1.txt"));
			assertFalse(ftp.exists("3.txt"));
			assertTrue(ftp.rename("1.txt", "3.txt"));
			// Renaming a file that is no longer there returns false rather than throwing.
			assertFalse(ftp.rename("1.txt", "4.txt"));
			assertTrue(ftp.getLog(), ftp.getLog().contains("STOR 2.doc"));
			// Closed before the files are read from disk.
			ftp.close();

			assertArrayEquals("report".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(new File(home, "mm/3.txt").toPath()));
			assertEquals("word", new String(Files.readAllBytes(new File(home, "mm/2.doc").toPath()), StandardCharsets.US_ASCII));
			assertEquals("note", new String(Files.readAllBytes(new File(home, "mm/5.doc").toPath()), StandardCharsets.US_ASCII));

			MFTP wrong = new MFTP(Logger.getLogger("test"), "127.0.0.1", port, "ris", "wrong");
			assertFalse(wrong.connect());
		}
		finally
		{
			server.stop();
		}
	}
}

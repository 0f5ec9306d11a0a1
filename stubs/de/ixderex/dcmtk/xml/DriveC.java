/*
 * Stand-in for drive C: of Windows, on which ExecuteTranslet names its files ("c:\..."): URLs of drive C: open
 * the files under the folder named by the system property drive.c.
 */
package de.ixderex.dcmtk.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Runs the main of a class in a JVM where URLs of the Windows drive C: ("c:\dir\file") open the files
 * under the folder named by the system property drive.c, so that tools that name Windows paths run as they are.
 */
public final class DriveC {

	private DriveC() {
	}

	/**
	 * @param args the class whose main to run, then its arguments
	 * @throws Exception whatever the main throws
	 */
	public static void main(String[] args) throws Exception {
		final File root = new File(System.getProperty("drive.c"));
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equalsIgnoreCase("c") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) {
				// On a case-sensitive file system the case of names matters here, unlike on
				// Windows.
				final File f = new File(root, u.getPath().replace('\\', '/'));
				return new URLConnection(u) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() throws IOException {
						return new FileInputStream(f);
					}
				};
			}
		});
		String[] rest = new String[args.length - 1];
		System.arraycopy(args, 1, rest, 0, rest.length);
		Method main = Class.forName(args[0]).getMethod("main", String[].class);
		main.invoke(null, (Object) rest);
	}

}

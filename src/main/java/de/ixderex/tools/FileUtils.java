package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JProgressBar;

/**
 * File helpers of the suite: the API of commons-io's FileUtils, and a few of the suite's own.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

	/**
	 * @param file a file
	 * @return true if the file starts with the signature of a ZIP archive
	 */
	public static boolean isZipFile(File file) {
		byte[] head = new byte[4];
		try (InputStream in = new FileInputStream(file)) {
			return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Looks at the start of a stream, which is reset afterwards: a DICOM Part 10 file has
	 * "DICM" behind its 128 byte preamble; a bare data set starts with a little endian tag
	 * of group 0002 or 0008.
	 *
	 * @param in the stream, positioned at the start of the file
	 * @return true if it looks like DICOM
	 */
	public static boolean isDicomFile(BufferedInputStream in) {
		byte[] head = new byte[132];
		try {
			in.mark(head.length);
			int n = in.readNBytes(head, 0, head.length);
			in.reset();
			if (n == 132 && head[128] == 'D' && head[129] == 'I' && head[130] == 'C' && head[131] == 'M') {
				return true;
			}
			return n >= 8 && head[1] == 0 && (head[0] == 2 || head[0] == 8);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Lists the files below a folder, counting them on a progress bar as they are found.
	 *
	 * @param dir the folder
	 * @param progress the bar to count on, or null
	 * @return the files (not the folders)
	 */
	public static ArrayList<File> listFilesRecursively(File dir, JProgressBar progress) {
		ArrayList<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					list.addAll(listFilesRecursively(f, progress));
				} else {
					list.add(f);
					if (progress != null) {
						progress.setValue(progress.getValue() + 1);
					}
				}
			}
		}
		return list;
	}
}

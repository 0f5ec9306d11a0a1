package de.ixderex.tools.log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;

/**
 * A log4j appender that starts a new log file every day, like DailyRollingFileAppender,
 * and keeps at most MaxBackupIndex of the old files: older ones are deleted when it rolls over.
 */
public class ExtDailyRollingFileAppender extends DailyRollingFileAppender {

	private int maxBackupIndex = 10;

	/**
	 * Java sets field initialisers only after super() returns. During the super constructor's
	 * first setFile, initialized is false and maxBackupIndex is still 0. The guard keeps that
	 * first call from deleting every backup.
	 */
	private boolean initialized;

	/**
	 * Opens the log file; it rolls over at midnight.
	 *
	 * @param layout the layout of the lines
	 * @param filename the log file
	 * @throws IOException if the file cannot be opened
	 */
	public ExtDailyRollingFileAppender(Layout layout, String filename) throws IOException {
		super(layout, filename, "'.'yyyy-MM-dd");
		initialized = true;
	}

	/**
	 * @param maxBackupIndex how many old log files are kept
	 */
	public void setMaxBackupIndex(int maxBackupIndex) {
		this.maxBackupIndex = maxBackupIndex;
	}

	/**
	 * Opens the log file; called again at each roll over, when the old files beyond
	 * MaxBackupIndex are deleted.
	 */
	@Override
	public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize) throws IOException {
		super.setFile(fileName, append, bufferedIO, bufferSize);
		final File file = new File(fileName).getAbsoluteFile();
		// Backups are the files in the same directory named after the log file plus ".", for
		// example "app.log.2024-01-05". The live file itself does not match.
		File[] backups = file.getParentFile().listFiles((dir, name) -> name.startsWith(file.getName() + "."));
		if (initialized && backups != null && backups.length > maxBackupIndex) {
			// The yyyy-MM-dd suffix sorts by name in time order, so the oldest files come first.
			// With 12 backups and a maximum of 10, the first 2 are deleted.
			Arrays.sort(backups, Comparator.comparing(File::getName));
			for (int i = 0; i < backups.length - maxBackupIndex; i++) {
				backups[i].delete();
			}
		}
	}
}

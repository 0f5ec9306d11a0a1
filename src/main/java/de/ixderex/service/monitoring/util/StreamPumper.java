package de.ixderex.service.monitoring.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the output of a service query from the given input stream and
 * extracts the STATE value of the block whose header line matches the
 * search string.
 */
public class StreamPumper extends Thread {

	private InputStream is;
	private String searchStr;
	private int status = WindowsServiceControl.STATUS_UNKNOWN;

	private static final String STATE_STR = "        STATE              :";

	public StreamPumper(InputStream is, String searchStr) {
		this.is = is;
		this.searchStr = searchStr;
	}

	public int getStatus() {
		return this.status;
	}

	@Override
	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			boolean inBlock = false;
			while ((line = br.readLine()) != null) {
				// A STATE line counts only after a matching header line, which must match the
				// whole line, ignoring case.
				if (!inBlock && line.equalsIgnoreCase(this.searchStr)) {
					inBlock = true;
					continue;
				} else if (inBlock && line.startsWith(STATE_STR)) {
					// The value starts one character after the label and ends at the next space,
					// so "        STATE              : 4  RUNNING" gives 4. If no space follows,
					// the exception is printed and status keeps its previous value.
					int len = STATE_STR.length() + 1;
					int pos = line.indexOf(' ', len);
					this.status = Integer.parseInt(line.substring(len, pos));
					inBlock = false;
					continue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package de.ixderex.tools.registry;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a process's output to its end in a thread of its own, so that the process never blocks.
 */
public class StreamReader extends Thread {

	private final InputStream in;

	private final StringBuilder result = new StringBuilder();

	/**
	 * @param in the output of a process
	 */
	public StreamReader(InputStream in) {
		this.in = in;
	}

	@Override
	public void run() {
		try {
			result.append(new String(in.readAllBytes()));
		} catch (IOException e) {
			// what was read so far stands
		}
	}

	/**
	 * @return what was read; call it after join()
	 */
	public String getResult() {
		return result.toString();
	}
}

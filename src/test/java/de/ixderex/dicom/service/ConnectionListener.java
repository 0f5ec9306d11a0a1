package de.ixderex.dicom.service;

import de.ixderex.daemon.SocketHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

/**
 * Test support: accepts connections on a free local port and hands each to a
 * new SCP connection handler, initialised and started as the SCP services do.
 */
final class ConnectionListener implements AutoCloseable {
	private final ServerSocket server;
	private final Thread thread;

	/**
	 * @param log logger given to the handlers
	 * @param handlers makes one handler per connection
	 */
	ConnectionListener(final Logger log, final Supplier<SocketHandler> handlers) throws IOException {
		server = new ServerSocket(0);
		thread = new Thread("ConnectionListener") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket s = server.accept();
						SocketHandler handler = handlers.get();
						handler.init(log, s);
						handler.start();
					} catch (Exception e) {
						if (!server.isClosed())
							log.error("accept failed", e);
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** @return the port the listener accepts on */
	int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}

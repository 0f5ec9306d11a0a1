/*
 * Checks that a TimeLoopService subclass takes its options from the later of two stored
 * configuration rows, loops while it runs, is started again after its loop throws, and stops when
 * asked. Settings turns each child element of a service node into a "name=text" string. Counter
 * looks for one such string in processConfig to choose its wait, and counts serviceInit and loop
 * calls in fields that the test thread polls through await. The first test needs the database
 * started in the class setup. The second reads its settings from a byte stream and writes no row.
 */
package de.ixderex.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.his.MServiceConfiguration;
import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A daemon of the old framework: its configuration comes from the newest hl7_conf row of its service,
 * it loops while it runs, and an error in its loop is reported and the daemon starts anew.
 */
public class TimeLoopServiceTest {

	/** Settings whose options are the text of each element below a service. */
	static class Settings extends XmlSettings {
		Settings(String serviceID) throws Exception {
			// Binds the settings to the service name "DCC", the same name the test's configuration
			// rows use for their root element.
			super("DCC", serviceID, null);
		}

		@Override
		public List handleXmlOptions(NodeList nodes) {
			List<String> options = new ArrayList<String>();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);
				// Only element nodes count, so text nodes such as whitespace between elements are
				// skipped; <timeloop>1</timeloop> becomes "timeloop=1", the string
				// Counter.processConfig looks for.
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					options.add(n.getNodeName() + "=" + n.getTextContent());
				}
			}
			return options;
		}
	}

	/** Counts its starts and loops; fails once in the loop when told to. */
	static class Counter extends TimeLoopService {
		/**
		 * Atomic and volatile because the daemon thread writes these fields while the test thread
		 * reads them in await and in the assertions.
		 */
		final AtomicInteger inits = new AtomicInteger();
		final AtomicInteger loops = new AtomicInteger();
		/**
		 * Set by the test thread and cleared by loop, so each setting makes exactly one loop call
		 * throw.
		 */
		volatile boolean failOnce;
		volatile List options;

		Counter() {
			super("Counter");
		}

		@Override
		public void processConfig() {
			// Fetches the options stored under this daemon's name, "Counter", so setXmlSettings
			// must have run before start.
			options = getXmlSettings().getSettings(getName());
			// With "timeloop=1" the wait is 1 rather than 30; the tests rely on the short wait to
			// get several loops within await's limit.
			setWaitTime(options.contains("timeloop=1") ? 1 : 30);
		}

		@Override
		public void serviceInit() {
			// Counting inits tells a restart apart from an ordinary next loop: after the thrown
			// error the count goes from 1 to 2.
			inits.incrementAndGet();
		}

		@Override
		public void serviceShutdown() {
		}

		@Override
		public void loop() throws NormalException {
			loops.incrementAndGet();
			if (failOnce) {
				// Cleared before the throw, so the restarted daemon loops normally again.
				failOnce = false;
				throw new NormalException("queue broken");
			}
		}
	}

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
	}

	/**
	 * Polls every 50 ms, at most 200 times (about ten seconds), and returns quietly either way;
	 * the assertions after each call report a timeout.
	 */
	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void configuredDaemonRunsAndRestartsAfterAnError() throws Exception {
		Connection con = SQL.getDefaultConnection();
		try {
			// The first row marks Counter inactive, so an active Counter below shows that the
			// later row was used.
			MServiceConfiguration old = new MServiceConfiguration(con);
			old.setServiceName("DCC");
			old.setServiceId("41");
			old.setConfiguation("<DCC><Counter><active>false</active></Counter></DCC>".getBytes(StandardCharsets.ISO_8859_1));
			assertTrue(old.write());
			// Puts more than a second between the two writes; the settings read below are expected
			// to match the second row.
			Thread.sleep(1100);
			MServiceConfiguration cfg = new MServiceConfiguration(con);
			cfg.setServiceName("DCC");
			cfg.setServiceId("41");
			cfg.setConfiguation(("<DCC><Counter><active>true</active><timeloop>1</timeloop></Counter>"
					+ "<Other><active>false</active></Other></DCC>").getBytes(StandardCharsets.ISO_8859_1));
			assertTrue(cfg.write());

			Settings settings = new Settings("41");
			settings.read(con);
			// Counter active and Other inactive both come only from the second row.
			assertTrue(settings.isActive("Counter"));
			assertFalse(settings.isActive("Other"));

			final List<Exception> reported = new ArrayList<Exception>();
			final Counter counter = new Counter();
			counter.setXmlSettings(settings);
			counter.registerExceptionHandler(new ExceptionHandler() {
				public void handleException(Daemon service, Exception ex) {
					reported.add(ex);
				}
			});
			counter.setDaemon(true);
			counter.start();
			// Two loops show the daemon keeps looping after its first wait, while inits is still
			// 1.
			await(() -> counter.loops.get() >= 2);
			assertEquals(1, counter.inits.get());
			assertTrue(counter.options.contains("timeloop=1"));

			counter.failOnce = true;
			// Taken right after setting the flag; waiting for more than before + 1 loops requires
			// at least one loop after the failing one, on the restarted daemon.
			final int before = counter.loops.get();
			await(() -> counter.inits.get() == 2 && counter.loops.get() > before + 1);
			assertEquals(1, reported.size());
			assertEquals("queue broken", reported.get(0).getMessage());
			assertEquals(2, counter.inits.get());

			// The stop is requested only while the daemon is idle between loops.
			await(() -> counter.getStatus() == Daemon.STATUS_RUNNING_IDLE);
			counter.serviceStop();
			await(() -> counter.getStatus() == Daemon.STATUS_STOPPED);
			assertEquals(Daemon.STATUS_STOPPED, counter.getStatus());
		} finally {
			SQL.closeConnection(con);
		}
	}

	@Test
	public void stopRequestedWhileLoopingStopsTheDaemon() throws Exception {
		// A separate id whose settings come from a stream, so no configuration row is read.
		Settings settings = new Settings("42");
		settings.read(new java.io.ByteArrayInputStream(
				"<DCC><Counter><active>true</active><timeloop>1</timeloop></Counter></DCC>".getBytes(StandardCharsets.ISO_8859_1)));
		// During the second loop this subclass requests a stop from another thread and waits for
		// that request to return before the loop call ends.
		final Counter counter = new Counter() {
			@Override
			public void loop() throws NormalException {
				super.loop();
				if (loops.get() == 2) {
					// the stop button is pressed while the daemon works through its queue
					Thread stopper = new Thread(this::serviceStop);
					stopper.start();
					try {
						stopper.join();
					} catch (InterruptedException e) {
						throw new NormalException(e);
					}
				}
			}
		};
		counter.setXmlSettings(settings);
		counter.setDaemon(true);
		counter.start();
		await(() -> counter.getStatus() == Daemon.STATUS_STOPPED);
		assertEquals(Daemon.STATUS_STOPPED, counter.getStatus());
		// Exactly two loops: the stop requested in the second loop must take effect before a third
		// one runs.
		assertEquals(2, counter.loops.get());
	}
}

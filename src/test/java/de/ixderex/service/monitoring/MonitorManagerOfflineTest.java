package de.ixderex.service.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage;
import de.ixderex.monitoring.protocol.response.MonitorableItemProto.MonitorableItem;
import de.ixderex.service.daemon.DummyDaemon;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.event.MonitorManagerEvent;
import de.ixderex.service.monitoring.event.MonitorManagerListener;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.service.monitoring.monitorable.MonitorableItemBean;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;

/**
 * With no repository reachable on this machine, the monitor manager of a service goes offline,
 * saves its last known configuration and starts the agents of its daemons.
 */
public class MonitorManagerOfflineTest {

	private final File conf = new File("conf");
	private final File logs = new File("logs");
	private final boolean confExisted = conf.exists();
	private final boolean logsExisted = logs.exists();

	@After
	public void cleanUp() {
		new File(conf, "lastConf.proto").delete();
		new File(conf, "lastConf.xml").delete();
		if (!confExisted) {
			conf.delete();
		}
		if (!logsExisted) {
			logs.delete();
		}
	}

	@Test
	public void goesOfflineAndStartsItsDaemonAgents() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("ixderex.repository.server", "127.0.0.1");
		System.setProperty("ixderex.repository.port", Integer.toString(port));

		final MonitorableBean counters = new MonitorableBean("Counters", "c1");
		counters.addMonitorableItem(new MonitorableItemBean("Number of Successes", MonitorableItem.ItemType.NUMBER));
		DummyDaemon daemon = new DummyDaemon(new Monitorable() {
			public String getDaemonName() {
				return "Worklist";
			}

			public Logger getLogger() {
				return Logger.getLogger("Worklist");
			}

			public int getStatus() {
				return STATUS_RUNNING_IDLE;
			}

			public List<MonitorableBean> getMonitorables() {
				return Collections.singletonList(counters);
			}
		});
		daemon.setDaemon(true);

		MonitorManager mm = new MonitorManager("DCC", "V4.4.0.5");
		mm.setDaemon(true);
		mm.addDaemon(daemon);
		final CountDownLatch started = new CountDownLatch(1);
		final int[] startupStatus = new int[1];
		mm.addMonitorManagerListener(new MonitorManagerListener() {
			public void monitorManagerStatusChanged(MonitorManagerEvent event) {
			}

			public void monitorManagerStartupFinished(MonitorManagerEvent event) {
				startupStatus[0] = event.getStatus();
				started.countDown();
			}

			public void configurationChanged() {
			}
		});
		mm.start();

		assertTrue(started.await(20, TimeUnit.SECONDS));
		assertEquals(BaseManager.STATE_OFFLINE, startupStatus[0]);
		for (int i = 0; i < 100 && !daemon.isAlive(); i++) {
			Thread.sleep(50);
		}
		assertTrue("the daemon agent starts its daemon", daemon.isAlive());
		try (FileInputStream in = new FileInputStream(new File(conf, "lastConf.proto"))) {
			assertEquals("DCC", ConfigurationMessage.parseFrom(in).getRootSection().getName());
		}
	}
}

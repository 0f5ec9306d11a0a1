package de.ixderex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.TimeLoopService;
import de.ixderex.gui.MGTabbedServiceFrame;
import de.ixderex.gui.SwingTestSupport;
import de.ixderex.testsupport.TestDatabase;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DCC service window as DCC builds it: one tab per daemon, the "Config" tab showing the
 * configuration as a tree, and the daemons started from it.
 */
public class ServiceWindowTest {

	/** A daemon that counts its loops. */
	static class Counter extends TimeLoopService {
		final AtomicInteger loops = new AtomicInteger();

		Counter() {
			super("RulesEngine");
		}

		@Override
		public void processConfig() {
			setWaitTime(((DccSettings) getXmlSettings()).getTimeloopSettings(getName()).wait);
		}

		@Override
		public void serviceInit() {
		}

		@Override
		public void serviceShutdown() {
		}

		@Override
		public void loop() {
			loops.incrementAndGet();
		}
	}

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
	}

	private static List<String> nodes(TreeModel model, Object node, List<String> out) {
		out.add(node.toString());
		for (int i = 0; i < model.getChildCount(node); i++) {
			nodes(model, model.getChild(node, i), out);
		}
		return out;
	}

	@Test
	public void tabsPerDaemonConfigTreeAndDaemonsRunning() throws Exception {
		String xml = "<DCC><RulesEngine><active>true</active><timeloop>1</timeloop></RulesEngine>"
				+ "<Worklist><active>false</active><aet>DCC_MWL</aet><port>4114</port></Worklist></DCC>";
		DccSettings prefs = new DccSettings(DccSettings.class.getResource("DCC.xsd"), "1");
		prefs.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)));

		final MGTabbedServiceFrame frame = new MGTabbedServiceFrame("DCC test");
		Counter counter = new Counter();
		counter.setDaemon(true);
		frame.add(counter, "Rules Engine", "Prefetch rules", null);
		frame.setXmlSettings(prefs, new JButton[] { new JButton("ECHO") });
		SwingTestSupport.onEdt(() -> {
			frame.setVisible(true);
			return null;
		});
		final List<Exception> errors = new ArrayList<Exception>();
		frame.startDaemons(new ExceptionHandler() {
			public void handleException(Daemon service, Exception ex) {
				errors.add(ex);
			}
		}, 0);
		try {
			JTabbedPane tabs = SwingTestSupport.findAll(frame.getContentPane(), JTabbedPane.class).get(0);
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.add(tabs.getTitleAt(i));
			}
			assertEquals("[Rules Engine, Config]", titles.toString());

			JTree tree = SwingTestSupport.findAll(frame.getContentPane(), JTree.class).get(0);
			List<String> shown = nodes(tree.getModel(), tree.getModel().getRoot(), new ArrayList<String>());
			assertEquals("DCC", shown.get(0));
			assertTrue(shown.toString(), shown.contains("aet: DCC_MWL"));
			assertTrue(shown.toString(), shown.contains("timeloop: 1"));

			for (int i = 0; i < 100 && counter.loops.get() == 0; i++) {
				Thread.sleep(50);
			}
			assertTrue(counter.loops.get() > 0);
			assertEquals(1, counter.getWaitTime());
			assertTrue(errors.toString(), errors.isEmpty());
		} finally {
			counter.serviceStop();
			frame.dispose();
		}
	}
}

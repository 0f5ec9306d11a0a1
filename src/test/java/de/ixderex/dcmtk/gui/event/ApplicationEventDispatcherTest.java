/*
 * Registers two listeners for frame selection events on the application dispatcher: one with a
 * null context and one bound to the "page" context. It then sends frame events of two contexts and
 * a status event, and removes the page context's listeners. The recorded strings show which
 * listener got which event, and in what order.
 */
package de.ixderex.dcmtk.gui.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The application's event dispatcher hands an event to the listeners of its class and context only.
 */
public class ApplicationEventDispatcherTest {

	@Test
	public void listenersGetTheEventsOfTheirClassAndContext() {
		ApplicationEventDispatcher d = ApplicationEventDispatcher.getApplicationEventDispatcher();
		EventContext page = new EventContext("page");
		EventContext other = new EventContext("other");
		List<String> seen = new ArrayList<>();
		// With a null context this listener gets frame events of every context, but no event of
		// another class.
		Listener any = new Listener(FrameSelectionChangeEvent.class.getCanonicalName(), null) {
			@Override
			public void changed(Event e) {
				seen.add("any:" + ((FrameSelectionChangeEvent) e).getIndex());
			}
		};
		Listener onPage = new Listener(FrameSelectionChangeEvent.class.getCanonicalName(), page) {
			@Override
			public void changed(Event e) {
				seen.add("page:" + ((FrameSelectionChangeEvent) e).getIndex());
			}
		};
		d.addListener(any);
		d.addListener(onPage);
		try {
			d.processEvent(new FrameSelectionChangeEvent(page, 1));
			d.processEvent(new FrameSelectionChangeEvent(other, 2));
			d.processEvent(new StatusChangeEvent("not a frame event"));
			// Removes onPage only; the frame event that follows reaches the context-free listener
			// alone.
			d.removeAllListenersForEventContext(page);
			d.processEvent(new FrameSelectionChangeEvent(page, 3));
		} finally {
			// The dispatcher comes from a static accessor, so the listener is removed in finally,
			// even when processEvent throws.
			d.removeListener(any);
		}
		assertEquals("[any:1, page:1, any:2, any:3]", seen.toString());
	}

}

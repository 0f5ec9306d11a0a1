/*
 * Sends HL7 messages through MessageStream in MLLP frames and reads them back. The first test goes
 * across a loopback socket, with a receiver task answering each message with its acknowledgement.
 * The second writes into a byte buffer, so the frame bytes can be checked one by one and parsed
 * again with getText. The receiver task is submitted before the client connects, and the backlog
 * of 1 holds the connection until accept is reached. Input that does not begin with the start
 * block is refused with MessageStreamException.
 */
package de.ixderex.hl7.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixderex.hl7.model.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * MLLP framing of HL7 messages (start block 0x0B, end block 0x1C 0x0D).
 */
public class MessageStreamTest {

	private static final Logger LOG = Logger.getLogger(MessageStreamTest.class);

	/**
	 * An order message whose MSH-10 control ID, ORD0001, is expected back in MSA-2 of the
	 * acknowledgement.
	 */
	private static final String ORM = "MSH|^~\\&|HIS|HOSP|RIS|RAD|20261210130000||ORM^O01|ORD0001|P|2.3.1\r"
			+ "PID|1||4711^^^HOSP||Schmidt^Anna||19800315|F\r"
			+ "ORC|NW|PL1001^HIS|FL2002^RIS||SC\r";

	@Test
	public void messageAndAcknowledgeOverALocalSocket() throws Exception {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// Port 0 lets the system pick a free port, a backlog of 1 is enough for the single client,
		// and binding to loopback keeps the connection on this machine.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// the receiving side: reads one message and answers with its acknowledgement
			Future<String> received = pool.submit(() -> {
				try (Socket s = server.accept()) {
					MessageStream stream = new MessageStream(null, LOG);
					Message msg = stream.getMessage(s.getInputStream());
					stream.sendMessage(s.getOutputStream(), msg.getAcknowledgeAccept());
					return msg.toString();
				}
			});
			try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
				MessageStream stream = new MessageStream(null, LOG);
				stream.sendMessage(client.getOutputStream(), new Message(LOG, ORM));
				Message ack = stream.getMessage(client.getInputStream());
				assertTrue(ack.isAcknowledgeAccept());
				// MSA-2 echoes the order's control ID, which shows that the answer belongs to this
				// message.
				assertEquals("ORD0001", ack.getSegment("MSA").getField(2).toDecodedString());
			}
			// get blocks until the receiver has finished, and the text it received must equal the
			// sent text exactly, segment separators included.
			assertEquals(ORM, received.get());
		} finally {
			pool.shutdownNow();
		}
	}

	@Test
	public void framing() throws Exception {
		MessageStream stream = new MessageStream(null, LOG);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		stream.sendMessage(out, "MSH|^~\\&|A\r");
		byte[] frame = out.toByteArray();
		// A frame is one start byte, the text and two end bytes, so the text spans frame.length -
		// 3 bytes from offset 1. For this 11-character text the frame is 14 bytes.
		assertEquals(0x0B, frame[0]);
		assertEquals("MSH|^~\\&|A\r", new String(frame, 1, frame.length - 3, "ISO-8859-1"));
		assertEquals(0x1C, frame[frame.length - 2]);
		assertEquals(0x0D, frame[frame.length - 1]);
		assertEquals("MSH|^~\\&|A\r", stream.getText(new ByteArrayInputStream(frame)));

		// Same text and end block but without the leading 0x0B, which getText must refuse.
		InputStream noStartBlock = new ByteArrayInputStream("MSH|^~\\&|A\r\u001c\r".getBytes("ISO-8859-1"));
		try {
			stream.getText(noStartBlock);
			fail("a stream without start block is no message");
		} catch (MessageStreamException e) {
			assertTrue(e.getMessage().startsWith("Invalid start frame"));
		}
	}
}

package de.ixderex.service.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.monitoring.protocol.MonitoringMessageProto.MonitoringMessage;
import de.ixderex.monitoring.protocol.message.RegisterMessageProto.RegisterMessage;
import de.ixderex.monitoring.protocol.message.StatusMessageProto.StatusMessage;
import de.ixderex.monitoring.protocol.message.register.ServiceRegisterProto.ServiceRegister;
import de.ixderex.service.configuration.DummyConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

/**
 * Monitoring messages travel between MessageSender and MessageReceiver as a 4-byte big-endian
 * length followed by the protobuf bytes of a MonitoringMessage.
 */
public class MessageFramingTest {

	private static Vector<MonitoringMessage> await(MessageQueue queue, String agentUID, int count) throws InterruptedException {
		Vector<MonitoringMessage> got = new Vector<MonitoringMessage>();
		for (int i = 0; i < 100 && got.size() < count; i++) {
			got.addAll(queue.fromRepository(agentUID));
			Thread.sleep(50);
		}
		return got;
	}

	@Test
	public void messagesRoundTripThroughSenderAndReceiver() throws Exception {
		BaseManager manager = new BaseManager("test", new DummyConfiguration("test"), "1") {
			@Override
			protected void initializeAgent() {
			}
		};
		MonitoringMessage register = MonitoringMessage.newBuilder()
				.setType(MonitoringMessage.MessageType.REGISTERMESSAGE).setAgentUID("agent-1").setServiceID("7")
				.setRegisterMessage(RegisterMessage.newBuilder().setType(RegisterMessage.RegisterType.SERVICE)
						.setServiceregister(ServiceRegister.newBuilder().setServicename("DCC").setServiceversion("V4.4.0.5")))
				.build();
		MonitoringMessage status = MonitoringMessage.newBuilder()
				.setType(MonitoringMessage.MessageType.STATUSMSG).setAgentUID("agent-1")
				.setStatusMessage(StatusMessage.newBuilder().setStatusType(StatusMessage.StatusType.RUNNING))
				.build();

		try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
				Socket client = new Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket in = server.accept()) {
			final ByteArrayOutputStream wire = new ByteArrayOutputStream();
			OutputStream tee = new FilterOutputStream(client.getOutputStream()) {
				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					wire.write(b, off, len);
				}
			};
			MessageQueue sendQueue = new MessageQueue();
			MessageQueue receiveQueue = new MessageQueue();
			// as in BaseManager: sender and receiver are made first, connected once they idle offline
			MessageReceiver receiver = new MessageReceiver(manager);
			MessageSender sender = new MessageSender(manager);
			for (int i = 0; i < 100 && receiver.getStatus() != MessageReceiver.STATE_OFFLINE; i++) {
				Thread.sleep(20);
			}
			Thread.sleep(200);
			receiver.startReceiver(in.getInputStream(), receiveQueue);
			sender.startSender(tee, sendQueue);
			sendQueue.addMessage(register);
			sendQueue.addMessage(status);

			Vector<MonitoringMessage> got = await(receiveQueue, "agent-1", 2);
			assertEquals(2, got.size());
			assertEquals(register, got.get(0));
			assertEquals(status, got.get(1));
			assertEquals("DCC", got.get(0).getRegisterMessage().getServiceregister().getServicename());

			byte[] bytes = wire.toByteArray();
			int length = ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
			assertEquals(register.getSerializedSize(), length);
			assertEquals(8 + register.getSerializedSize() + status.getSerializedSize(), bytes.length);
			assertTrue(receiveQueue.fromRepository("agent-1").isEmpty());

			// the repository closes the connection: the receiver goes offline
			client.close();
			for (int i = 0; i < 100 && receiver.getStatus() != MessageReceiver.STATE_OFFLINE; i++) {
				Thread.sleep(50);
			}
			assertEquals(MessageReceiver.STATE_OFFLINE, receiver.getStatus());
		}
	}
}

/*
 * Pairs two TcpTransports over a loopback socket before each test. The manager side queues what it
 * receives and answers an MtsTaskDelete with an MtsAck sent through oneway. The client side
 * collects the errors passed to its exception listener. The tests cover request and reply, oneway
 * delivery, closing the peer, stopping an idle link, and starting without a command handler.
 */
package melletec.jmtc.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsObjectFactory;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsAck;
import melletec.jmtc.command.MtsTaskDelete;
import melletec.jmtc.command.MtsTaskStop;
import melletec.jmtc.command.TaskCommand;

public class TcpTransportTest {
	private final IMtsFormat format = MtsObjectFactory.createMtsFormat();
	private final BlockingQueue<ICommand> managerReceived = new LinkedBlockingQueue<ICommand>();
	private final BlockingQueue<Exception> clientErrors = new LinkedBlockingQueue<Exception>();
	private TcpTransport client;
	private TcpTransport manager;

	@Before
	public void connect() throws Exception {
		// The listener is needed only until accept; closing it leaves both connected sockets open.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			client = new TcpTransport(new Socket("127.0.0.1", listener.getLocalPort()), format);
			manager = new TcpTransport(listener.accept(), format);
		}
		// The handler returns null, so the ack reaches the client's request only because it is
		// sent through oneway.
		manager.setCommandHandler(command -> {
			managerReceived.add(command);
			if (command instanceof MtsTaskDelete) {
				MtsAck ack = new MtsAck();
				ack.setStateCode(7);
				ack.setStateDesc("deleted " + ((TaskCommand) command).getTaskId());
				try {
					manager.oneway(ack);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			return null;
		});
		manager.setExceptionListener(e -> { });
		client.setCommandHandler(command -> null);
		client.setExceptionListener(clientErrors::add);
		// Handlers and listeners are set before start, which fails without a command handler.
		manager.start();
		client.start();
	}

	@After
	public void close() throws Exception {
		client.close();
		manager.close();
	}

	@Test
	public void requestReturnsTheOtherSidesAnswer() throws Exception {
		MtsTaskDelete delete = new MtsTaskDelete();
		delete.setTaskId("t1");
		MtsAck ack = (MtsAck) client.request(delete);
		assertEquals(7, ack.getStateCode());
		assertEquals("deleted t1", ack.getStateDesc());
	}

	@Test
	public void onewayReachesTheOtherSidesHandler() throws Exception {
		MtsTaskStop stop = new MtsTaskStop();
		stop.setTaskId("t2");
		client.oneway(stop);
		// The handler runs on the manager's own thread, so the test polls with a timeout. A null
		// result would fail on getTaskId.
		MtsTaskStop received = (MtsTaskStop) managerReceived.poll(5, TimeUnit.SECONDS);
		assertEquals("t2", received.getTaskId());
	}

	@Test
	public void closingOneSideCallsTheOtherSidesExceptionListener() throws Exception {
		// Closing the manager's socket makes the client's side fail, and that failure is reported
		// to the client's exception listener.
		manager.close();
		assertNotNull(clientErrors.poll(5, TimeUnit.SECONDS));
		try {
			// After the peer has closed, a send on the client throws rather than silently dropping
			// the command.
			client.oneway(new MtsTaskStop());
			fail("a closed transport sent");
		} catch (Exception expected) {
			assertEquals("连接已关闭", expected.getMessage());
		}
	}

	@Test(timeout = 10000)
	public void stopEndsAnIdleConnectionWithoutAnError() throws Exception {
		// A stopped client with no traffic reports no error within 100 ms.
		client.stop();
		assertNull(clientErrors.poll(100, TimeUnit.MILLISECONDS));
	}

	@Test
	public void startWithoutAHandlerThrows() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
				Socket socket = new Socket("127.0.0.1", listener.getLocalPort())) {
			// No command handler is set, so start throws before anything runs.
			new TcpTransport(socket, format).start();
			fail("started without a command handler");
		} catch (Exception expected) {
			assertEquals("command cannot be null when Start is called.", expected.getMessage());
		}
	}
}

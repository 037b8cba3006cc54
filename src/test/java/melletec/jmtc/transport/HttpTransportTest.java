/*
 * Runs an HttpTransport client against a server-side HttpTransport that Example.serveHttp hosts on
 * a loopback HttpServer, and records every command the server side handles. start posts a
 * heartbeat, request returns the served handler's reply, and a stop followed by start sends
 * another heartbeat.
 */
package melletec.jmtc.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsObjectFactory;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsAck;
import melletec.jmtc.command.MtsCmd;
import melletec.jmtc.command.MtsReqTaskState;
import melletec.jmtc.command.MtsTaskResult;
import melletec.jmtc.example.Example;

public class HttpTransportTest {
	@Test(timeout = 30000)
	public void startSendsTheHeartBeatAndRequestReadsTheAnswer() throws Exception {
		IMtsFormat format = MtsObjectFactory.createMtsFormat();
		// The handler runs on the HttpServer's threads while the test thread reads the list, so a
		// concurrent list is used.
		List<ICommand> received = new CopyOnWriteArrayList<ICommand>();
		HttpTransport served = new HttpTransport(null, format);
		served.setCommandHandler(command -> {
			received.add(command);
			if (!(command instanceof MtsReqTaskState)) {
				return new MtsAck();
			}
			MtsTaskResult result = new MtsTaskResult();
			result.setTaskId(((MtsReqTaskState) command).getTaskId());
			result.setTaskState(100);
			result.setTaskPercent(42);
			return result;
		});
		HttpServer server = Example.serveHttp(served, format);
		HttpTransport client = new HttpTransport("http://127.0.0.1:" + server.getAddress().getPort() + "/mts", format);
		client.setCommandHandler(command -> null);
		client.setExceptionListener(e -> { });
		try {
			client.start();
			// This is read without waiting, so the heartbeat has already been handled when start
			// returns.
			assertEquals("HEARDBEAT", ((MtsCmd) received.get(0)).getCmdType());

			MtsReqTaskState request = new MtsReqTaskState();
			request.setTaskId("t9");
			MtsTaskResult answer = (MtsTaskResult) client.request(request);
			assertEquals("t9|100|42", answer.getTaskId() + "|" + answer.getTaskState() + "|" + answer.getTaskPercent());
			// The heartbeat and the request are the only two commands sent so far.
			assertEquals(2, received.size());
			assertTrue(received.get(1) instanceof MtsReqTaskState);
			assertEquals("t9", ((MtsReqTaskState) received.get(1)).getTaskId());

			client.stop();
			// The format is set again between stop and start. The restart then posts one more
			// heartbeat, making three.
			client.setMessageFormat(format);
			client.start();
			assertEquals(3, received.size());
		} finally {
			client.close();
			server.stop(0);
		}
	}
}

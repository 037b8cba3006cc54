/*
 * Runs a client and an in-process task manager against each other. A task is stored in an
 * in-memory H2 database through IMediaTrans. It is then sent as an MtsTaskNew over a loopback TCP
 * socket pair. Finally it is queried over HTTP with an MtsReqTaskState, which the served
 * HttpTransport answers from the same database. serveHttp also acts as the server side in the HTTP
 * transport test. Handlers and exception listeners are set on each transport before start, because
 * TcpTransport.start rejects a missing command handler.
 */
package melletec.jmtc.example;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Scanner;

import com.sun.net.httpserver.HttpServer;

import melletec.jmtc.IMediaTrans;
import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsObjectFactory;
import melletec.jmtc.Task;
import melletec.jmtc.TaskResult;
import melletec.jmtc.TaskTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsAck;
import melletec.jmtc.command.MtsReqTaskState;
import melletec.jmtc.command.MtsTaskNew;
import melletec.jmtc.command.MtsTaskResult;
import melletec.jmtc.transport.HttpTransport;
import melletec.jmtc.transport.TcpTransport;
import melletec.sqlclient.JdbcSqlExecutor;

/**
 * A client creates a task, sends it to a task manager over TCP and asks its state over HTTP. The task
 * manager is not part of jmtc: here jmtc's own classes play its side, on 127.0.0.1 with free ports.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		IMtsFormat format = MtsObjectFactory.createMtsFormat();
		// The INIT clause runs mtc-schema.sql when the in-memory database opens, so the tables
		// exist before createTask. The database lasts only while a connection is open, so this
		// connection is closed last.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:mtc;INIT=RUNSCRIPT FROM 'classpath:mtc-schema.sql'");
		IMediaTrans mediaTrans = MtsObjectFactory.createMediaTrans(new JdbcSqlExecutor(connection));

		Task task = new Task();
		task.setTaskName("evening news to h264");
		task.setTaskType(TaskTypes.MTC_TRANSCODE_TASK);
		// The returned id is what the HTTP state query asks about further down.
		String taskId = mediaTrans.createTask(task);
		System.out.println("created task " + taskId);

		// TCP: the manager's side is a TcpTransport on the accepted socket that answers with an MtsAck
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// The client connects first and the backlog of 1 holds the connection, so the accept
			// on the next line hands back its other end.
			TcpTransport client = new TcpTransport(new Socket("127.0.0.1", listener.getLocalPort()), format);
			final TcpTransport manager = new TcpTransport(listener.accept(), format);
			// The reply reaches the client through manager.oneway. The cast assumes that an
			// MtsTaskNew is the only command arriving.
			manager.setCommandHandler(command -> {
				MtsAck ack = new MtsAck();
				ack.setStateDesc("accepted " + ((MtsTaskNew) command).getTask().getTaskName());
				try {
					manager.oneway(ack);
				} catch (Exception e) {
					// oneway throws a checked exception, which cannot leave the lambda, so it is
					// rethrown unchecked.
					throw new IllegalStateException(e);
				}
				return ack;
			});
			manager.setExceptionListener(e -> { });
			client.setCommandHandler(command -> null);
			client.setExceptionListener(e -> System.out.println("TCP error: " + e));
			manager.start();
			client.start();

			MtsTaskNew taskNew = new MtsTaskNew();
			taskNew.setTask(task);
			// request blocks until the manager's ack comes back over the socket.
			MtsAck ack = (MtsAck) client.request(taskNew);
			System.out.println("TCP answer: stateCode " + ack.getStateCode() + ", " + ack.getStateDesc());
			client.close();
		}

		// HTTP: the manager's side is an HttpTransport served by the JDK's HttpServer
		HttpTransport served = new HttpTransport(null, format);
		served.setCommandHandler(command -> {
			// Commands other than the state query, such as the heartbeat a client sends on start,
			// get a plain MtsAck.
			if (!(command instanceof MtsReqTaskState)) {
				return new MtsAck();
			}
			MtsTaskResult answer = new MtsTaskResult();
			answer.setTaskId(((MtsReqTaskState) command).getTaskId());
			try {
				TaskResult state = mediaTrans.getTaskState(answer.getTaskId());
				answer.setTaskState(state.getTaskState());
				answer.setTaskPercent(state.getTaskPercent());
			} catch (Exception e) {
				answer.setStateDesc(e.getMessage());
			}
			return answer;
		});
		HttpServer server = serveHttp(served, format);
		// The server was bound to port 0, so the real port is read back to build the URL.
		HttpTransport http = new HttpTransport("http://127.0.0.1:" + server.getAddress().getPort() + "/mts", format);
		http.setCommandHandler(command -> null);
		http.setExceptionListener(e -> System.out.println("HTTP error: " + e));
		http.start();
		MtsReqTaskState reqState = new MtsReqTaskState();
		reqState.setTaskId(taskId);
		MtsTaskResult result = (MtsTaskResult) http.request(reqState);
		System.out.println("HTTP state of task " + result.getTaskId() + ": " + result.getTaskState() + ", "
				+ result.getTaskPercent() + "%");
		http.close();
		server.stop(0);
		connection.close();
	}

	/** The host's part: reads each POSTed message, hands it to transport.setMessage and writes the answer. */
	public static HttpServer serveHttp(HttpTransport transport, IMtsFormat format) throws IOException {
		// Port 0 binds any free port, and a backlog of 0 leaves HttpServer to use its system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/mts", exchange -> {
			try (Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8")) {
				// With the \A delimiter, next() returns the whole body as one token. An empty body
				// makes next() throw, which leads to the 500 branch.
				ICommand answer = transport.setMessage(format.unmarshal(body.useDelimiter("\\A").next()));
				byte[] reply = format.marshal(answer).getBytes(StandardCharsets.UTF_8);
				// The length is taken from the encoded bytes, since the response length counts
				// bytes, not characters.
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
			} catch (Exception e) {
				// A length of -1 sends the status with no body.
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}

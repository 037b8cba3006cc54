/*
 * Runs a command exchange over an already connected socket. start wraps the socket streams and
 * starts a read thread that keeps unmarshalling commands. Each command is given to a waiting
 * request through futureResponse, or to commandHandler when no request waits. request and oneway
 * write under the shared write lock. request keeps the lock until its reply arrives, so at most
 * one request is in flight. A read failure while open closes the transport and reports the error
 * to exceptionListener.
 */
package melletec.jmtc.transport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.ICommand;

/**
 * 基于Tcp协议的通讯代理.
 */
public class TcpTransport extends Transport implements ITransport {
	protected final Object myLock = new Object();
	protected final Socket socket;

	/**
	 * 关闭标识
	 */
	private final AtomicBoolean closed = new AtomicBoolean(false);
	/**
	 * 已启动标识
	 */
	private boolean started;

	/**
	 * 报文格式化代理器
	 */
	private ITransportFormat transportFormat;
	/**
	 * 读数据线程
	 */
	private Thread readThread;
	/**
	 * 网络输出流
	 */
	protected DataOutputStream dataOut;
	/**
	 * 网络输入流
	 */
	protected DataInputStream dataIn;

	/**
	 * Non-null only while a request waits; the read thread uses it to tell replies from new
	 * commands.
	 */
	private FutureResponse futureResponse = null;

	public TcpTransport(Socket socket, IMtsFormat mtsFormat) {
		this.socket = socket;
		// The message format is wrapped so commands can be written to and read from the data
		// streams.
		this.transportFormat = new TcpTransportFormat(mtsFormat);
	}

	/**
	 * 设置报文格式化代理器.
	 * 
	 * @param messageFormat
	 *            the messageFormat to set
	 */
	public void setMessageFormat(IMtsFormat messageFormat) {
		this.transportFormat = new TcpTransportFormat(messageFormat);
	}

	/**
	 * 启动代理线程
	 * 
	 * @throws Exception
	 *             执行失败时抛出异常
	 */
	public void start() throws Exception {
		synchronized (myLock) {
			if (!started) {
				if (commandHandler == null) {
					throw new Exception("command cannot be null when Start is called.");
				}
				if (exceptionListener == null) {
					throw new Exception("exception cannot be null when Start is called.");
				}

				// 初始化输入输出流
				TcpBufferedInputStream buffIn = new TcpBufferedInputStream(this.socket.getInputStream(), 8192);
				this.dataIn = new DataInputStream(buffIn);
				this.dataOut = new DataOutputStream(this.socket.getOutputStream());

				// 后台读取线程
				this.readThread = new Thread(this.readTask);
				// The thread starts only after dataIn and dataOut are set, since readLoop reads
				// dataIn at once.
				this.readThread.start();

				// 已启动
				started = true;
			}
		}
	}

	/**
	 * 停止代理.
	 * 
	 * @throws Exception
	 *             执行失败时抛出异常
	 */
	public void stop() throws Exception {
		this.close();
		if (readThread != null) {
			readThread.join();
			readThread = null;
		}
		this.started = false;
	}

	/**
	 * 关闭连接.
	 * 
	 * @throws Exception
	 *             执行失败时抛出异常
	 */
	public void close() throws Exception {
		synchronized (myLock) {
			if (closed.compareAndSet(false, true)) {

				// 关闭接收及发送流
				this.socket.shutdownInput();
				this.socket.shutdownOutput();

				// 关闭输出流
				try {
					if (this.dataOut != null) {
						this.dataOut.close();
					}
				} finally {
					// Cleared even if close throws, so later sends hit the closed check rather
					// than an old stream.
					this.dataOut = null;
				}

				// 关闭输入流
				try {
					if (this.dataIn != null) {
						this.dataIn.close();
					}
				} finally {
					this.dataIn = null;
				}

				// 关闭网络连接
				this.socket.close();

				// Skipped when readLoop calls close after a read failure, since the read thread
				// cannot join itself.
				if (readThread != null && readThread.isAlive() && Thread.currentThread().getId() != readThread.getId()) {
					readThread.join();
					readThread = null;
				}

				this.started = false;
			}
		}
	}

	/**
	 * 以单向方式向服务端发送命令.
	 * 
	 * @param object
	 *            命令
	 * @throws Exception
	 *             遇到异常后抛出
	 */
	public void oneway(ICommand object) throws Exception {
		// The write lock keeps frames from concurrent callers from interleaving on dataOut.
		this.transLock(this.timeout);
		try {
			// After close dataOut is null, so this check must come before writing.
			if (this.closed.get()) {
				throw new Exception("连接已关闭");
			}

			// 输出命令报文
			this.transportFormat.marshal(object, this.dataOut);
			this.dataOut.flush();
		} finally {
			this.transUnLock();
		}
	}

	/**
	 * 向服务端发送命令并接收返回报文.
	 * 
	 * @param object
	 *            命令
	 * @throws Exception
	 *             遇到异常后抛出
	 */
	public ICommand request(ICommand object) throws Exception {
		this.transLock(this.timeout);
		// Created before the write, so a reply read right after flush is routed here and not to
		// the handler.
		futureResponse = new FutureResponse();
		// On expiry, asyncTimeout (30000 ms by default) yields an MtsAck with state -1, not an
		// exception.
		futureResponse.setResponseTimeout(this.asyncTimeout);
		ICommand command = null;
		try {
			if (this.closed.get()) {
				throw new Exception("连接已关闭");
			}

			// 输出命令报文
			this.transportFormat.marshal(object, this.dataOut);
			this.dataOut.flush();

			// The lock is held while waiting. With both timeouts at 30000, a second caller can
			// give up in transLock while the first is still waiting.
			command = futureResponse.getResponse();
			// Cleared so later frames go to the handler again.
			futureResponse = null;
		} catch (Exception ex) {
			futureResponse = null;
			throw ex;
		} finally {
			this.transUnLock();
		}
		return command;
	}

	public ICommand setMessage(ICommand object) {
		// 如果是新的报文转由代理器处理
		return this.commandHandler.onMessage(object);

	}

	/**
	 * 读取消息.
	 */
	private void readLoop() {
		while (!this.closed.get()) {
			ICommand object = null;
			try {
				// A closed socket makes a blocked read fail; since closed is then already true,
				// the loop ends without calling the listener.
				object = this.transportFormat.unmarshal(this.dataIn);
			} catch (Exception ex) {
				if (!this.closed.get()) {
					try {
						this.close();
					} catch (Exception ex1) {
					}
					this.exceptionListener.onException(ex);
				}
				break;
			}

			// A null result is skipped and reading continues.
			if (object != null) {
				this.onCommand(object);
			}
		}
	}

	private void onCommand(ICommand target) {
		// 是否属于请求等待状态
		if (futureResponse != null) {
			// Any frame arriving while a request waits is taken as its reply, whatever its
			// content.
			futureResponse.setResponse(target);
		} else {
			// 如果是新的报文转由代理器处理
			this.commandHandler.onMessage(target);
		}
	}

	private final Runnable readTask = () -> readLoop();
}

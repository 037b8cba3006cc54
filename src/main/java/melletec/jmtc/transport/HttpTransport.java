/*
 * Sends each command as one HTTP exchange: IMtsFormat marshals it to a string, HttpRequestProxy
 * posts it to requestUrl, and the answer is unmarshalled into the reply. A background check thread
 * sends a reused heartbeat MtsCmd whenever no exchange has happened for CHECK_INTERVAL ms.
 * aliveTime, updated by successful requests and by inbound setMessage calls, decides when that
 * probe is due. A failed probe closes the transport and hands the error to exceptionListener.
 * start needs commandHandler and exceptionListener set first.
 */
package melletec.jmtc.transport;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import melletec.jmtc.CmdTypes;
import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsCmd;
import melletec.logger.ILog;
import melletec.logger.LogManager;
import melletec.net.HttpRequestProxy;

public class  HttpTransport extends Transport implements ITransport {
    private IMtsFormat messageFormat;
    private String requestUrl;
    private boolean started;
    private Thread checkThread;
    private MtsCmd mtsCmd = new MtsCmd();
    /**
     * Time in ms of the last successful exchange or inbound message.
     */
    private final AtomicLong aliveTime = new AtomicLong(System.currentTimeMillis());
    /**
     * Stops checkAlive when true; compareAndSet in close makes close act only once per start.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * 自动检测活度间隔,默认1000*5
     */
    private static int CHECK_INTERVAL = 1000 * 5;
    private static ILog logger = LogManager.getLogger("mtc-httptransport");

    protected final Object myLock = new Object();

    public HttpTransport(String requestURL) {
        this(requestURL, null);
    }

    public HttpTransport(String requestURL, IMtsFormat mtsFormat) {
        this.messageFormat = mtsFormat;
        this.requestUrl = requestURL;

        this.mtsCmd.setCmdType(CmdTypes.HEART_BEAT);
    }

    /**
     * 设置报文格式化代理器.
     *
     * @param messageFormat
     *            the messageFormat to set
     */
    public void setMessageFormat(IMtsFormat messageFormat) {
        this.messageFormat = messageFormat;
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

                // A heartbeat is sent before the thread exists, so an unreachable server makes
                // start throw with started still false and no thread running.
                request(mtsCmd);

                // Reset so a transport closed earlier can be started again; it must be false
                // before the thread starts or the loop exits at once.
                closed.set(false);
                this.checkThread = new Thread(httpCheck, "Check-alive-" + this.requestUrl);
                this.checkThread.start();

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
        if (checkThread != null) {
            checkThread.join();
            checkThread = null;
        }
        this.started = false;
        // After stop, setMessageFormat is needed before the next request, since request marshals
        // through messageFormat.
        this.messageFormat = null;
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
                // 当前线程不是检测线程则退出检测线程
                if (checkThread != null && checkThread.isAlive()
                        && Thread.currentThread().getId() != checkThread.getId()) {
                    // Skipped when the check thread itself calls close from checkAlive, where
                    // joining would wait on itself. The join is not interrupted, so it can take up
                    // to one CHECK_INTERVAL while the thread sleeps.
                    checkThread.join();
                    checkThread = null;
                }
                this.started = false;
            }
        }
    }

    /**
     * 以单向方式向服务端发送命令.
     *
     * @param command
     *            命令
     * @throws Exception
     *             遇到异常后抛出
     */
    public void oneway(ICommand command) throws Exception {
        this.request(command);
    }

    /**
     * 向服务端发送命令并接收返回报文.
     *
     * @param command
     *            命令
     * @throws Exception
     *             遇到异常后抛出
     */
    public ICommand request(ICommand command) throws Exception {
        // Serialises caller requests and heartbeats on the shared write lock.
        this.transLock(this.timeout);
        ICommand rpt = null;
        // Heartbeats are recognised so they are kept out of the debug log.
        boolean isAliveMsg = command.getCommandType() == CommandTypes.MTS_CMD && CmdTypes.HEART_BEAT.equals(((MtsCmd) command).getCmdType());
        try {

            // 发送消息
            String object = this.messageFormat.marshal(command);
            if (!isAliveMsg) logger.debug("发送：" + object);
            object = HttpRequestProxy.send(this.requestUrl, object);
            if (!isAliveMsg) logger.debug("接收：" + object);
            // Only set after send returns without throwing, so a failed exchange does not postpone
            // the next heartbeat.
            this.aliveTime.set(System.currentTimeMillis());

            // 读取应答信息
            rpt = this.messageFormat.unmarshal(object);
        } finally {
            // Releasing in finally keeps a failed send from holding the lock for later callers.
            this.transUnLock();
        }

        // 返回应答信息
        return rpt;
    }

    public ICommand setMessage(ICommand object) {
        // An inbound message counts as activity and delays the next heartbeat.
        this.aliveTime.set(System.currentTimeMillis());
        return this.commandHandler.onMessage(object);
    }

    /**
     * 检测服务端.
     */
    private void checkAlive() {
        while (!this.closed.get()) {
            // With the 5000 ms interval, a last exchange at time t makes the first loop pass after
            // t+5000 send a probe. Because each pass sleeps a full 5000 ms, the gap can reach
            // almost 10 s.
            if (System.currentTimeMillis() - aliveTime.get() > CHECK_INTERVAL) {
                try {
                    request(this.mtsCmd);
                } catch (Exception ex) {
                    // A failure after close was already requested is not reported.
                    if (!closed.get()) {
                        try {
                            // Closing before notifying means the listener sees a closed transport;
                            // here close skips the join because this is the check thread.
                            this.close();
                        } catch (Exception ex1) {
                        }
                        this.exceptionListener.onException(ex);
                    }
                    break;
                }
            }
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (Exception e) {
                // An interrupt while still open is ignored and the loop goes on.
                if (closed.get()) {
                    break;
                }
            }
        }
    }

    private final Runnable httpCheck = () -> checkAlive();
}

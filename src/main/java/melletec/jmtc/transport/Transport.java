/*
 * Base for the transports, holding the command handler, exception listener and two timeouts. It
 * also owns the write lock that subclasses take with transLock and release with transUnLock around
 * each send.
 */
package melletec.jmtc.transport;

import java.util.concurrent.locks.ReentrantLock;

import melletec.jmtc.IExceptionListener;

/**
 * 通讯代理基类。
 */
public abstract class Transport {
    protected final ReentrantLock writeLock = new ReentrantLock();

    /**
     * 获取发送锁的最大等待时间。
     */
    protected int timeout = 30 * 1000;

    /**
     * 请求应答类消息最大等待时间。
     */
    protected int asyncTimeout = 30 * 1000;

    protected ICommandHandler commandHandler;
    protected IExceptionListener exceptionListener;

    /**
     * 获取 command handler.
     *
     * @return command handler
     */
    public ICommandHandler getCommandHandler() {
        return this.commandHandler;
    }

    /**
     * 设置 command handler.
     *
     * @param value
     *            handler
     */
    public void setCommandHandler(ICommandHandler value) {
        this.commandHandler = value;
    }

    /**
     * 获取异常监听器.
     *
     * @return the exceptionListener
     */
    public IExceptionListener getExceptionListener() {
        return this.exceptionListener;
    }

    /**
     * 设置异常监听器。
     *
     * @param value
     *            the exceptionListener to set
     */
    public void setExceptionListener(IExceptionListener value) {
        this.exceptionListener = value;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getAsyncTimeout() {
        return asyncTimeout;
    }

    public void setTimeout(int value) {
        this.timeout = value;
    }

    public void setAsyncTimeout(int value) {
        this.asyncTimeout = value;
    }

    /**
     * With a positive timeout, tryLock is polled with sleeps of 3, 6, 9 ms and so on. For 30000 ms
     * that is about 141 retries, and the last sleep can overrun by a few hundred ms. A timeout of
     * zero or less blocks until the lock is free.
     */
    protected void transLock(int timeout) throws Exception {
        if (timeout > 0) {
            int waitCount = 1;
            long timeoutTime = System.currentTimeMillis() + timeout;
            while (!writeLock.tryLock()) {
                if (System.currentTimeMillis() > timeoutTime) {
                    throw new Exception(String.format("timed out after %s milliseconds.", timeout));
                }

                // 等待下次锁释放
                Thread.sleep(3 * (waitCount++));
            }
        } else {
            writeLock.lock();
        }
    }

    protected void transUnLock() {
        // Must be called by the thread that holds the lock; ReentrantLock throws
        // IllegalMonitorStateException otherwise.
        writeLock.unlock();
    }
}

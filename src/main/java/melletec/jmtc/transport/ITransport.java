package melletec.jmtc.transport;

import melletec.jmtc.IExceptionListener;
import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.ICommand;

/**
 * 通讯代理器。
 */
public interface ITransport {
    /**
     * 启动代理线程
     * 
     * @throws Exception
     *             执行失败时抛出异常
     */
    public abstract void start() throws Exception;

    /**
     * 停止代理.
     * 
     * @throws Exception
     *             执行失败时抛出异常
     */
    public abstract void stop() throws Exception;

    /**
     * 关闭连接.
     * 
     * @throws Exception
     *             执行失败时抛出异常
     */
    public abstract void close() throws Exception;

    /**
     * 以单向方式向服务端发送命令.
     * 
     * @param object
     *            命令
     * @throws Exception
     *             遇到异常后抛出
     */
    void oneway(ICommand object) throws Exception;

    /**
     * 向服务端发送命令并接收返回报文.
     * 
     * @param object
     *            命令
     * @throws Exception
     *             遇到异常后抛出
     */
    ICommand request(ICommand object) throws Exception;

    /**
     * 设置报文格式化代理器.
     * 
     * @param messageFormat
     */
    public void setMessageFormat(IMtsFormat messageFormat);

    public int getTimeout();

    public int getAsyncTimeout();

    public void setTimeout(int value);

    public void setAsyncTimeout(int value);

    ICommandHandler getCommandHandler();

    void setCommandHandler(ICommandHandler value);

    IExceptionListener getExceptionListener();

    void setExceptionListener(IExceptionListener value);

    ICommand setMessage(ICommand object);
}

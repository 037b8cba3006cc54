package melletec.jmtc.transport;

import melletec.jmtc.command.ICommand;

/**
 * 完成对命令报文对处理.
 */
public interface ICommandHandler {
    /**
     * 收到并处理命令后返回报文.
     * 
     * @param command
     *            命令
     * @return 返回报文对象
     */
    ICommand onMessage(ICommand command);
}

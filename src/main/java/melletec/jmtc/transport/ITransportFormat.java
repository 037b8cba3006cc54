package melletec.jmtc.transport;

import java.io.DataInput;
import java.io.DataOutput;

import melletec.jmtc.command.ICommand;

/**
 * 报文格式化接口。
 */
public interface ITransportFormat {
    /**
     * 格式化命令.
     * 
     * @param command
     *            要处理的命令
     * @param output
     *            输出
     * @throws Exception
     *             遇到异常后抛出
     */
    void marshal(ICommand command, DataOutput output) throws Exception;

    /**
     * 解析命令.
     * 
     * @param dis
     *            要解析的数据
     * @return 命令对象
     * @throws Exception
     *             遇到异常后抛出
     */
    ICommand unmarshal(DataInput dis) throws Exception;
}

package melletec.jmtc.marshaller;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.ICommand;

/**
 * 消息命令编组接口
 * 
 * 
 */
public interface IMtsCommandMarshaller {
    /**
     * 获取该编组对应的消息类型
     */
    byte getCommandType();

    /**
     * 获取协议版本
     */
    String getProtocolVersion();

    /**
     * 设置协议版本
     */
    void setProtocolVersion(String protocolVersion);

    /**
     * 创建消息命令
     */
    ICommand createCommand();

    /**
     * 消息命令编组
     * 
     * @param mtsFormat 格式
     * @param command 要编组的消息命令
     * @return 编组后的消息
     */
    String marshal(IMtsFormat mtsFormat, ICommand command);

    /**
     * 消息命令解组
     * 
     * @param mtsFormat 格式
     * @param command 要解组的消息命令
     * @param commandText 要解组的消息
     */
    void unmarshal(IMtsFormat mtsFormat, ICommand command, String commandText) throws Exception;
}

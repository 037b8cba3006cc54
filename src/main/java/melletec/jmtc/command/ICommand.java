/*
 * Declares the contract for protocol messages: a one-byte type code plus boolean flags that let a
 * receiver sort a message without checking its concrete class, and a settable protocol version
 * string.
 */
package melletec.jmtc.command;

/**
 * 该接口定义命令对象
 */
public interface ICommand
{
    /**
     * 获取该命令的编号
     */
    byte getCommandType();

    /**
     * 是否任务类命令
     */
    boolean isTaskCommand();

    /**
     * 该命令是否为WORKER签入命令
     */
    boolean isActorCheckIn();

    /**
     * 该命令是否为WORKER签出命令
     */
    boolean isActorCheckOut();

    /**
     * 该命令是否为ACK命令
     */
    boolean isAck();

    /**
     * 该命令是否为客户端反馈的任务结果命令
     */
    boolean isTaskResult();

    /**
     * 该命令是否为manager分派的新任务
     */
    boolean isTaskNew();

    String getProtocolVersion();

    void setProtocolVersion(String ver);
}

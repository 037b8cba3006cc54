/*
 * Default base for commands: every type check returns false and getCommandType returns -1, so a
 * subclass overrides only what fits it, as MtsTaskNew does with isTaskNew.
 */
package melletec.jmtc.command;

/**
 * 所有命令的基类，各命令按需覆盖类型判断
 */
public abstract class BaseCommand implements ICommand
{
    /**
     * Each command instance starts at 2.1 until setProtocolVersion replaces it.
     */
    private String protocolVersion = "2.1";

    /**
     * 具体命令覆盖该方法返回自身的编号
     */
    public byte getCommandType()
    {
        return -1;
    }

    public boolean isTaskCommand()
    {
        return false;
    }

    public boolean isActorCheckIn()
    {
        return false;
    }

    public boolean isActorCheckOut()
    {
        return false;
    }

    public boolean isAck()
    {
        return false;
    }

    public boolean isTaskResult()
    {
        return false;
    }

    public boolean isTaskNew()
    {
        return false;
    }

    public String getProtocolVersion()
    {
        return protocolVersion;
    }

    public void setProtocolVersion(String ver)
    {
        protocolVersion = ver;
    }
}

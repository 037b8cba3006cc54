/*
 * Reply message that carries a numeric state code and a text description about a task command. It
 * reports the MTS_ACK type and answers true to isAck.
 */
package melletec.jmtc.command;

/**
 * manager/worker的应答消息，该类用于反馈对任务命令的执行结果。
 */
public class MtsAck extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_ACK;
    }

    /**
     * Starts at 0 until setStateCode is called.
     */
    private int stateCode = 0;

    private String stateDesc;

    public int getStateCode()
    {
        return stateCode;
    }

    public boolean isAck()
    {
        return true;
    }

    public void setStateCode(int val)
    {
        stateCode = val;
    }

    public String getStateDesc()
    {
        return stateDesc;
    }

    public void setStateDesc(String val)
    {
        stateDesc = val;
    }
}

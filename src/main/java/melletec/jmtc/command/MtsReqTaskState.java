/*
 * Task-scoped request that adds a state-type string to the task ID it inherits.
 */
package melletec.jmtc.command;

/**
 * 该命令由manager向actor索取任务状态信息
 */
public class MtsReqTaskState extends TaskCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_TASK_STATE;
    }

    /**
     * Defaults to the string "0" rather than null when no caller sets it.
     */
    private String stateType = "0";

    public String getStateType()
    {
        return stateType;
    }

    public void setStateType(String stateType)
    {
        this.stateType = stateType;
    }
}

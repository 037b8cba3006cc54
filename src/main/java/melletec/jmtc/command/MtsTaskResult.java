/*
 * Task-scoped report that carries a header plus the task's state code, percent, type, state
 * description and result text. isTaskResult answers true, so a receiver can route it without
 * checking the class.
 */
package melletec.jmtc.command;

import melletec.jmtc.MtsHeader;

/**
 * 该类的实例用于上报任务的状态
 */
public class MtsTaskResult extends TaskCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_TASK_RESULT;
    }

    private String stateDesc;

    private String resultInfo;

    /**
     * The int fields default to 0 until set, so an unset result reads as state 0, percent 0 and
     * type 0.
     */
    private int taskState;

    /**
     * No range is enforced by the setter; any int is stored as given.
     */
    private int taskPercent;

    private int taskType;

    private MtsHeader header;

    public boolean isTaskResult()
    {
        return true;
    }

    public MtsTaskResult()
    {
    }

    public MtsHeader getHeader()
    {
        return header;
    }

    public void setHeader(MtsHeader header)
    {
        this.header = header;
    }

    public int getTaskState()
    {
        return taskState;
    }

    public String getStateDesc()
    {
        return stateDesc;
    }

    public int getTaskPercent()
    {
        return taskPercent;
    }

    public String getResultInfo()
    {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo)
    {
        this.resultInfo = resultInfo;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public void setStateDesc(String stateDesc)
    {
        this.stateDesc = stateDesc;
    }

    public void setTaskState(int taskState)
    {
        this.taskState = taskState;
    }

    public void setTaskPercent(int taskPercent)
    {
        this.taskPercent = taskPercent;
    }
}

/*
 * Manager command that changes a task's level and time window; it builds on TaskCommand and
 * reports MTS_TASK_MODIFY.
 */
package melletec.jmtc.command;

/**
 * 该类的实例用于manager下达修改任务的命令
 */
public class MtsTaskModify extends TaskCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_TASK_MODIFY;
    }

    private int taskLevel;

    /**
     * Start and end times stay plain strings with no parsing or ordering check here, and are null
     * until set.
     */
    private String startTime;

    private String endTime;

    public int getTaskLevel()
    {
        return taskLevel;
    }

    public void setTaskLevel(int taskLevel)
    {
        this.taskLevel = taskLevel;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
}

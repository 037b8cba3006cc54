/*
 * Command asking for worker capability of one task type and group; it reports MTS_REQ_WORKER_CAP,
 * and both ints default to 0 until set.
 */
package melletec.jmtc.command;

/**
 * 查询指定任务类型及分组的worker能力
 */
public class MtsReqWorkerCap extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_WORKER_CAP;
    }

    private int taskType;

    private int taskGroup;

    public int getTaskType()
    {
        return taskType;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public int getTaskGroup()
    {
        return taskGroup;
    }

    public void setTaskGroup(int taskGroup)
    {
        this.taskGroup = taskGroup;
    }
}

/*
 * Manager command carrying a header and a whole Task for creation; it reports MTS_TASK_NEW and
 * answers true to isTaskNew.
 */
package melletec.jmtc.command;

import melletec.jmtc.MtsHeader;
import melletec.jmtc.Task;

/**
 * 该类的实例用于manager下达新建任务的命令
 */
public class MtsTaskNew extends TaskCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_TASK_NEW;
    }

    private MtsHeader header;

    private Task task;

    /**
     * Overrides the false default so callers can recognise creation commands without comparing the
     * type byte.
     */
    public boolean isTaskNew()
    {
        return true;
    }

    public MtsHeader getHeader()
    {
        return header;
    }

    public void setHeader(MtsHeader header)
    {
        this.header = header;
    }

    public Task getTask()
    {
        return task;
    }

    public void setTask(Task task)
    {
        this.task = task;
    }
}

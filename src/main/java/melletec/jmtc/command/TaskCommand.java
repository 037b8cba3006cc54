/*
 * Base for commands aimed at one task: it adds the task ID and answers true to isTaskCommand.
 */
package melletec.jmtc.command;

/**
 * 该类是所有任务控制命令的基类，该类的命令作用于具体的任务
 */

public class TaskCommand extends BaseCommand
{
    private String taskId;

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String val)
    {
        taskId = val;
    }

    public boolean isTaskCommand()
    {
        return true;
    }
}

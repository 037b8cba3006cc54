/*
 * Task service contract: createTask returns a String, and the other single-task methods take a
 * String taskId. Every method may throw Exception.
 */
package melletec.jmtc;

import java.util.List;

import melletec.sqlclient.PageInfo;

public interface IMediaTrans
{

    public String createTask(Task task) throws Exception;

    public void reexecTask(String taskId) throws Exception;

    public TaskResult getTaskState(String taskId) throws Exception;

    public List<Task> searchTaskList(TaskCondition tc, PageInfo pageInfo) throws Exception;
}

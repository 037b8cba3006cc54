/*
 * Message carrying a list of worker-info records under the MTS_WORKER_INFO type. The list
 * reference is kept as given, is null until setWorkerList is called, and is shared with whoever
 * passed it.
 */
package melletec.jmtc.command;

import java.util.List;

import melletec.jmtc.TaskWorkerInfo;

/**
 * Manager节点向Client节点发送Worker列表
 */
public class MtsWorkerInfo extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_WORKER_INFO;
    }
    
    private List<TaskWorkerInfo> workerList;
    
    public List<TaskWorkerInfo> getWorkerList()
    {
        return workerList;
    }
    
    public void setWorkerList(List<TaskWorkerInfo> workerList)
    {
        this.workerList = workerList;
    }
}

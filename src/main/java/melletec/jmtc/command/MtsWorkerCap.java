/*
 * Message carrying a list of worker capability items under the MTS_WORKER_CAP type. The list is
 * stored by reference, so it is null until set and shared with the caller.
 */
package melletec.jmtc.command;

import java.util.List;

import melletec.jmtc.WorkerCapItem;

/**
 * worker节点向manager节点上报能力
 */
public class MtsWorkerCap extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_WORKER_CAP;
    }

    private List<WorkerCapItem> capItemList;

    public List<WorkerCapItem> getCapItemList()
    {
        return capItemList;
    }

    public void setCapItemList(List<WorkerCapItem> capItemList)
    {
        this.capItemList = capItemList;
    }
}

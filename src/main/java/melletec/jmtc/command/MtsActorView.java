/*
 * Message holding a list of actor-info records under the MTS_ACTOR_VIEW type. The list reference
 * is kept as passed, so it is null until set, and later changes to that list show through.
 */
package melletec.jmtc.command;

import java.util.List;

import melletec.jmtc.TaskActorInfo;

/**
 * manager向client节点汇报所有节点的信息
 */
public class MtsActorView extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_ACTOR_VIEW;
    }

    private List<TaskActorInfo> actorList;

    public List<TaskActorInfo> getActorList()
    {
        return actorList;
    }

    public void setActorList(List<TaskActorInfo> actorList)
    {
        this.actorList = actorList;
    }
}

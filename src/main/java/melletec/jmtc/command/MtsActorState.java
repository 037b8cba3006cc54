/*
 * Carries an actor-info record under the MTS_ACTOR_STATE type. It has the same shape as
 * MtsActorInfo, and only the type code tells the two apart.
 */
package melletec.jmtc.command;

import melletec.jmtc.TaskActorInfo;

/**
 * 该类为ACTOR节点反馈的状态信息
 */
public class MtsActorState extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_ACTOR_STATE;
    }

    private TaskActorInfo actorInfo;

    public TaskActorInfo getActorInfo()
    {
        return actorInfo;
    }

    public void setActorInfo(TaskActorInfo actorInfo)
    {
        this.actorInfo = actorInfo;
    }
}

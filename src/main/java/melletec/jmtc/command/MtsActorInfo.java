/*
 * Message carrying one actor-info record under the MTS_ACTOR_INFO type. The record is stored and
 * returned as given, so the caller and the message share it.
 */
package melletec.jmtc.command;

import melletec.jmtc.TaskActorInfo;

/**
 * 该消息用于上报ACTOR的信息
 */
public class MtsActorInfo extends BaseCommand implements ICommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_ACTOR_INFO;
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

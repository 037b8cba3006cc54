/*
 * Check-in message holding a header and an actor-info record. The ID and IP accessors read through
 * to that record rather than storing their own copies.
 */
package melletec.jmtc.command;

import melletec.jmtc.MtsHeader;
import melletec.jmtc.TaskActorInfo;

/**
 * Worker节点签入消息，该类的实例由Manager反序列化得到，将根据该消息登记WORKER节点的环境信息
 */
public class MtsActorCheckIn extends BaseCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_ACTOR_CHECKIN;
    }

    private MtsHeader header;

    private TaskActorInfo actorInfo;

    public MtsHeader getHeader()
    {
        return header;
    }

    public void setHeader(MtsHeader header)
    {
        this.header = header;
    }

    public TaskActorInfo getActorInfo()
    {
        return actorInfo;
    }

    public void setActorInfo(TaskActorInfo actorInfo)
    {
        this.actorInfo = actorInfo;
    }

    /**
     * Returns null when setActorInfo has not been called or was given null, rather than throwing.
     */
    public String getActorID()
    {
        return actorInfo == null ? null : actorInfo.getActorID();
    }

    /**
     * Follows the same null rule as getActorID.
     */
    public String getActorIP()
    {
        return actorInfo == null ? null : actorInfo.getActorIP();
    }

    public boolean isActorCheckIn()
    {
        return true;
    }
}

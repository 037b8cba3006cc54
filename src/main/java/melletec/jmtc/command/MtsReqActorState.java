/*
 * Request with the same single actor-ID field as MtsReqActorInfo. Only the MTS_REQ_ACTOR_STATE
 * type code tells the two apart.
 */
package melletec.jmtc.command;

/**
 * 该命令由manager向actor索取ACTOR的动态信息
 */
public class MtsReqActorState extends BaseCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_ACTOR_STATE;
    }

    private String actorID;

    public MtsReqActorState()
    {

    }

    public String getActorID()
    {
        return actorID;
    }

    public void setActorID(String actorID)
    {
        this.actorID = actorID;
    }
}

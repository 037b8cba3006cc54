/*
 * Request message naming one actor by ID under the MTS_REQ_ACTOR_INFO type. The ID is null until
 * setActorID is called.
 */
package melletec.jmtc.command;

/**
 * 该命令由manager向actor索取ACTOR的静态信息
 */
public class MtsReqActorInfo extends BaseCommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_ACTOR_INFO;
    }

    private String actorID;

    public MtsReqActorInfo()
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

/*
 * Adds no fields; the MTS_REQ_ACTOR_VIEW type code alone identifies the request.
 */
package melletec.jmtc.command;

/**
 * client节点向manager要求查看所有节点的信息
 */
public class MtsReqActorView extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_ACTOR_VIEW;
    }
}

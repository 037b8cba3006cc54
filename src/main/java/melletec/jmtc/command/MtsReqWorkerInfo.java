/*
 * Request with no fields. The MTS_REQ_WORKER_INFO type code alone identifies it, and the
 * constructor does nothing.
 */
package melletec.jmtc.command;

/**
 * Client节点向Manager索求Worker列表
 */
public class MtsReqWorkerInfo extends BaseCommand
{
    @Override
    public byte getCommandType()
    {
        return CommandTypes.MTS_REQ_WORKER_INFO;
    }
    
    public MtsReqWorkerInfo()
    {
        
    }
}

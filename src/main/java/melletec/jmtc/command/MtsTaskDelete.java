/*
 * Task command that only sets the type code to MTS_TASK_DELETE; it targets the inherited task ID.
 */
package melletec.jmtc.command;

/**
 * 该类的实例用于manager下达删除任务的命令
 */
public class MtsTaskDelete extends TaskCommand {

    public byte getCommandType() {
        return CommandTypes.MTS_TASK_DELETE;
    }
}

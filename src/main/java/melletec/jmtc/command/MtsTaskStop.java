/*
 * Task command that only sets the type code to MTS_TASK_STOP; it targets the inherited task ID.
 */
package melletec.jmtc.command;

/**
 * 该类的实例用于manager下达停止任务的命令
 */
public class MtsTaskStop extends TaskCommand {

    public byte getCommandType() {
        return CommandTypes.MTS_TASK_STOP;
    }
}

/*
 * Task command that only sets the type code to MTS_TASK_PAUSE; it targets the inherited task ID.
 */
package melletec.jmtc.command;

/**
 * 该类的实例用于manager下达暂停任务的命令
 */
public class MtsTaskPause extends TaskCommand implements ICommand {

    public byte getCommandType() {
        return CommandTypes.MTS_TASK_PAUSE;
    }
}

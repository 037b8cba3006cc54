/*
 * Carries one command-line message as a header plus two free-form strings, with plain getters and
 * setters, and reports the fixed MTS_CMD code (0x32) as its type.
 */
package melletec.jmtc.command;

import melletec.jmtc.MtsHeader;

/**
 * 命令行的任务类型
 */
public class MtsCmd extends BaseCommand implements ICommand
{
    /**
     * Returns the same byte whatever the cmdType string field holds.
     */
    public byte getCommandType()
    {
        return CommandTypes.MTS_CMD;
    }

    private MtsHeader header;
    private String cmdType;
    private String cmdInfo;

    public MtsHeader getHeader()
    {
        return header;
    }

    public void setHeader(MtsHeader header)
    {
        this.header = header;
    }

    public String getCmdType()
    {
        return cmdType;
    }

    public void setCmdType(String cmdType)
    {
        this.cmdType = cmdType;
    }

    public String getCmdInfo()
    {
        return cmdInfo;
    }

    public void setCmdInfo(String cmdInfo)
    {
        this.cmdInfo = cmdInfo;
    }
}

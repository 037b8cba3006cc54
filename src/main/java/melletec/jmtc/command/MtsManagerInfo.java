/*
 * Carries a single manager URL string under the MTS_MANAGER_INFO type. The field is null until
 * setManagerUrl is called.
 */
package melletec.jmtc.command;

/**
 * 该类的实例用于上报自身信息
 */
public class MtsManagerInfo extends BaseCommand implements ICommand
{
    public byte getCommandType()
    {
        return CommandTypes.MTS_MANAGER_INFO;
    }

    private String managerUrl;

    public String getManagerUrl()
    {
        return managerUrl;
    }

    public void setManagerUrl(String managerUrl)
    {
        this.managerUrl = managerUrl;
    }
}

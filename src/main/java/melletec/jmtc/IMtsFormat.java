/*
 * Converts commands to and from String form; only unmarshal declares Exception.
 */
package melletec.jmtc;

import melletec.jmtc.command.ICommand;

public interface IMtsFormat
{

    public String marshal(ICommand cmd);

    public ICommand unmarshal(String data) throws Exception;

}

/*
 * Command names held as string constants; the values of READ_CFG and WRITE_CFG drop the
 * underscore.
 */
package melletec.jmtc;

public interface CmdTypes
{

    String STOP = "STOP";

    String START = "START";

    String RESTART = "RESTART";

    String LOAD = "LOAD";

    String UNLOAD = "UNLOAD";

    String TEMPLATE = "TEMPLATE";

    String READ_CFG = "READCFG";

    String WRITE_CFG = "WRITECFG";

    String HEART_BEAT = "HEARDBEAT";
}

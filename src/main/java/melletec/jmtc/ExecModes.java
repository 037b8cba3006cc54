/*
 * Integer execution mode codes, spaced by ten from NORMAL at zero.
 */
package melletec.jmtc;

public interface ExecModes
{

    public static final int NORMAL = 0;
    
    public static final int MAP_REDUCE = 10;

    public static final int TIME = 20;

    public static final int AGGREGATION = 30;
    
}

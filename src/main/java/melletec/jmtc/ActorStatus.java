/*
 * Integer status codes for an actor, with non-contiguous values.
 */
package melletec.jmtc;

public interface ActorStatus
{

    public static final int IDLE = 0;

    public static final int RUNNING = 3;

    public static final int STOP = 10;

    public static final int ERROR = 101;
}

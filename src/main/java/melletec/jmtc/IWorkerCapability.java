/*
 * Read access to a worker's ids, task counts and enable flag; the flag alone is settable.
 */
package melletec.jmtc;

public interface IWorkerCapability
{

    public String getWorkerId();

    public String getActorId();

    public boolean isEnable();

    public void setEnable(boolean value);

    public int getTaskCapability();

    public int getTaskNumbers();
}

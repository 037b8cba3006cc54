/*
 * Predicate over a worker's capability that carries a settable integer match level.
 */
package melletec.jmtc;

public interface IWorkerFilter
{

    boolean match(IWorkerCapability workerCapInfo);

    int getMatchLevel();

    void setMatchLevel(int value);
}

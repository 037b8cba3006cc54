/*
 * Passes every worker whose worker id differs from the configured one, compared case-sensitively
 * with equals; an unset or empty id lets all workers pass.
 */
package melletec.jmtc.workerfilter;

import melletec.jmtc.IWorkerCapability;
import melletec.jmtc.IWorkerFilter;
import melletec.jmtc.WorkerMatchLevels;

public class NotWorkerFilter implements IWorkerFilter {
	private String workerId;
	private int matchLevel = WorkerMatchLevels.FIRST;

	@Override
	public boolean match(IWorkerCapability worker) {
		if (workerId == null || workerId.length() == 0) {
			return true;
		}
		// A worker reporting a null id is unequal to any set id, so that worker passes.
		if (!workerId.equals(worker.getWorkerId())) {
			return true;
		}
		return false;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

	@Override
	public int getMatchLevel() {
		return matchLevel;
	}

	@Override
	public void setMatchLevel(int matchLevel) {
		this.matchLevel = matchLevel;
	}
}

/*
 * Tests a worker's actor id against a configured mask, turned into an anchored, case-insensitive
 * regular expression; an unset or empty mask matches no worker.
 */
package melletec.jmtc.workerfilter;

import java.util.regex.Pattern;

import melletec.jmtc.IWorkerCapability;
import melletec.jmtc.IWorkerFilter;
import melletec.jmtc.WorkerMatchLevels;

public class ActorFilter implements IWorkerFilter {
	private String actorId;
	private int matchLevel = WorkerMatchLevels.FIRST;

	@Override
	public boolean match(IWorkerCapability worker) {
		if (actorId == null || actorId.length() == 0) {
			return false;
		}
		
		String maskName = actorId.trim();
		// Stars are replaced first, since the \d* put in for 255 holds a star; the mask 10.0.*.255
		// becomes ^10[.]0[.]\d*[.]\d*$.
		maskName = maskName.replace("*", "\\d*");
		maskName = maskName.replace("255", "\\d*").replace(".", "[.]");
		maskName = "^" + maskName + "$";
		Pattern pattern = Pattern.compile(maskName, Pattern.CASE_INSENSITIVE);
		if (pattern.matcher(worker.getActorId()).find()) {
			return true;
		} else {
			return false;
		}
	}

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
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

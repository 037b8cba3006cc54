/*
 * Checks the four worker filters against three fixed workers. ActorFilter and NotActorFilter
 * compare actor ids, where a trailing * accepts the rest of the id and surrounding spaces are
 * ignored. WorkerFilter and NotWorkerFilter compare one worker id. Each Not filter gives the
 * opposite of its partner, and an unset id lets nothing through, or everything for the Not filter.
 */
package melletec.jmtc.workerfilter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import melletec.jmtc.IWorkerCapability;
import melletec.jmtc.IWorkerFilter;

public class WorkerFilterTest {
	private static IWorkerCapability worker(String actorId, String workerId) {
		return new IWorkerCapability() {
			public String getWorkerId() { return workerId; }
			public String getActorId() { return actorId; }
			public boolean isEnable() { return true; }
			public void setEnable(boolean value) { }
			public int getTaskCapability() { return 1; }
			public int getTaskNumbers() { return 0; }
		};
	}

	private static final IWorkerCapability[] WORKERS = { worker("192.168.1.25", "w1"), worker("192.168.7.5", "w2"),
			worker("10.0.0.1", "w3") };

	/** Which of WORKERS the filter lets through, as "+" or "-" for each. */
	private static String matches(IWorkerFilter filter) {
		StringBuilder sb = new StringBuilder();
		for (IWorkerCapability worker : WORKERS) {
			sb.append(filter.match(worker) ? '+' : '-');
		}
		return sb.toString();
	}

	@Test
	public void actorFiltersTakeWildcardActorIds() {
		ActorFilter actor = new ActorFilter();
		NotActorFilter notActor = new NotActorFilter();
		assertEquals("---", matches(actor));
		assertEquals("+++", matches(notActor));

		actor.setActorId(" 192.168.1.* ");
		notActor.setActorId("192.168.1.*");
		assertEquals("+--", matches(actor));
		assertEquals("-++", matches(notActor));

		actor.setActorId("192.168.255.5");
		notActor.setActorId("192.168.255.5");
		assertEquals("-+-", matches(actor));
		assertEquals("+-+", matches(notActor));

		actor.setActorId("192.168.1.2");
		assertEquals("---", matches(actor));
	}

	@Test
	public void workerFiltersTakeOneWorkerId() {
		WorkerFilter worker = new WorkerFilter();
		NotWorkerFilter notWorker = new NotWorkerFilter();
		assertEquals("---", matches(worker));
		assertEquals("+++", matches(notWorker));

		worker.setWorkerId("w2");
		notWorker.setWorkerId("w2");
		// Only the exact worker id w2 matches.
		assertEquals("-+-", matches(worker));
		assertEquals("+-+", matches(notWorker));
	}
}

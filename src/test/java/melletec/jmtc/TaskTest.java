/*
 * Checks the natural ordering of Task. Sorting puts the highest taskLevel first, then the earlier
 * startTime, then the earlier createTime. Tasks whose start times are null still order by create
 * time.
 */
package melletec.jmtc;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TaskTest {
	private static Task task(String id, int level, String startTime, String createTime) {
		Task task = new Task();
		task.setTaskId(id);
		task.setTaskLevel(level);
		task.setStartTime(startTime);
		task.setCreateTime(createTime);
		return task;
	}

	@Test
	public void tasksRunByLevelThenStartTimeThenCreateTime() {
		List<Task> tasks = new ArrayList<Task>(Arrays.asList(
				task("low", 1, null, "2026-12-01 08:00:00"),
				task("late-start", 5, "2026-12-10 12:00:00", "2026-12-01 08:00:00"),
				task("early-start", 5, "2026-12-10 09:00:00", "2026-12-09 08:00:00"),
				task("late-create", 3, null, "2026-12-09 08:00:00"),
				task("high", 9, null, null),
				task("early-create", 3, null, "2026-12-01 08:00:00")));
		// Collections.sort uses Task's compareTo. The level 5 pair shows that start time outranks
		// create time: late-start was created eight days before early-start but runs after it,
		// because it starts three hours later.
		Collections.sort(tasks);
		List<String> order = new ArrayList<String>();
		for (Task task : tasks) {
			order.add(task.getTaskId());
		}
		assertEquals(Arrays.asList("high", "early-start", "late-start", "early-create", "late-create", "low"), order);
	}
}

package melletec.jmtc.util;

import java.util.TimerTask;

public class SchedulerTimerTask extends TimerTask {
	private final Runnable task;

	/**
	 * Create a new SchedulerTimerTask.
	 * 
	 * @param task
	 *            the task to run
	 */
	public SchedulerTimerTask(Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.run();
	}

}

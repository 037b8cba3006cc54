package melletec.jmtc;

/**
 * 任务状态变化通知类型
 * 
 */
public interface TaskNotifyTypes {

	/**
	 * 任务完成后才进行通知
	 */
	public static final int TASK_NOTIFY_FINISH = 0;

	/**
	 * 任务数据发生变化就通知
	 */
	public static final int TASK_NOTIFY_ALL = 10;
}

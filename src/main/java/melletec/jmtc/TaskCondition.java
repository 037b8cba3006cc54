/*
 * Carries optional filters for a task query, where each field's default marks that filter as
 * unrestricted, so a new condition limits nothing.
 */
package melletec.jmtc;

/**
 * 任务查询条件
 */
public class TaskCondition {
	/** 任务名称的一部分，为空时不限 */
	private String taskName;

	public String getTaskName() {
		return taskName;
	}

	/**
	 * Null and empty names both leave the name unrestricted, going by the field comment.
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/** 任务类型，TaskTypes.UNKNOW时不限 */
	private int taskType = TaskTypes.UNKNOW;

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	/** 任务状态，-1时不限 */
	private int taskState = -1;

	public int getTaskState() {
		return taskState;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}
}

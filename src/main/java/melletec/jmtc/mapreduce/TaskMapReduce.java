/*
 * Holds the progress of one MapReduce run: the start task's ID, the map subtasks, the reduce task,
 * the current stage and the final result. It is a plain holder with no checks, so the caller must
 * keep the stage and the task fields in step.
 */
package melletec.jmtc.mapreduce;

import java.util.List;

import melletec.jmtc.Task;

/**
 * 表示MapReduce任务类
 */
public class TaskMapReduce {
	/** MapReduce状态：初始 */
	public static int START = 1;
	/** MapReduce状态：MAP状态 */
	public static int MAP = 10;
	/** MapReduce状态：REDUCE状态 */
	public static int REDUCE = 100;

	/** 初始任务ID */
	private String startTaskId;
	/** reduce任务 */
	private Task reduceTask;
	/** map任务 */
	private List<Task> mapList;
	/** MapReduce状态 */
	private int mapReduceState;
	/** 最终结果 */
	private String taskResult;

	/**
	 * 任务执行结果
	 */
	public String getTaskResult() {
		return taskResult;
	}

	/**
	 * 任务执行结果
	 */
	public void setTaskResult(String result) {
		this.taskResult = result;
	}

	/**
	 * 原始Task的ID 有此属性才说明原始Task是启动状态为MapReduce的任务
	 */
	public String getStartTaskId() {
		return startTaskId;
	}

	/**
	 * 原始Task的ID 有此属性才说明原始Task是启动状态为MapReduce的任务
	 */
	public void setStartTaskId(String startId) {
		this.startTaskId = startId;
	}

	/**
	 * 当进入REDUCE状态后，此属性表示合并任务
	 */
	public Task getReduceTask() {
		return reduceTask;
	}

	/**
	 * 当进入REDUCE状态后，此属性表示合并任务
	 */
	public void setReduceTask(Task reduce) {
		this.reduceTask = reduce;
	}

	/**
	 * 当进入MAP状态后，此属性表示拆分生成的子任务列表
	 */
	public List<Task> getMapList() {
		return mapList;
	}

	/**
	 * 当进入MAP状态后，此属性表示拆分生成的子任务列表
	 */
	public void setMapList(List<Task> list) {
		// The list reference is kept as passed, so later changes to that list show through
		// getMapList.
		this.mapList = list;
	}

	/**
	 * 表示当前MapReduce状态，MapReduce状态取值：START、MAP、REDUCE 在任务完成之后，将会调用MapReduce的相应函数
	 */
	public int getMapReduceState() {
		// The value is meant to be START (1), MAP (10) or REDUCE (100); a new instance returns 0
		// until a stage is set.
		return mapReduceState;
	}

	/**
	 * 表示当前MapReduce状态，MapReduce状态取值：START、MAP、REDUCE 在任务完成之后，将会调用MapReduce的相应函数
	 */
	public void setMapReduceState(int state) {
		// Any int is stored as given, with no check against the three stage constants.
		this.mapReduceState = state;
	}
}

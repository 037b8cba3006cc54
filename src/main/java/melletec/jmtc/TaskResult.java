package melletec.jmtc;

/**
 * 类名: TaskResult
 * 任务执行结果类
 * 
 */
public class TaskResult {
	/**
	 * 任务状态(见TaskStatus.java)
	 */
	private int taskState;
	
	/**
	 * 获取任务状态
	 * 
	 * @return int 状态码
	 * */
	public int getTaskState() {
		return this.taskState;
	}
	
	/**
	 * 设置任务状态码
	 * 
	 * @param taskState 状态码
	 */
	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}
	
	/**
	 * 任务执行百分比
	 */
	private int taskPercent;
	
	/**
	 * 获得任务百分比
	 * 
	 * @return int 百分比
	 */
	public int getTaskPercent() {
		return this.taskPercent;
	}
	
	/**
	 * 设置任务执行百分比
	 * 
	 * @param taskPercent 任务运行百分比
	 */
	public void setTaskPercent(int taskPercent) {
		this.taskPercent = taskPercent;
	}
	
	/**
	 * 任务状态描述
	 */
	private String stateDesc;
	
	/**
	 * 获取任务描述
	 * 
	 * @return String 返回任务状态描述
	 */
	public String getStateDesc() {
		return this.stateDesc;
	}
	
	/**
	 * 设置任务状态描述
	 * 
	 * @param stateDesc 任务状态描述
	 */
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}
	
	/**
	 * 任务执行结果
	 */
	private String resultInfo;

/**
	 * 获得任务结果
	 * 
	 * @return String 返回结果
	 */
	public String getResultInfo() {
		return this.resultInfo;
	}
	
	/**
	 * 设置任务结果
	 * 
	 * @param resultInfo 结果
	 */
	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
	
	/**
	 * 任务类型
	 */
	private int taskType;
	
	/**
	 * 获得任务类型
	 * 
	 * @return int 任务类型
	 */
	public int getTaskType() {
		return taskType;
	}
	
	/**
	 * 设置任务类型
	 * 
	 * @param taskType 任务类型
	 */
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	
}

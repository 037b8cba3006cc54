package melletec.jmtc;

/**
 * 工作者信息类
 * 
 */

public class TaskWorkerInfo implements Comparable<TaskWorkerInfo> {

	/**
	 * 工作者ID
	 */
	private String workerID;

	/**
	 * 获取工作者ID
	 * 
	 * @return String
	 */
	public String getWorkerID() {
		return workerID;
	}

	/**
	 * 设置工作者ID
	 * 
	 * @param workerID
	 *            工作者ID
	 */
	public void setWorkerID(String workerID) {
		this.workerID = workerID;
	}

	/**
	 * 工作者名称
	 */
	private String workerName;

	/**
	 * 获取工作者名称
	 * 
	 * @return String
	 */
	public String getWorkerName() {
		return workerName;
	}

	/**
	 * 设置工作者名称
	 * 
	 * @param workerName
	 *            工作者名称
	 */
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}

	/**
	 * 工作类型
	 */
	private int taskType;

	/**
	 * 获取工作类型
	 * 
	 * @return int
	 */
	public int getTaskType() {
		return taskType;
	}

	/**
	 * 设置工作类型
	 * 
	 * @param taskType
	 *            工作类型
	 */
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	/**
	 * 工作者组
	 */
	private int taskGroup;

	/**
	 * 获取工作者组
	 * 
	 * @return int
	 */
	public int getTaskGroup() {
		return taskGroup;
	}

	/**
	 * 设置工作者组
	 * 
	 * @param taskGroup
	 *            工作者组
	 */
	public void setTaskGroup(int taskGroup) {
		this.taskGroup = taskGroup;
	}

	/**
	 * 工作子类型
	 */
	private String taskSubType;

	/**
	 * 获取工作子类型
	 * 
	 * @return String
	 */
	public String getTaskSubType() {
		return taskSubType;
	}

	/**
	 * 设置工作子类型
	 * 
	 * @param taskSubType
	 *            工作子类型
	 */
	public void setTaskSubType(String taskSubType) {
		this.taskSubType = taskSubType;
	}

	/**
	 * 工作者状态(参见WorkerStatus.java)
	 */
	private int workerState;

	/**
	 * 获取状态
	 * 
	 * @return int
	 */
	public int getWorkerState() {
		return workerState;
	}

	/**
	 * 设置状态
	 * 
	 * @param workerState
	 *            状态
	 */
	public void setWorkerState(int workerState) {
		this.workerState = workerState;
	}

	/**
	 * 工作进程数
	 */
	private int workerNum;

	/**
	 * 获取工作进程数
	 * 
	 * @return int
	 */
	public int getWorkerNum() {
		return workerNum;
	}

	/**
	 * 设置工作进程数
	 * 
	 * @param workerNum
	 *            工作进程数
	 */
	public void setWorkerNum(int workerNum) {
		this.workerNum = workerNum;
	}

	/**
	 * 工作进程起动目录
	 */
	private String workerPath;

	/**
	 * 获取工作者路径
	 * 
	 * @return String
	 */
	public String getWorkerPath() {
		return workerPath;
	}

	/**
	 * 设置工作者路径
	 * 
	 * @param workerPath
	 *            工作者路径
	 */
	public void setWorkerPath(String workerPath) {
		this.workerPath = workerPath;
	}

	/**
	 * 工作进程起始ID号
	 */
	private int startID;

	/**
	 * 获取工作者起动ID号
	 * 
	 * @return int
	 */
	public int getStartID() {
		return startID;
	}

	/**
	 * 设置工作者起动ID号
	 * 
	 * @param startID
	 *            工作者起动ID号
	 */
	public void setStartID(int startID) {
		this.startID = startID;
	}

	@Override
	public int compareTo(TaskWorkerInfo o) {
		return workerID.compareTo(o.workerID);
	}

	/**
	 * 日志目录
	 */
	private String logPath;

	/**
	 * 获得日志目录
	 * 
	 * @return String
	 */
	public String getLogPath() {
		return logPath;
	}

	/**
	 * 设置日志目录
	 * 
	 * @param logPath
	 *            日志目录
	 */
	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	/**
	 * 是否启用
	 */
	private int workerEnable;

	/**
	 * 获得是否启用
	 * 
	 * @return int
	 */
	public int getWorkerEnable() {
		return workerEnable;
	}

	/**
	 * 设置是否启用
	 * 
	 * @param workerEnable
	 *            是否启用
	 */
	public void setWorkerEnable(int workerEnable) {
		this.workerEnable = workerEnable;
	}

	/**
	 * 工作者端口号
	 */
	private int workerPort;

	/**
	 * 获得工作者端口号
	 * 
	 * @return int
	 */
	public int getWorkerPort() {
		return workerPort;
	}

	/**
	 * 设置工作者端口号
	 * 
	 * @param workerPort
	 *            工作者端口号
	 */
	public void setWorkerPort(int workerPort) {
		this.workerPort = workerPort;
	}

	/**
	 * 工作者起动间隔
	 */
	private int startDuration;

	/**
	 * 获取工作者起动间隔
	 * 
	 * @return int
	 */
	public int getStartDuration() {
		return startDuration;
	}

	/**
	 * 设置工作者起动间隔
	 * 
	 * @param startDuration
	 *            工作者起动间隔
	 */
	public void setStartDuration(int startDuration) {
		this.startDuration = startDuration;
	}

	/**
	 * 工作状态描述
	 */
	private String stateDesc;

	/**
	 * 获取工作状态描述
	 * 
	 * @return String
	 */
	public String getStateDesc() {
		return stateDesc;
	}

	/**
	 * 设置工作状态描述
	 * 
	 * @param stateDesc
	 *            工作状态描述
	 */
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	/**
	 * 任务开始时间
	 */
	private String taskStartTime;

	/**
	 * 获取任务开始时间
	 * 
	 * @return String
	 */
	public String getTaskStartTime() {
		return taskStartTime;
	}

	/**
	 * 设置任务开始时间
	 * 
	 * @param taskStartTime
	 *            任务开始时间
	 */
	public void setTaskStartTime(String taskStartTime) {
		this.taskStartTime = taskStartTime;
	}

}

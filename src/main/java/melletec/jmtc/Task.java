package melletec.jmtc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melletec.jmtc.mapreduce.TaskMapReduce;

/**
 * 任务信息类
 * 
 */
public class Task implements Comparable<Task> {
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 执行模式
	 */
	private int execMode;

	/**
	 * 停止次数
	 */
	private int stopTimes;

	public int getStopTimes() {
		return stopTimes;
	}

	public void setStopTimes(int stopTimes) {
		// This is a plain counter. Nothing in this class increments or limits it.
		this.stopTimes = stopTimes;
	}

	public int getExecMode() {
		return execMode;
	}

	public String getObjPool() {
		return objPool;
	}

	public void setObjPool(String objPool) {
		this.objPool = objPool;
	}

	public long getObjInPoint() {
		return objInPoint;
	}

	public void setObjInPoint(long objInPoint) {
		this.objInPoint = objInPoint;
	}

	public long getObjLength() {
		return objLength;
	}

	public void setObjLength(long objLength) {
		this.objLength = objLength;
	}

	public long getObjDstInPoint() {
		return objDstInPoint;
	}

	public void setObjDstInPoint(long objDstInPoint) {
		this.objDstInPoint = objDstInPoint;
	}

	public long getObjDstLength() {
		return objDstLength;
	}

	public void setObjDstLength(long objDstLength) {
		this.objDstLength = objDstLength;
	}

	/**
	 * 设置执行模式
	 */
	public void setExecMode(int execMode) {
		// No check is made on the mode value.
		this.execMode = execMode;
	}

	/**
	 * 存储资源池
	 */
	private String objPool;

	/**
	 * 入点
	 */
	private long objInPoint;

	/**
	 * 时长
	 */
	private long objLength;

	/**
	 * 目标入点
	 */
	private long objDstInPoint;

	/**
	 * 目标时长
	 */
	private long objDstLength;
	////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 目标资产文件列表
	 */
	private List<FileItem> objDstPath;

	public List<FileItem> getObjDstPath() {
		return objDstPath;
	}

	public void setObjDstPath(List<FileItem> objDstPath) {
		// The list is stored by reference, not copied.
		this.objDstPath = objDstPath;
	}

	/**
	 * 任务ID号
	 */
	private String taskId;

	/**
	 * 获取任务ID
	 * 
	 * @return String
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * 设置任务ID
	 * 
	 * @param task_id
	 *            任务ID
	 */
	public void setTaskId(String task_id) {
		this.taskId = task_id;
	}

	/**
	 * 父ID号
	 */
	private String parentId;

	/**
	 * 获取父任务ID
	 * 
	 * @return String
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * 设置父任务ID
	 * 
	 * @param parentId
	 *            父任务ID
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * 任务日志ID
	 */
	private String taskLogId;

	/**
	 * 获取任务日志ID
	 * 
	 * @return String
	 */
	public String getTaskLogId() {
		return taskLogId;
	}

	/**
	 * 设置任务日志ID
	 * 
	 * @param taskLogId
	 *            任务日志ID
	 */
	public void setTaskLogId(String taskLogId) {
		this.taskLogId = taskLogId;
	}

	/**
	 * 上级任务ID
	 */
	private String prevTaskId;

	/**
	 * 获取上级任务ID
	 * 
	 * @return String
	 */
	public String getPrevTaskId() {
		return prevTaskId;
	}

	/**
	 * 设置上级任务ID
	 * 
	 * @param prevTaskId
	 *            上级任务ID
	 */
	public void setPrevTaskId(String prevTaskId) {
		this.prevTaskId = prevTaskId;
	}

	/**
	 * 消息ID
	 */
	private String messageId;

	/**
	 * 获取消息ID
	 * 
	 * @return String
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * 设置消息ID
	 * 
	 * @param messageId
	 *            消息ID
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * 应用对象类型
	 */
	private int appObjType;

	/**
	 * 获取应用对象类型
	 * 
	 * @return int
	 */
	public int getAppObjType() {
		return appObjType;
	}

	/**
	 * 设置应用对象类型
	 * 
	 * @param appObjType
	 *            应用对象类型
	 */
	public void setAppObjType(int appObjType) {
		this.appObjType = appObjType;
	}

	/**
	 * 应用对象号
	 */
	private String appObjId;

	/**
	 * 获取应用对象号
	 * 
	 * @return String
	 */
	public String getAppObjId() {
		return appObjId;
	}

	/**
	 * 设置应用对象号
	 * 
	 * @param appObjId
	 *            应用对象号
	 */
	public void setAppObjId(String appObjId) {
		this.appObjId = appObjId;
	}

	/**
	 * 应用对象名称
	 */
	private String appObjName;

	/**
	 * 获取应用对象名称
	 * 
	 * @return String
	 */
	public String getAppObjName() {
		return appObjName;
	}

	/**
	 * 设置应用对象名称
	 * 
	 * @param appObjName
	 *            应用对象名称
	 */
	public void setAppObjName(String appObjName) {
		this.appObjName = appObjName;
	}

	/**
	 * 任务名称
	 */
	private String taskName;

	/**
	 * 获取任务名称
	 * 
	 * @return String
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * 设置任务名称
	 * 
	 * @param taskName
	 *            任务名称
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * 任务类型(见TaskTypes.java)
	 */
	private int taskType;

	/**
	 * 获取任务类型
	 * 
	 * @return int
	 */
	public int getTaskType() {
		return taskType;
	}

	/**
	 * 设置任务类型
	 * 
	 * @param taskType
	 *            任务类型
	 */
	public void setTaskType(int taskType) {
		// This is expected to be one of the TaskTypes constants, but it is not checked. The
		// default 0 equals TaskTypes.UNKNOW.
		this.taskType = taskType;
	}

	/**
	 * 子任务类型
	 */
	private String subType;

	/**
	 * 获取子任务类型
	 * 
	 * @return String
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * 设置子任务类型
	 * 
	 * @param subType
	 *            子任务类型
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * 任务分组号
	 */
	private int taskGroup;

	/**
	 * 获取任务分组号
	 * 
	 * @return int
	 */
	public int getTaskGroup() {
		return taskGroup;
	}

	/**
	 * 设置任务分组号
	 * 
	 * @param taskGroup
	 *            任务分组号
	 */
	public void setTaskGroup(int taskGroup) {
		this.taskGroup = taskGroup;
	}

	/**
	 * 优先级,用于判定任务的执行顺序,该值越大,表示优先级越高
	 */
	private int taskLevel;

	/**
	 * 获取任务优先级
	 * 
	 * @return int
	 */
	public int getTaskLevel() {
		return taskLevel;
	}

	/**
	 * 设置优先级
	 * 
	 * @param taskLevel
	 *            优先级
	 */
	public void setTaskLevel(int taskLevel) {
		// A larger value means higher priority, and compareTo relies on this.
		this.taskLevel = taskLevel;
	}

	/**
	 * 任务描述的XML串
	 */
	private String taskXml;

	/**
	 * 获取任务XML详细信息
	 * 
	 * @return String
	 */
	public String getTaskXml() {
		return taskXml;
	}

	/**
	 * 设置任务XML详细信息
	 * 
	 * @param taskXml
	 *            任务的XML
	 */
	public void setTaskXml(String taskXml) {
		this.taskXml = taskXml;
	}

	/**
	 * 任务参数列表
	 */
	private List<TaskParam> taskParamList;

	/**
	 * 获取任务参数列表
	 * 
	 * @return list
	 */
	public List<TaskParam> getTaskParamList() {
		return taskParamList;
	}

	/**
	 * 设置任务参数列表
	 * 
	 * @param taskParamList
	 *            任务参数列表
	 */
	public void setTaskParamList(List<TaskParam> taskParamList) {
		// The list is stored by reference, not copied.
		this.taskParamList = taskParamList;
	}

	/**
	 * 任务状态(见TaskStatus.java)
	 */
	private int taskState = TaskStatus.READY;

	/**
	 * 获取任务状态
	 * 
	 * @return int
	 */
	public int getTaskState() {
		return taskState;
	}

	/**
	 * 设置任务状态
	 * 
	 * @param taskState
	 *            任务状态
	 */
	public void setTaskState(int taskState) {
		// No check is made against the TaskStatus constants. A new task starts as READY.
		this.taskState = taskState;
	}

	/**
	 * 任务执行百分比
	 */
	private int taskPercent;

	/**
	 * 获取任务执行百分比
	 * 
	 * @return int
	 */
	public int getTaskPercent() {
		return taskPercent;
	}

	/**
	 * 设置任务执行百分比
	 * 
	 * @param taskPercent
	 *            任务执行百分比
	 */
	public void setTaskPercent(int taskPercent) {
		// The value is stored without any range check.
		this.taskPercent = taskPercent;
	}

	/**
	 * 任务状态描述
	 */
	private String stateDesc;

	/**
	 * 获取任务状态描述
	 * 
	 * @return String
	 */
	public String getStateDesc() {
		return stateDesc;
	}

	/**
	 * 设置任务状态描述
	 * 
	 * @param stateDesc
	 *            任务状态描述
	 */
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	/**
	 * 任务通知地址
	 */
	private String taskNotifyURL;

	/**
	 * 获取任务通知地址
	 * 
	 * @return String
	 */
	public String getTaskNotifyURL() {
		return taskNotifyURL;
	}

	/**
	 * 设置任务通知地址
	 * 
	 * @param taskNotifyURL
	 *            任务通知地址
	 */
	public void setTaskNotifyURL(String taskNotifyURL) {
		this.taskNotifyURL = taskNotifyURL;
	}

	/**
	 * 任务通知类型(见TaskNotifyTypes.java)
	 */
	private int taskNotifyType;

	/**
	 * 获取任务通知类型
	 * 
	 * @return int
	 */
	public int getTaskNotifyType() {
		return taskNotifyType;
	}

	/**
	 * 设置任务通知类型
	 * 
	 * @param taskNotifyType
	 *            任务通知类型
	 */
	public void setTaskNotifyType(int taskNotifyType) {
		// This is expected to be a TaskNotifyTypes constant. The default 0 equals
		// TASK_NOTIFY_FINISH.
		this.taskNotifyType = taskNotifyType;
	}

	/**
	 * 指定执行该任务的工作者组
	 */
	private String taskActor;

	/**
	 * 获取工作执行组
	 * 
	 * @return String
	 */
	public String getTaskActor() {
		return taskActor;
	}

	/**
	 * 设置工作执行组
	 * 
	 * @param taskActor
	 *            工作执行组
	 */
	public void setTaskActor(String taskActor) {
		this.taskActor = taskActor;
	}

	/**
	 * 指定执行该任务的工作者
	 */
	private String taskWorker;

	/**
	 * 获取工作执行者
	 * 
	 * @return String
	 */
	public String getTaskWorker() {
		return taskWorker;
	}

	/**
	 * 设置工作执行者
	 * 
	 * @param taskWorker
	 *            工作执行者
	 */
	public void setTaskWorker(String taskWorker) {
		this.taskWorker = taskWorker;
	}

	/**
	 * 创建任务的用户
	 */
	private String createUser;

	/**
	 * 获取创建任务的用户
	 * 
	 * @return String
	 */
	public String getCreateUser() {
		return createUser;
	}

	/**
	 * 设置创建任务的用户
	 * 
	 * @param createUser
	 *            创建任务的用户
	 */
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	private String appObjSource;

	public String getAppObjSource() {
		return appObjSource;
	}

	public void setAppObjSource(String appObjSource) {
		this.appObjSource = appObjSource;
	}

	/**
	 * 创建任务用户的ID
	 */
	private int createUserId;

	/**
	 * 获取创建任务的用户的ID
	 * 
	 * @return int
	 */
	public int getCreateUserId() {
		return createUserId;
	}

	/**
	 * 设置创建任务的用户的ID
	 * 
	 * @param createUserId
	 *            创建任务的用户的ID
	 */
	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * 对象路径列表
	 */
	private List<FileItem> objPath;

	/**
	 * 获取对象路径列表
	 * 
	 * @return List
	 */
	public List<FileItem> getObjPath() {
		return objPath;
	}

	/**
	 * 设置对象路径列表
	 * 
	 * @param objPath
	 *            对象路径列表
	 */
	public void setObjPath(List<FileItem> objPath) {
		// The list is stored by reference, not copied.
		this.objPath = objPath;
	}

	/**
	 * 创建时间
	 */
	private String createTime;

	/**
	 * 获取创建时间
	 * 
	 * @return String
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * 设置创建时间
	 * 
	 * @param createTime
	 *            创建时间
	 */
	public void setCreateTime(String createTime) {
		// This is used by compareTo only when either task has no start time.
		this.createTime = createTime;
	}

	/**
	 * 任务开始时间
	 */
	private String startTime;

	/**
	 * 获取任务开始时间
	 * 
	 * @return String
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 设置任务开始时间
	 * 
	 * @param startTime
	 *            任务开始时间
	 */
	public void setStartTime(String startTime) {
		// compareTo uses this string to order tasks of the same level. Its format decides whether
		// the order is chronological.
		this.startTime = startTime;
	}

	/**
	 * 任务完成时间
	 */
	private String endTime;

	/**
	 * 获取任务完成时间
	 * 
	 * @return String
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * 设置任务完成时间
	 * 
	 * @param endTime
	 *            任务完成时间
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 更新时间
	 */
	private Date updateTime = new Date();

	/**
	 * 获取更新时间
	 * 
	 * @return Date
	 */
	public Date getUpdateTime() {
		// The default is the time this Task object was created. This returns the same Date object,
		// so changing it changes the task.
		return updateTime;
	}

	/**
	 * 设置更新时间
	 * 
	 * @param updateTime
	 *            更新时间
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 扩展信息
	 */
	private String taskExtInfo;

	/**
	 * 获取扩展信息
	 * 
	 * @return String
	 */
	public String getTaskExtInfo() {
		return taskExtInfo;
	}

	/**
	 * 设置扩展信息
	 * 
	 * @param taskExtInfo
	 *            扩展信息
	 */
	public void setTaskExtInfo(String taskExtInfo) {
		this.taskExtInfo = taskExtInfo;
	}

	/**
	 * 出错次数
	 */
	private int errorTimes;

	public int getErrorTimes() {
		return errorTimes;
	}

	public void setErrorTimes(int times) {
		// This is a plain counter. Nothing in this class increments or limits it.
		this.errorTimes = times;
	}

	/**
	 * 工作者筛选列表
	 */
	private List<IWorkerFilter> workerFilters = new ArrayList<IWorkerFilter>();

	public List<IWorkerFilter> getWorkerFilters() {
		// This returns the task's own list, so changes made by the caller change this task's
		// filters.
		return workerFilters;
	}

	public void setWorkerFilters(List<IWorkerFilter> workerFilters) {
		// The caller's list is kept as is, so later changes to it by the caller also reach this
		// task.
		this.workerFilters = workerFilters;
	}

	public void addWorkerFilter(IWorkerFilter workerFilter) {
		// This adds to whatever list is currently held. It fails if setWorkerFilters stored null,
		// and the list must accept add.
		this.workerFilters.add(workerFilter);
	}

	/**
	 * 比较两个任务的优先执行级别(实现Comparable接口)
	 */
	@Override
	public int compareTo(Task task) {
		// 按照任务优先级进行优先级别排序
		if (taskLevel != task.getTaskLevel()) {
			// Higher taskLevel sorts first. For levels 5 and 3, the level-5 task compares as -1,
			// so it comes first in an ascending sort or at the head of a PriorityQueue. The
			// caller's task must not be null.
			return (task.getTaskLevel() > taskLevel) ? 1 : -1;
		}

		// 优先时间早的任务
		if ((startTime != null) && (task.getStartTime() != null)) {
			// Both start times are compared as plain strings, so "earlier first" only holds when
			// every time uses the same fixed-width format with the most significant part first.
			// For example, "9:00" sorts after "10:00".
			return startTime.compareTo(task.getStartTime());
		}
		else {
			// This branch runs whenever either start time is null, even if one task has a start
			// time. Mixed pairs therefore fall back to creation time, with the same
			// string-ordering rule.
			if ((createTime != null) && (task.getCreateTime() != null)) {
				return createTime.compareTo(task.getCreateTime());
			}
			else {
				// Tasks of equal level that lack comparable times count as equal, so their
				// relative order is left to the sort or queue holding them.
				return 0;
			}
		}
	}

	private long totalPosition;

	/**
	 * 获得总帧数
	 * 
	 * @return long
	 */
	public long getTotalPosition() {
		return totalPosition;
	}

	/**
	 * 设置总帧数
	 * 
	 * @param totalPosition
	 *            总帧数
	 */
	public void setTotalPosition(long totalPosition) {
		this.totalPosition = totalPosition;
	}

	/**
	 * 作为Map-Reduce实现时,所需要的类
	 */
	private TaskMapReduce taskMapReduce;

	/**
	 * 获取Map-Reduce实现类
	 * 
	 * @return TaskMapReduce
	 */
	public TaskMapReduce getTaskMapReduce() {
		return taskMapReduce;
	}

	/**
	 * 设置Map-Reduce实现类
	 * 
	 * @param taskMapReduce
	 */
	public void setTaskMapReduce(TaskMapReduce taskMapReduce) {
		this.taskMapReduce = taskMapReduce;
	}

	/**
	 * 保留字段1
	 */
	private String field1;

	/**
	 * 保留字段2
	 */
	private String field2;

	/**
	 * 获取字段1
	 * 
	 * @return String
	 */
	public String getField1() {
		return field1;
	}

	/**
	 * 设置字段1
	 * 
	 * @param field1
	 */
	public void setField1(String field1) {
		this.field1 = field1;
	}

	/**
	 * 获取字段2
	 * 
	 * @return String
	 */
	public String getField2() {
		return field2;
	}

	/**
	 * 设置字段2
	 * 
	 * @param field2
	 */
	public void setField2(String field2) {
		this.field2 = field2;
	}

	/**
	 * 结果数据列表
	 */
	private List<String> resultList = new ArrayList<String>();

	/**
	 * 取结果列表
	 * 
	 * @return List
	 */
	public List<String> getResultList() {
		// This returns the live list, so results added through it or through addTaskResult are the
		// same data.
		return resultList;
	}

	/**
	 * 设置结果列表
	 * 
	 * @param resultList
	 *            结果列表
	 */
	public void setResultList(List<String> resultList) {
		// The given list replaces the default empty list and is kept by reference.
		this.resultList = resultList;
	}

	/**
	 * 添加结果数据
	 * 
	 * @param taskResult
	 *            结果数据
	 */

	public void addTaskResult(String taskResult) {
		// This appends to the current result list. It fails if setResultList stored null, and the
		// list must accept add.
		this.resultList.add(taskResult);
	}

}

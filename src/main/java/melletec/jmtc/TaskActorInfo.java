package melletec.jmtc;

import java.util.List;

/**
 * 工作组信息类
 * 
 */

public class TaskActorInfo {
	
	/**
	 * 工作组状态
	 */
	private int actorState;
	
	/**
	 * 获取状态
	 * 
	 * @return int
	 */
	public int getActorState() {
		return actorState;
	}

	/**
	 * 设置状态
	 * 
	 * @param actorState
	 *            状态
	 */
	public void setActorState(int actorState) {
		this.actorState = actorState;
	}
	
	/**
	 * 工作组管理URL
	 */
	private String managerURL;
	
	/**
	 * 获取工作组管理URL
	 * 
	 * @return String
	 */
	public String getManagerURL() {
		return managerURL;
	}

	/**
	 * 设置工作组管理URL
	 * 
	 * @param managerURL
	 *            工作组管理URL
	 */
	public void setManagerURL(String managerURL) {
		this.managerURL = managerURL;
	}

	
	/**
	 * 授权机器IP地址
	 */
	private String authorizeIP;
	
	/**
	 * 获取授权IP地址
	 * 
	 * @return String
	 */
	public String getAuthorizeIP() {
		return authorizeIP;
	}

	/**
	 * 设置授权IP地址
	 * 
	 * @param authorizeIP
	 *            授权IP地址
	 */
	public void setAuthorizeIP(String authorizeIP) {
		this.authorizeIP = authorizeIP;
	}
	
	/**
	 * 日志目录
	 */
	private String logPath;
	
	/**
	 * 获取日志目录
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
	 * 工作组ID
	 */
	private String actorID;

	/**
	 * 获取工作组的id
	 * 
	 * @return String
	 */
	public String getActorID() {
		return actorID;
	}

	/**
	 * 设置工作组的id
	 * 
	 * @param actorID
	 *            工作组的id
	 */
	public void setActorID(String actorID) {
		this.actorID = actorID;
	}

	/**
	 * 工作组名称
	 */
	private String actorName;

	/**
	 * 获取工作组名称
	 * 
	 * @return String
	 */
	public String getActorName() {
		return actorName;
	}

	/**
	 * 设置工作组名称
	 * 
	 * @param actorName
	 *            工作组名称
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	/**
	 * 工作组启动时间
	 */
	private String startTime;

	/**
	 * 获取起动时间
	 * 
	 * @return String
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 设置起动时间
	 * 
	 * @param startTime
	 *            起动时间
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 当前时间
	 */
	private String currTime;

	/**
	 * 获取当前时间
	 * 
	 * @return String
	 */
	public String getCurrTime() {
		return currTime;
	}

	/**
	 * 设置当前时间
	 * 
	 * @param currTime
	 *            当前时间
	 */
	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	/**
	 * 已用CPU
	 */
	private int usedCPU;

	/**
	 * 获取已用CPU
	 * 
	 * @return int
	 */
	public int getUsedCPU() {
		return usedCPU;
	}

	/**
	 * 设置已用内存
	 */
	public void setUsedMemory(int usedMemory) {
		this.usedMemory = usedMemory;
	}

	/**
	 * 已用内存
	 */
	private int usedMemory;

	/**
	 * 获取已用内存
	 * 
	 * @return int
	 */
	public int getUsedMemory() {
		return usedMemory;
	}

	/**
	 * 设置已用CPU
	 */
	public void setUsedCPU(int usedCPU) {
		this.usedCPU = usedCPU;
	}

	/**
	 * 工作者的列表
	 */
	private List<TaskWorkerInfo> workers;

	/**
	 * 获取工作信息列表
	 * 
	 * @return List
	 */
	public List<TaskWorkerInfo> getWorkers() {
		return workers;
	}

	/**
	 * 设置工作信息列表
	 * 
	 * @param workers
	 *            工作信息列表
	 */
	public void setWorkers(List<TaskWorkerInfo> workers) {
		this.workers = workers;
	}
	
	/**
	 * 工作组IP地址
	 */
	private String actorIP;
	
	/**
	 * 设置IP地址
	 * 
	 * @param actorIP
	 */
	public void setActorIP(String actorIP) {
		this.actorIP = actorIP;
	}
	
	/**
	 * 工作组服务URL地址
	 */
	private String actorURL;
	
	/**
	 * 设置URL地址
	 * 
	 * @param actorURL
	 */
	public void setActorURL(String actorURL) {
		this.actorURL = actorURL;
	}

	/**
	 * 获取IP地址
	 * 
	 * @return String
	 */
	public String getActorIP() {
		return this.actorIP;
	}
	
	/**
	 * 获取URL地址
	 * 
	 * @return String
	 */
	public String getActorURL() {
		return this.actorURL;
	}
}

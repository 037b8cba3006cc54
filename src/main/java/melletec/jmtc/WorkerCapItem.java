package melletec.jmtc;

/**
 * 类名: WorkerCapItem
 * 工作者统计项
 * 
 */
public class WorkerCapItem {
	/**
	 * 工作者组ID
	 */
	private String actorID;
	
	/**
	 * 设置工作者组ID
	 * 
	 * @param actorID
	 *            工作者组ID
	 */
	public void setActorID(String actorID) {
		this.actorID = actorID;
	}
	
	/**
	 * 获取工作者组ID
	 * 
	 * @return String
	 */
	public String getActorID() {
		return this.actorID;
	}
	
	/**
	 * 工作者组名称
	 */
	private String actorName;
	
	/**
	 * 获取工作组名称
	 * 
	 * @return String
	 * */
	public String getActorName() {
		return this.actorName;
	}
	
	/**
	 * 设置工作组名称
	 * 
	 * @param actorName 工作组名称
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}
	/**
	 * 工作者总数
	 */
	private int workerNum;
	
	/**
	 * 获得工作者总数
	 * 
	 * @return int 工作者总数
	 */
	public int getWorkerNum() {
		return this.workerNum;
	}
	
	/**
	 * 设置工作者总数
	 * 
	 * @param workerNum 工作者总数
	 */
	public void setWorkerNum(int workerNum) {
		this.workerNum = workerNum;
	}
	
	/**
	 * 工作者空闲数
	 */
	private int workerIdleNum;
	
	/**
	 * 获得工作者空闲数
	 * 
	 * @return int 工作者空闲数
	 */
	public int getWorkerIdleNum() {
		return this.workerIdleNum;
	}
	
	/**
	 * 设置工作者空闲数
	 * 
	 * @param workerIdleNum 工作者空闲数
	 */
	public void setWorkerIdleNum(int workerIdleNum) {
		this.workerIdleNum = workerIdleNum;
	}
}

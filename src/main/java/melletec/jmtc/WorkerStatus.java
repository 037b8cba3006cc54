package melletec.jmtc;

/**
 * 工作者状态
 * 
 */
public interface WorkerStatus {

	/**
	 * 空闲
	 */
	public static final int IDLE = 0;

	/**
	 * 运行中
	 */
	public static final int RUNNING = 3;

	/**
	 * 停止
	 */
	public static final int STOP = 10;

	/**
	 * 出错
	 */
	public static final int ERROR = 101;

}

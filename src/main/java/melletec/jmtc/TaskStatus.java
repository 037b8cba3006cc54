package melletec.jmtc;

/**
 * 类名: TaskStatus
 * 标准任务状态
 * 
 */
public interface TaskStatus {
	
	/**
	 * 依赖
	 */
	public static final int RELY = 0;
	
	/**
	 * 准备
	 */
	public static final int READY = 1;
	
	/**
	 * 待机
	 */
	public static final int WAITING = 2;

	/**
	 * 正在执行
	 */
	public static final int RUNNING = 100;

	/**
	 * 运行异常
	 */
	public static final int RUNTIME_EXCEPTION = 101;

	/**
	 * 未知
	 */
	public static final int UNKNOW = 199;

	/**
	 * 执行成功
	 */
	public static final int SUCCESS = 200;

	/**
	 * 执行失败
	 */
	public static final int FIALURE = 210;

	/**
	 * 停止
	 */
	public static final int STOP = 220;

	/**
	 * 出错重试
	 */
	public static final int ERROR_RETRY = 230;

	/**
	 * 暂停
	 */
	public static final int PAUSE = 240;

	/**
	 * 终止
	 */
	public static final int TERMINATE = 250;
	
	/**
	 * 过期
	 */
	public static final int OVERDUE = 260;
	
	/**
	 * 删除标志
	 */
	public static final int DELETE = 500;

}

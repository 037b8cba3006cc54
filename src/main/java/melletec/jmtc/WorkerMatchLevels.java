package melletec.jmtc;

/**
 * 类名: WorkerMatchLevels
 * 工作者匹配级别
 * 
 */
public interface WorkerMatchLevels {

	/**
	 * 一定要满足
	 */
	public static final int MUST = 1;
	
	/**
	 * 优先满足
	 */
	public static final int FIRST = 100;
}

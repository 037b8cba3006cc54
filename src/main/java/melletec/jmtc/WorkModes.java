package melletec.jmtc;

/**
 * 节点类型
 * 
 */
public interface WorkModes {

	/**
	 * 主模式
	 */
	public static final int MASTER = 1;

	/**
	 * 从模式
	 */
	public static final int SLAVE = 2;
}

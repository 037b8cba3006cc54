package melletec.jmtc.command;

/**
 * 该接口定义软件通讯的消息类型
 */
public interface CommandTypes
{
	/** ACK反馈 */
	public static final byte MTS_ACK = 0x00;

	/** 新建任务 */
	public static final byte MTS_TASK_NEW = 0x01;

	/** 删除任务 */
	public static final byte MTS_TASK_DELETE = 0x02;

	/** 修改任务 */
	public static final byte MTS_TASK_MODIFY = 0x03;

	/** 停止任务 */
	public static final byte MTS_TASK_STOP = 0x04;

	/** 暂停任务 */
	public static final byte MTS_TASK_PAUSE = 0x05;

	/** 上报任务结果 */
	public static final byte MTS_TASK_RESULT = 0x06;

	/** 查询任务状态 */
	public static final byte MTS_REQ_TASK_STATE = 0x07;

	/** worker节点签入 */
	public static final byte MTS_ACTOR_CHECKIN = 0x0a;

	/** worker节点签出 */
	public static final byte MTS_ACTOR_CHECKOUT = 0x0b;

	/** 查询worker信息 */
	public static final byte MTS_REQ_ACTOR_INFO = 0x0c;

	/** 上报worker信息 */
	public static final byte MTS_ACTOR_INFO = 0x0d;

	/** 查询worker状态 */
	public static final byte MTS_REQ_ACTOR_STATE = 0x0e;

	/** 上报worker状态 */
	public static final byte MTS_ACTOR_STATE = 0x0f;
	
	/** Manager上报自身信息 */
	public static final byte MTS_MANAGER_INFO = 0x10;
	
	/** Manager上报worker列表 */
	public static final byte MTS_WORKER_INFO = 0x11;

	/** Worker查询Worker信息 */
	public static final byte MTS_REQ_WORKER_INFO = 0x12;
	
    /** 查询worker能力 */
	public static final byte MTS_REQ_WORKER_CAP = 0x13;
	
	/** Worker反馈Worker信息 */
	public static final byte MTS_WORKER_CAP = 0x14;

	/** 查询设备总览 */
	public static final byte MTS_REQ_ACTOR_VIEW = 0x15;

	/** 上报设备总览 */
	public static final byte MTS_ACTOR_VIEW = 0x16;
	
	
	/**命令行的消息 */
	public static final byte MTS_CMD = 0x32;
}

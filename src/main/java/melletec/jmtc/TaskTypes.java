package melletec.jmtc;

/**
 * 任务类型
 * 
 */
public interface TaskTypes {

	/**
	 * 未知
	 */
	public static final int UNKNOW = 0;

	/**
	 * 磁盘传输
	 */
	public static final int MTC_DISK_TRRNSFER_TASK = 1;

	/**
	 * 磁盘计算MD5
	 */
	public static final int MTC_DISK_MD5_TASK = 20;

	/**
	 * 磁盘删除
	 */
	public static final int MTC_DISK_DEL_TASK = 30;

	/**
	 * 磁带传输
	 */
	public static final int MTC_TAPE_TRANSFER_TASK = 100;

	/**
	 * 磁带上传
	 */
	public static final int MTC_TAPE_UPLOAD_TASK = 101;

	/**
	 * 磁带下载
	 */
	public static final int MTC_TAPE_DOWNLOAD_TASK = 102;

	/**
	 * 转码
	 */
	public static final int MTC_TRANSCODE_TASK = 200;

	/**
	 * 合编
	 */
	public static final int MTC_COMPILE_TASK = 201;

	/**
	 * 切条
	 */
	public static final int MTC_CLIPCUT_TASK = 210;

	/**
	 * 流切条
	 */
	public static final int MTC_STREAMCUT_TASK = 211;

	/**
	 * 媒体信息提取
	 */
	public static final int MTC_MEDIAINFO_TASK = 212;

	/**
	 * 媒体索引提取
	 */
	public static final int MTC_MEDIAIDX_TASK = 213;

	/**
	 * 音视频采集
	 */
	public static final int MTC_AV_INGEST_TASK = 300;

	/**
	 * 音视频播出
	 */
	public static final int MTC_AV_PLAYOUT_TASK = 301;

	/**
	 * 音视频监看
	 */
	public static final int MTC_AV_MONITOR_TASK = 302;

	/**
	 * ASI信号采集
	 */
	public static final int MTC_ASI_INGEST_TASK = 310;

	/**
	 * UDP采集
	 */
	public static final int MTC_UDP_INGEST_TASK = 320;

	/**
	 * UDP播出
	 */
	public static final int MTC_UDP_PLAYOUT_TASK = 321;

	/**
	 * UDP监看
	 */
	public static final int MTC_UDP_MONITOR_TASK = 322;

	/**
	 * 质量检测
	 */
	public static final int MTC_QUALITY_CHECK_TASK = 400;

	/**
	 * 关键帧检测
	 */
	public static final int MTC_KEYFRAME_DETECT_TASK = 401;

	/**
	 * 打视频标识
	 */
	public static final int MTC_VIDEOMARK_INSERT_TASK = 450;

	/**
	 * 提取视频标识
	 */
	public static final int MTC_VIDEOMARK_DETECT_TASK = 451;

	/**
	 * 打音频标识
	 */
	public static final int MTC_AUDIOMARK_INSERT_TASK = 460;

	/**
	 * 提取音频标识
	 */
	public static final int MTC_AUDIOMARK_DETECT_TASK = 461;

	/**
	 * 特征提取
	 */
	public static final int MTC_FEATURE_INDEX_TASK = 500;

	/**
	 * 特征检索
	 */
	public static final int MTC_FEATURE_QUERY_TASK = 501;

	/**
	 * 图像索引提取
	 */
	public static final int MTC_IMAGE_INDEX_TASK = 510;

	/**
	 * 图像检索
	 */
	public static final int MTC_IMAGE_QUERY_TASK = 511;

	/**
	 * 台标检测
	 */
	public static final int MTC_LOGO_CHECK_TASK = 520;

	/**
	 * 角标检测
	 */
	public static final int MTC_CORNER_ADV_CHECK_TASK = 521;

	/**
	 * 滚动字幕检测
	 */
	public static final int MTC_ROLL_SUBTITLE_TASK = 522;

	/**
	 * 视频比对
	 */
	public static final int MTC_VIDEO_COMPARE_TASK = 523;

	/**
	 * 字幕识别
	 */
	public static final int MTC_SUBTITLE_RECOGNIZE_TASK = 530;

	/**
	 * 音频识别
	 */
	public static final int MTC_AUDIO_RECOGNIZE_TASK = 531;

}

package melletec.jmtc.mapreduce;

import java.util.List;

import melletec.jmtc.Task;
import melletec.jmtc.TaskWorkerInfo;

/**
 * MapReduce接口类
 * 
 */
public interface IMapReduce {
	/**
	 * 根据输入的Task创建初始任务
	 * 
	 * @param task 输入Task
	 */
	Task createStartTask(Task task);

	/**
	 * StartTask完成后的处理
	 */
	void onStartTaskFinished(Task task);

	/**
	 * 创建Map任务
	 * 
	 * @param workerList 当前可用的Worker服务列表，可用于分片处理
	 */
	List<Task> createMapTask(Task task, List<TaskWorkerInfo> workerList);

	/**
	 * MapTask完成后的处理
	 */
	void onMapTaskFinished(Task task);

	/**
	 * 创建单个Reduce任务
	 */
	Task createReduceTask(Task task);

	/**
	 * ReduceTask完成后的处理
	 */
	void onReduceTaskFinished(Task task);
}

/*
 * Routes every IMapReduce call to an implementation picked by the task's type from a fixed table:
 * disk transfer, transcode and feature query. For a type with no entry, the create methods return
 * null and the finished callbacks do nothing.
 */
package melletec.jmtc.mapreduce;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melletec.jmtc.Task;
import melletec.jmtc.TaskTypes;
import melletec.jmtc.TaskWorkerInfo;

/**
 * 实现了IMapReduce接口的类，按任务类型分派到具体实现
 * 
 */
public class MapReduce implements IMapReduce {
	/**
	 * Filled once in the static block; each type has one instance, shared by all MapReduce objects
	 * and all tasks, so any state kept in an implementation's fields would be shared too.
	 */
	private static Map<Integer, IMapReduce> mapreduceMap = new HashMap<Integer, IMapReduce>();

	static {
		mapreduceMap.put(TaskTypes.MTC_DISK_TRRNSFER_TASK, new DiskTransferMapReduce());
		mapreduceMap.put(TaskTypes.MTC_TRANSCODE_TASK, new DiskTranscodeMapReduce());
		mapreduceMap.put(TaskTypes.MTC_FEATURE_QUERY_TASK, new FeatureQueryMapReduce());
	}

	/**
	 * Returns null for a type with no entry; the int argument is boxed to the Integer key.
	 */
	private IMapReduce getMapReduce(int taskType) {
		return mapreduceMap.get(taskType);
	}

	@Override
	public Task createStartTask(Task task) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return null;
		}
		return mapReduce.createStartTask(task);
	}

	@Override
	public void onStartTaskFinished(Task task) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return;
		}
		mapReduce.onStartTaskFinished(task);
	}

	/**
	 * For an unregistered type this returns null rather than an empty list, so callers must tell
	 * the two apart.
	 */
	@Override
	public List<Task> createMapTask(Task task, List<TaskWorkerInfo> workerList) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return null;
		}
		return mapReduce.createMapTask(task, workerList);
	}

	@Override
	public void onMapTaskFinished(Task task) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return;
		}
		mapReduce.onMapTaskFinished(task);
	}

	@Override
	public Task createReduceTask(Task task) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return null;
		}
		return mapReduce.createReduceTask(task);
	}

	@Override
	public void onReduceTaskFinished(Task task) {
		IMapReduce mapReduce = getMapReduce(task.getTaskType());
		if (mapReduce == null) {
			return;
		}
		mapReduce.onReduceTaskFinished(task);
	}
}

/*
 * Sends a feature-code duplicate check to every matching worker, then merges their XML results.
 * createMapTask makes one map per worker whose task type and group both equal the task's, and pins
 * it to that worker with a MUST worker filter. If no worker matches, a single unpinned sub task is
 * made instead. onReduceTaskFinished later reads the stored map list and joins every map's result
 * items under one featureQueryResult root, which becomes the task result.
 */
package melletec.jmtc.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import melletec.jmtc.Task;
import melletec.jmtc.TaskWorkerInfo;
import melletec.jmtc.WorkerMatchLevels;
import melletec.jmtc.workerfilter.WorkerFilter;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 实现特征码查重的MapReduce功能
 * 
 */
public class FeatureQueryMapReduce extends BaseTransferMapReduce {
	@Override
	public List<Task> createMapTask(Task task, List<TaskWorkerInfo> workerList) {
		TaskMapReduce mapReduce = task.getTaskMapReduce();

		List<Task> mapList = new ArrayList<Task>();
		int index = 1;
		// Both type and group must match, so workers of the right type in another group receive no
		// map.
		for (TaskWorkerInfo worker : workerList) {
			if (worker.getTaskType() == task.getTaskType() && worker.getTaskGroup() == task.getTaskGroup()) {
				Task subTask = new Task();
				subTask.setTaskId(UUID.randomUUID().toString());
				subTask.setParentId(task.getTaskId());
				subTask.setTaskName(task.getTaskName() + "-MAP[" + index + "]");
				subTask.setTaskType(task.getTaskType());
				subTask.setSubType("MAP");
				subTask.setTaskGroup(task.getTaskGroup());
				subTask.setTaskLevel(task.getTaskLevel());// 子任务同级
				subTask.setTaskExtInfo(task.getTaskExtInfo());
				subTask.setObjPath(cloneFileItems(task.getObjPath()));
				subTask.setObjDstPath(cloneFileItems(task.getObjDstPath()));

				// 添加Worker过滤内容，保证特征码查重任务分配到所有相同taskType的Worker
				WorkerFilter filter = new WorkerFilter();
				filter.setWorkerId(worker.getWorkerID());
				filter.setMatchLevel(WorkerMatchLevels.MUST);
				subTask.addWorkerFilter(filter);

				mapList.add(subTask);
				index++;
			}
		}
		// The fallback keeps the parent's name and has neither a "MAP" sub type nor a worker
		// filter, so it is not tied to any worker.
		if (mapList.isEmpty()) {
			Task subTask = new Task();
			subTask.setTaskId(UUID.randomUUID().toString());
			subTask.setParentId(task.getTaskId());
			subTask.setTaskName(task.getTaskName());
			subTask.setTaskType(task.getTaskType());
			subTask.setTaskGroup(task.getTaskGroup());
			subTask.setTaskLevel(task.getTaskLevel());
			subTask.setTaskExtInfo(task.getTaskExtInfo());
			subTask.setObjPath(cloneFileItems(task.getObjPath()));
			subTask.setObjDstPath(cloneFileItems(task.getObjDstPath()));
			mapList.add(subTask);
		}
		mapReduce.setMapList(mapList);
		return mapList;
	}

	@Override
	public void onReduceTaskFinished(Task task) {
		// 对结果集进行合并
		TaskMapReduce taskMapReduce = task.getTaskMapReduce();
		List<Task> taskList = taskMapReduce.getMapList();
		Document docResult = parseDocument("<featureQueryResult/>");
		Element rootNode = docResult.getRootElement();
		if (taskList != null && !taskList.isEmpty()) {
			// 将所有节点合并到一起组成最终结果...
			for (Task item : taskList) {
				List<String> result = item.getResultList();
				for (String resultItem : result) {
					// Only strings containing "resultItem" after their first character are merged;
					// one that starts with it gives 0 and is skipped, as is any string that
					// parseDocument returns null for.
					if (resultItem.indexOf("resultItem") > 0) {
						Document docResultItem = parseDocument(resultItem);
						if (docResultItem != null) {
							rootNode.appendContent(docResultItem.getRootElement());
						}
					}
				}
			}
		}
		// With no map list or no qualifying items, the result is just the empty featureQueryResult
		// element.
		taskMapReduce.setTaskResult(rootNode.asXML());
	}
}

/*
 * Supplies a MapReduce base class whose six lifecycle hooks return null or do nothing, along with
 * helpers for subclasses. Two helpers build new FileItem and TaskParam objects field by field from
 * existing ones. A third parses an XML string into a dom4j Document with external entities and DTD
 * loading turned off, and a fourth counts the workers that match a task type and group.
 */
package melletec.jmtc.mapreduce;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.FileItem;
import melletec.jmtc.Task;
import melletec.jmtc.TaskParam;
import melletec.jmtc.TaskWorkerInfo;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * MapReduce基础类
 * 
 */
public abstract class BaseTransferMapReduce implements IMapReduce {
	/**
	 * The default start stage creates no task and returns null, and the map and reduce hooks below
	 * use the same empty default.
	 */
	@Override
	public Task createStartTask(Task task) {
		return null;
	}

	@Override
	public void onStartTaskFinished(Task task) {

	}

	@Override
	public List<Task> createMapTask(Task task, List<TaskWorkerInfo> workerList) {
		return null;
	}

	@Override
	public void onMapTaskFinished(Task task) {
	}

	@Override
	public Task createReduceTask(Task task) {
		return null;
	}

	@Override
	public void onReduceTaskFinished(Task task) {

	}

	/**
	 * 复制文件路径列表
	 * 
	 * @param source
	 * @return
	 */
	protected List<FileItem> cloneFileItems(List<FileItem> source) {
		// The result keeps the order of source, and an empty source gives an empty list; a null
		// source throws NullPointerException in the loop.
		List<FileItem> clonePaths = new ArrayList<FileItem>();
		for (FileItem fileItem : source) {
			FileItem cloneItem = new FileItem();
			cloneItem.setFilePath(fileItem.getFilePath());
			cloneItem.setFileType(fileItem.getFileType());
			cloneItem.setFileSize(fileItem.getFileSize());
			cloneItem.setFileInPoint(fileItem.getFileInPoint());
			cloneItem.setFileOutPoint(fileItem.getFileOutPoint());
			cloneItem.setFileMD5(fileItem.getFileMD5());
			clonePaths.add(cloneItem);
		}
		return clonePaths;
	}

	/**
	 * 复制任务参数
	 * 
	 * @param taskParamSource
	 * @return
	 */
	protected TaskParam cloneTaskParam(TaskParam taskParamSource) {
		TaskParam taskParam = new TaskParam();
		taskParam.setTemplateName(taskParamSource.getTemplateName());
		taskParam.setParamType(taskParamSource.getParamType());
		taskParam.setParamData(taskParamSource.getParamData());
		taskParam.setParamMD5(taskParamSource.getParamMD5());
		taskParam.setField1(taskParamSource.getField1());
		return taskParam;
	}

	/**
	 * 解析XML字符串为Document，解析失败时返回null
	 * 
	 * @param xmlString
	 * @return
	 */
	protected Document parseDocument(String xmlString) {
		Document doc = null;
		try {
			// Any exception from building the reader, setting features or reading is caught here,
			// so the caller gets null for malformed or unreadable input.
			doc = readXml(xmlString);
		} catch (Exception ex) {

		}
		return doc;
	}

	private static Document readXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// These three features stop the parser from resolving external general or parameter
		// entities and from fetching an external DTD, so only the given string is read.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new InputSource(new StringReader(xml)));
	}

	/**
	 * 计算指定任务类型的处理能力
	 * 
	 * @param workerList
	 * @return
	 */
	protected int getTypeCapabilities(List<TaskWorkerInfo> workerList, int taskType, int taskGroup) {
		// A null list and an empty list both count as zero capability.
		if (workerList == null || workerList.isEmpty()) {
			return 0;
		}
		int count = 0;
		for (TaskWorkerInfo worker : workerList) {
			// A worker counts only when both type and group match; with workers (type 1, group 0),
			// (1, 2) and (2, 0), asking for type 1 group 0 returns 1.
			if (worker.getTaskType() != taskType) {
				continue;
			}
			if (worker.getTaskGroup() != taskGroup) {
				continue;
			}
			count++;
		}
		return count;
	}
}

/*
 * Splits a disk transfer task into map tasks over consecutive position ranges. The start-task
 * callback parses the XML ext info, stores each source file's size, and records the largest as the
 * total position. createMapTask divides that total by the workers' capability, with a 20 MiB lower
 * bound. Each map keeps only the files longer than its start offset and reuses the original
 * destination paths unchanged, so maps are told apart by their in point and length alone.
 */
package melletec.jmtc.mapreduce;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import melletec.jmtc.FileItem;
import melletec.jmtc.Task;
import melletec.jmtc.TaskStatus;
import melletec.jmtc.TaskWorkerInfo;
import melletec.util.StringUtil;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 实现磁盘传输的MapReduce功能
 * 
 */
public class DiskTransferMapReduce extends BaseTransferMapReduce {
	/** 最小分片大小 */
	private static final int MIN_SPLIT_SIZE = 20 * 1024 * 1024;

	/**
	 * Reads the XML text through a SAXReader with external entity resolution and external DTD
	 * loading switched off; parse failures propagate as exceptions.
	 */
	private static Document readXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new InputSource(new StringReader(xml)));
	}

	@Override
	public Task createStartTask(Task task) {
		return super.createStartTask(task);
	}

	@Override
	public void onStartTaskFinished(Task task) {
		// 从StartTask的扩展信息中读取各文件大小
		String taskResult = task.getTaskExtInfo();
		if (!StringUtil.isNullOrEmpty(taskResult)) {
			try {
				Document doc = readXml(taskResult);
				if (doc != null) {
					// Each fileSize node under objPath/fileItem is paired with the objPath entry
					// at the same index; a count mismatch skips the update entirely.
					List<Node> elements = doc.getRootElement().selectNodes("objPath/fileItem/fileSize");
					int fileCount = elements.size();
					long maxPosition = 0;
					if (task.getObjPath() != null && task.getObjPath().size() == fileCount) {
						for (int i = 0; i < fileCount; i++) {
							// If parsing fails partway, earlier files keep their new sizes, the
							// total position is not set, and the exception is only printed.
							long curSize = Long.parseLong(elements.get(i).getText());
							maxPosition = Math.max(maxPosition, curSize);
							task.getObjPath().get(i).setFileSize(curSize);
						}
						task.setTotalPosition(maxPosition);// 只取最大值...
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public List<Task> createMapTask(Task task, List<TaskWorkerInfo> workerList) {
		TaskMapReduce mapReduce = task.getTaskMapReduce();

		List<Task> mapList = new ArrayList<Task>();
		List<Task> subTaskList = new ArrayList<Task>();

		int capabilities = getTypeCapabilities(workerList, task.getTaskType(), task.getTaskGroup());
		long totalPosition = task.getTotalPosition();
		// Example: a total of 52428800 (50 MiB) with capabilities 8 gives 6553600, below the
		// 20971520 floor, so each split is 20 MiB; capabilities of 0 or less divide by 1.
		long splitSize = Math.max(totalPosition / Math.max(capabilities, 1), MIN_SPLIT_SIZE);

		long startPosition = task.getObjInPoint();

		int index = 1;
		// The loop runs only while positions remain, so a total of 0 yields an empty map list.
		while (totalPosition > 0) {
			Task subTask = new Task();
			subTask.setTaskId(UUID.randomUUID().toString());
			subTask.setParentId(task.getTaskId());
			subTask.setTaskName(task.getTaskName() + "-MAP[" + index + "]");
			subTask.setTaskType(task.getTaskType());
			subTask.setTaskLevel(100);
			subTask.setTaskParamList(task.getTaskParamList());
			subTask.setObjPool(task.getObjPool());
			subTask.setTaskExtInfo(task.getTaskExtInfo());

			if (task.getObjPath() != null) {
				List<FileItem> sourcePaths = new ArrayList<FileItem>();
				List<FileItem> dstPaths = new ArrayList<FileItem>();

				int fileCount = task.getObjPath().size();
				for (int i = 0; i < fileCount; i++) {
					FileItem fileItem = task.getObjPath().get(i);

					// 去除无效文件及在当前MAP点之前已结束的文件
					if (fileItem.getFileSize() <= 0 || fileItem.getFileSize() <= startPosition) {
						continue;
					}

					FileItem sFileItem = new FileItem();
					sFileItem.setFilePath(fileItem.getFilePath());
					sFileItem.setFileType(fileItem.getFileType());
					sFileItem.setFileSize(fileItem.getFileSize());
					sFileItem.setFileMD5(fileItem.getFileMD5());

					// The destination path is copied as is, so every map for a file names the same
					// destination and differs only by range.
					FileItem dfileItem = task.getObjDstPath().get(i);
					String filePath = dfileItem.getFilePath();

					FileItem mapFileItem = new FileItem();
					mapFileItem.setFilePath(filePath);
					mapFileItem.setFileType(fileItem.getFileType());
					mapFileItem.setFileSize(fileItem.getFileSize());
					mapFileItem.setFileMD5(fileItem.getFileMD5());
					sourcePaths.add(sFileItem);
					dstPaths.add(mapFileItem);
				}
				subTask.setObjPath(sourcePaths);
				subTask.setObjDstPath(dstPaths);
			}
			subTask.setObjInPoint(startPosition);
			startPosition += splitSize;
			totalPosition -= splitSize;
			// 剩余部分不足一个分片时并入当前分片
			if (totalPosition < splitSize) {
				startPosition += totalPosition;
				totalPosition = 0;
			}
			// For the 50 MiB example: the first map covers 0 to 20971520; then 31457280 remains,
			// and after the second step 10485760 is left, which is under one split, so it is
			// merged and the second map's length is 31457280.
			subTask.setObjLength(startPosition - subTask.getObjInPoint());
			subTask.setTaskState(TaskStatus.WAITING);
			mapList.add(subTask);
			subTaskList.add(subTask);
			index++;
		}
		mapReduce.setMapList(mapList);
		return subTaskList;
	}
}

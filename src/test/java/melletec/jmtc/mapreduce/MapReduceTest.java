/*
 * Drives MapReduce through a task's life. onStartTaskFinished reads the source file sizes from the
 * task's extended info. createMapTask then splits the task for the workers of its type and group,
 * and onReduceTaskFinished merges the results of the pieces. Disk transfer (type 1) and transcode
 * (type 200) split the input into byte ranges that must join end to end. Feature query (type 501)
 * gives one piece per worker of its type, and type 20 gets null.
 */
package melletec.jmtc.mapreduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import melletec.jmtc.FileItem;
import melletec.jmtc.IWorkerCapability;
import melletec.jmtc.Task;
import melletec.jmtc.TaskWorkerInfo;

public class MapReduceTest {
	private final IMapReduce mapReduce = new MapReduce();

	private static FileItem file(String path) {
		FileItem item = new FileItem();
		item.setFilePath(path);
		return item;
	}

	private static TaskWorkerInfo worker(String id, int taskType, int taskGroup) {
		TaskWorkerInfo worker = new TaskWorkerInfo();
		worker.setWorkerID(id);
		worker.setTaskType(taskType);
		worker.setTaskGroup(taskGroup);
		return worker;
	}

	/**
	 * Only the worker id varies, so filters can be told apart here by worker id alone.
	 */
	private static IWorkerCapability capability(String workerId) {
		return new IWorkerCapability() {
			public String getWorkerId() { return workerId; }
			public String getActorId() { return "10.0.0.1"; }
			public boolean isEnable() { return true; }
			public void setEnable(boolean value) { }
			public int getTaskCapability() { return 1; }
			public int getTaskNumbers() { return 0; }
		};
	}

	/** A started task whose start task reported the sizes of its two source files. */
	private Task startedTask(int taskType, long size1, long size2) {
		Task task = new Task();
		task.setTaskId("t1");
		task.setTaskName("copy");
		task.setTaskType(taskType);
		task.setTaskGroup(2);
		task.setTaskMapReduce(new TaskMapReduce());
		task.setObjPath(Arrays.asList(file("/data/in/a.mp4"), file("/data/in/b.wav")));
		task.setObjDstPath(Arrays.asList(file("/data/out/a.mp4"), file("/data/out/b.wav")));
		// The fileSize entries follow the order of objPath. onStartTaskFinished copies them onto
		// the FileItems and sets totalPosition to the largest one, for example 60000000 out of
		// 60000000 and 10000000.
		task.setTaskExtInfo("<info><objPath><fileItem><fileSize>" + size1 + "</fileSize></fileItem>"
				+ "<fileItem><fileSize>" + size2 + "</fileSize></fileItem></objPath></info>");
		mapReduce.onStartTaskFinished(task);
		return task;
	}

	/**
	 * Each piece must start where the previous one ended, and the lengths must add up to the
	 * total. For example, 20971520 plus 39028480 covers 60000000 with no gap or overlap.
	 */
	private static void assertEndToEnd(List<Task> pieces, long total) {
		long position = 0;
		for (Task piece : pieces) {
			assertEquals(position, piece.getObjInPoint());
			position += piece.getObjLength();
		}
		assertEquals(total, position);
	}

	@Test
	public void diskTransferSplitsTheLargestFileOverTheTaskTypesWorkers() {
		Task task = startedTask(1, 60000000, 10000000);
		assertEquals(60000000, task.getObjPath().get(0).getFileSize());
		assertEquals(10000000, task.getObjPath().get(1).getFileSize());
		assertEquals(60000000, task.getTotalPosition());

		// Only w1 to w3 share type 1 and group 2, so three workers count. The other two are left
		// out.
		List<TaskWorkerInfo> workers = Arrays.asList(worker("w1", 1, 2), worker("w2", 1, 2), worker("w3", 1, 2),
				worker("other-type", 200, 2), worker("other-group", 1, 3));
		List<Task> pieces = mapReduce.createMapTask(task, workers);

		// 60000000 over 3 workers is less than the smallest piece (20 MiB): two pieces, the rest joins the last
		assertEquals(2, pieces.size());
		// 20 * 1024 * 1024 is 20971520, so the last piece takes the remaining 39028480.
		assertEquals(20 * 1024 * 1024, pieces.get(0).getObjLength());
		assertEndToEnd(pieces, 60000000);
		assertEquals(pieces, task.getTaskMapReduce().getMapList());
		assertEquals("copy-MAP[2]", pieces.get(1).getTaskName());
		assertEquals("t1", pieces.get(1).getParentId());
		// The first piece starts at 0, where the 10000000-byte second file is still inside the
		// range.
		assertEquals(2, pieces.get(0).getObjPath().size());
		// the second file has ended before the second piece starts
		assertEquals(1, pieces.get(1).getObjPath().size());
		// Disk transfer pieces all keep the parent's destination path unchanged.
		for (Task piece : pieces) {
			assertEquals("/data/out/a.mp4", piece.getObjDstPath().get(0).getFilePath());
		}
	}

	@Test
	public void transcodePiecesWriteTheirOwnNumberedOutput() {
		// Unlike disk transfer, two workers give two pieces here even though 100000 bytes is far
		// below 20 MiB.
		Task task = startedTask(200, 100000, 100000);
		List<Task> pieces = mapReduce.createMapTask(task, Arrays.asList(worker("w1", 200, 2), worker("w2", 200, 2)));

		assertEquals(2, pieces.size());
		assertEndToEnd(pieces, 100000);
		// Each transcode piece writes its own copy of every destination file, prefixed with its
		// 1-based piece number.
		assertEquals("/data/out/1-a.mp4", pieces.get(0).getObjDstPath().get(0).getFilePath());
		assertEquals("/data/out/1-b.wav", pieces.get(0).getObjDstPath().get(1).getFilePath());
		assertEquals("/data/out/2-a.mp4", pieces.get(1).getObjDstPath().get(0).getFilePath());
	}

	@Test
	public void withNoWorkerOfTheTasksTypeAndGroupTheWholeTaskIsOnePiece() {
		for (int taskType : new int[] { 1, 200 }) {
			Task task = startedTask(taskType, 60000000, 10000000);
			// The only worker is in group 3 while the task is in group 2. No worker matches, so
			// one piece covers all 60000000 bytes.
			List<Task> pieces = mapReduce.createMapTask(task, Collections.singletonList(worker("w1", taskType, 3)));
			assertEquals(1, pieces.size());
			assertEndToEnd(pieces, 60000000);
		}
	}

	@Test
	public void featureQueryMapsOneTaskToEachMatchingWorkerAndMergesTheResults() {
		Task task = startedTask(501, 1, 1);
		List<Task> maps = mapReduce.createMapTask(task, Arrays.asList(worker("w1", 501, 2), worker("w2", 200, 2),
				worker("w3", 501, 2)));
		assertEquals(2, maps.size());
		Task first = maps.get(0);
		assertEquals("MAP", first.getSubType());
		// Each map piece carries a single filter that lets through only its own worker, so w1 and
		// w3 are never confused.
		assertEquals(1, first.getWorkerFilters().size());
		assertTrue(first.getWorkerFilters().get(0).match(capability("w1")));
		assertFalse(first.getWorkerFilters().get(0).match(capability("w3")));
		assertTrue(maps.get(1).getWorkerFilters().get(0).match(capability("w3")));
		// Feature query pieces keep every source file rather than a byte range.
		assertEquals("/data/in/b.wav", first.getObjPath().get(1).getFilePath());

		// The reduce step joins the resultItem elements of all pieces, in piece order, under one
		// featureQueryResult root. The empty result adds nothing.
		first.addTaskResult("<result><resultItem id=\"1\"/></result>");
		maps.get(1).addTaskResult("<result><resultItem id=\"2\"/><resultItem id=\"3\"/></result>");
		maps.get(1).addTaskResult("<result/>");
		mapReduce.onReduceTaskFinished(task);
		assertEquals("<featureQueryResult><resultItem id=\"1\"/><resultItem id=\"2\"/><resultItem id=\"3\"/>"
				+ "</featureQueryResult>", task.getTaskMapReduce().getTaskResult());

		// When no worker has type 501, the task stays one piece with its own name and no filters.
		List<Task> plain = mapReduce.createMapTask(task, Collections.singletonList(worker("w2", 200, 2)));
		assertEquals(1, plain.size());
		assertEquals("copy", plain.get(0).getTaskName());
		assertTrue(plain.get(0).getWorkerFilters().isEmpty());
	}

	@Test
	public void aTaskTypeWithoutMapReduceGetsNothing() {
		Task task = new Task();
		task.setTaskType(20);
		// The result is null, not an empty list.
		assertNull(mapReduce.createMapTask(task, new ArrayList<TaskWorkerInfo>()));
	}
}

/*
 * Checks that every command type survives a trip through the IMtsFormat from MtsObjectFactory.
 * Each command is marshalled, the text is unmarshalled, and the fields read back are compared with
 * those that were set. Helper builders fill headers, file items, workers and actors with fixed
 * values, and roundTrip adds the shared checks on class, command type and protocol version.
 * Further tests read protocol 2.0 messages and write them back in 2.0, and feed broken or unknown
 * XML to unmarshal.
 */
package melletec.jmtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import melletec.jmtc.command.*;

public class MtsFormatTest {
	private final IMtsFormat format = MtsObjectFactory.createMtsFormat();

	/**
	 * Marshals the command and checks that the text starts with the 2.1 root, then unmarshals it
	 * and confirms the same class, command type and protocol version. It returns the read command
	 * cast to the caller's type; that cast is unchecked, hence the suppression.
	 */
	@SuppressWarnings("unchecked")
	private <T extends ICommand> T roundTrip(T command) throws Exception {
		String text = format.marshal(command);
		assertTrue(text, text.startsWith("<mts version=\"2.1\">"));
		ICommand read = format.unmarshal(text);
		assertEquals(command.getClass(), read.getClass());
		assertEquals(command.getCommandType(), read.getCommandType());
		assertEquals("2.1", read.getProtocolVersion());
		return (T) read;
	}

	private static MtsHeader header() {
		MtsHeader header = new MtsHeader();
		header.setManagerID("m1");
		header.setActorID("a1");
		header.setWorkerID("w1");
		header.setMessageID("msg1");
		return header;
	}

	private static void assertHeader(MtsHeader header) {
		assertEquals("m1|a1|w1|msg1", header.getManagerID() + "|" + header.getActorID() + "|"
				+ header.getWorkerID() + "|" + header.getMessageID());
	}

	/**
	 * Each file item gets in point 10 and out point size - 1, so size 2000 yields out point 1999
	 * and the MD5 text md5-2000.
	 */
	private static FileItem fileItem(String path, long size) {
		FileItem item = new FileItem();
		item.setFilePath(path);
		item.setFileType(2);
		item.setFileSize(size);
		item.setFileInPoint(10);
		item.setFileOutPoint(size - 1);
		item.setFileMD5("md5-" + size);
		return item;
	}

	/**
	 * Every worker field gets a non-default value, and only id, name and path depend on the
	 * argument.
	 */
	private static TaskWorkerInfo worker(String id) {
		TaskWorkerInfo worker = new TaskWorkerInfo();
		worker.setWorkerID(id);
		worker.setWorkerName("name " + id);
		worker.setWorkerPath("/opt/" + id);
		worker.setStartID(3);
		worker.setWorkerNum(4);
		worker.setTaskType(200);
		worker.setTaskGroup(7);
		worker.setTaskSubType("sub");
		worker.setWorkerEnable(1);
		worker.setWorkerState(100);
		worker.setWorkerPort(9000);
		worker.setStartDuration(60);
		worker.setStateDesc("busy");
		worker.setTaskStartTime("2026-12-10 10:00:00");
		return worker;
	}

	/**
	 * The actor name contains an ampersand that must survive marshalling, and the actor carries
	 * two workers, w1 and w2.
	 */
	private static TaskActorInfo actor() {
		TaskActorInfo actor = new TaskActorInfo();
		actor.setActorID("192.168.1.5");
		actor.setActorName("actor & co");
		actor.setActorIP("192.168.1.5");
		actor.setActorURL("http://192.168.1.5/");
		actor.setActorState(1);
		actor.setUsedCPU(30);
		actor.setUsedMemory(40);
		actor.setWorkers(Arrays.asList(worker("w1"), worker("w2")));
		return actor;
	}

	@Test
	public void taskMessagesReadBackWithTheirFields() throws Exception {
		Task task = new Task();
		task.setTaskId("t1");
		task.setParentId("p1");
		task.setTaskLogId("log1");
		task.setPrevTaskId("prev1");
		// The name with angle brackets and the notify URL with an ampersand must come back
		// unchanged.
		task.setTaskName("news <1>");
		task.setTaskType(200);
		task.setTaskGroup(7);
		task.setSubType("MAP");
		task.setTaskLevel(5);
		task.setExecMode(1);
		task.setTaskState(2);
		task.setTaskNotifyType(1);
		task.setTaskNotifyURL("http://127.0.0.1/notify?a=1&b=2");
		TaskParam param = new TaskParam();
		// The template is given in its templateName wrapper; the marshaller sends only h264 and
		// rebuilds the wrapper when it reads.
		param.setParamData("<templateName>h264</templateName>");
		task.setTaskParamList(Collections.singletonList(param));
		task.setAppObjSource("src");
		task.setAppObjType(3);
		task.setAppObjName("obj");
		task.setAppObjId("obj1");
		task.setObjPool("pool");
		// In point 100 and length 50 are sent as out point 149 and read back as length 50.
		task.setObjInPoint(100);
		task.setObjDstLength(50);
		task.setObjPath(Arrays.asList(fileItem("/in/a.mp4", 1000), fileItem("/in/b.mp4", 2000)));
		task.setObjDstPath(Collections.singletonList(fileItem("/out/a.mp4", 500)));
		task.setCreateUser("user");
		task.setCreateTime("2026-12-10 10:00:00");
		task.setStartTime("2026-12-10 11:00:00");
		task.setEndTime("2026-12-10 12:00:00");
		// The extension info is XML with a single root, so reading, which keeps only the first
		// child element, returns the same text.
		task.setTaskExtInfo("<ext><k>v</k></ext>");
		MtsTaskNew taskNew = new MtsTaskNew();
		taskNew.setHeader(header());
		taskNew.setTask(task);

		MtsTaskNew readNew = roundTrip(taskNew);
		// The read command must report itself both as task-new and as a task command.
		assertTrue(readNew.isTaskNew() && readNew.isTaskCommand());
		assertHeader(readNew.getHeader());
		assertEquals("t1", readNew.getTaskId());
		Task read = readNew.getTask();
		assertEquals("t1|p1|log1|prev1|news <1>|MAP|http://127.0.0.1/notify?a=1&b=2|src|obj|obj1|pool|user",
				String.join("|", read.getTaskId(), read.getParentId(), read.getTaskLogId(), read.getPrevTaskId(),
						read.getTaskName(), read.getSubType(), read.getTaskNotifyURL(), read.getAppObjSource(),
						read.getAppObjName(), read.getAppObjId(), read.getObjPool(), read.getCreateUser()));
		assertEquals(Arrays.asList(200, 7, 5, 1, 2, 1, 3), Arrays.asList(read.getTaskType(), read.getTaskGroup(),
				read.getTaskLevel(), read.getExecMode(), read.getTaskState(), read.getTaskNotifyType(), read.getAppObjType()));
		assertEquals("<templateName>h264</templateName>", read.getTaskParamList().get(0).getParamData());
		assertEquals(100, read.getObjInPoint());
		assertEquals(50, read.getObjDstLength());
		assertEquals("2026-12-10 10:00:00|2026-12-10 11:00:00|2026-12-10 12:00:00",
				read.getCreateTime() + "|" + read.getStartTime() + "|" + read.getEndTime());
		assertEquals("<ext><k>v</k></ext>", read.getTaskExtInfo());
		assertEquals(2, read.getObjPath().size());
		// Checking the second source file covers order and fields: size 2000 gives out point 1999
		// from the helper.
		FileItem file = read.getObjPath().get(1);
		assertEquals("/in/b.mp4|2|2000|10|1999|md5-2000", file.getFilePath() + "|" + file.getFileType() + "|"
				+ file.getFileSize() + "|" + file.getFileInPoint() + "|" + file.getFileOutPoint() + "|" + file.getFileMD5());
		assertEquals("/out/a.mp4", read.getObjDstPath().get(0).getFilePath());

		MtsTaskDelete delete = new MtsTaskDelete();
		// An id with an ampersand must round-trip through the delete command.
		delete.setTaskId("t&1");
		assertEquals("t&1", roundTrip(delete).getTaskId());

		MtsTaskModify modify = new MtsTaskModify();
		modify.setTaskId("t1");
		modify.setTaskLevel(9);
		modify.setStartTime("2026-12-10 11:00:00");
		modify.setEndTime("2026-12-10 12:00:00");
		MtsTaskModify readModify = roundTrip(modify);
		assertEquals("t1|9|2026-12-10 11:00:00|2026-12-10 12:00:00", readModify.getTaskId() + "|"
				+ readModify.getTaskLevel() + "|" + readModify.getStartTime() + "|" + readModify.getEndTime());

		MtsTaskStop stop = new MtsTaskStop();
		stop.setTaskId("t2");
		assertEquals("t2", roundTrip(stop).getTaskId());

		MtsTaskPause pause = new MtsTaskPause();
		pause.setTaskId("t3");
		assertEquals("t3", roundTrip(pause).getTaskId());

		MtsTaskResult result = new MtsTaskResult();
		result.setHeader(header());
		result.setTaskId("t4");
		result.setTaskType(200);
		result.setTaskState(200);
		result.setTaskPercent(100);
		// Leading and trailing spaces in the state description must survive, because the result
		// marshaller reads it without trimming.
		result.setStateDesc(" done ");
		// The result info is a single XML element, and it comes back as the same markup.
		result.setResultInfo("<result><file>a.mp4</file></result>");
		MtsTaskResult readResult = roundTrip(result);
		assertTrue(readResult.isTaskResult());
		assertHeader(readResult.getHeader());
		assertEquals("t4|200|200|100| done |<result><file>a.mp4</file></result>", readResult.getTaskId() + "|"
				+ readResult.getTaskType() + "|" + readResult.getTaskState() + "|" + readResult.getTaskPercent() + "|"
				+ readResult.getStateDesc() + "|" + readResult.getResultInfo());

		MtsReqTaskState reqState = new MtsReqTaskState();
		reqState.setTaskId("t5");
		reqState.setStateType("1");
		MtsReqTaskState readReqState = roundTrip(reqState);
		assertEquals("t5|1", readReqState.getTaskId() + "|" + readReqState.getStateType());
	}

	@Test
	public void actorMessagesReadBackWithTheirFields() throws Exception {
		MtsActorCheckIn checkIn = new MtsActorCheckIn();
		checkIn.setHeader(header());
		checkIn.setActorInfo(actor());
		MtsActorCheckIn readCheckIn = roundTrip(checkIn);
		assertTrue(readCheckIn.isActorCheckIn());
		assertHeader(readCheckIn.getHeader());
		// Id and IP are read through the command's own getters, while name and URL are read
		// through its actor info.
		assertEquals("192.168.1.5|actor & co|192.168.1.5|http://192.168.1.5/", readCheckIn.getActorID() + "|"
				+ readCheckIn.getActorInfo().getActorName() + "|" + readCheckIn.getActorIP() + "|"
				+ readCheckIn.getActorInfo().getActorURL());
		// The second worker is checked, so the worker list must keep its order.
		TaskWorkerInfo w = readCheckIn.getActorInfo().getWorkers().get(1);
		assertEquals("w2|name w2|/opt/w2|3|4|200|7|sub|1", w.getWorkerID() + "|" + w.getWorkerName() + "|"
				+ w.getWorkerPath() + "|" + w.getStartID() + "|" + w.getWorkerNum() + "|" + w.getTaskType() + "|"
				+ w.getTaskGroup() + "|" + w.getTaskSubType() + "|" + w.getWorkerEnable());

		MtsActorCheckOut checkOut = new MtsActorCheckOut();
		checkOut.setActorID("a1");
		checkOut.setActorIP("10.0.0.1");
		MtsActorCheckOut readCheckOut = roundTrip(checkOut);
		assertTrue(readCheckOut.isActorCheckOut());
		assertEquals("a1|10.0.0.1", readCheckOut.getActorID() + "|" + readCheckOut.getActorIP());

		MtsReqActorInfo reqInfo = new MtsReqActorInfo();
		reqInfo.setActorID("a2");
		assertEquals("a2", roundTrip(reqInfo).getActorID());

		MtsActorInfo info = new MtsActorInfo();
		info.setActorInfo(actor());
		TaskActorInfo readInfo = roundTrip(info).getActorInfo();
		assertEquals("192.168.1.5|actor & co|http://192.168.1.5/", readInfo.getActorID() + "|"
				+ readInfo.getActorName() + "|" + readInfo.getActorURL());
		w = readInfo.getWorkers().get(0);
		assertEquals("name w1|/opt/w1|3|4|200|7|sub|1", w.getWorkerName() + "|" + w.getWorkerPath() + "|"
				+ w.getStartID() + "|" + w.getWorkerNum() + "|" + w.getTaskType() + "|" + w.getTaskGroup() + "|"
				+ w.getTaskSubType() + "|" + w.getWorkerEnable());

		MtsReqActorState reqState = new MtsReqActorState();
		reqState.setActorID("a3");
		assertEquals("a3", roundTrip(reqState).getActorID());

		MtsActorState state = new MtsActorState();
		state.setActorInfo(actor());
		TaskActorInfo readState = roundTrip(state).getActorInfo();
		// The state message carries CPU and memory use and both workers; the last number is the
		// worker count.
		assertEquals("192.168.1.5|1|30|40|2", readState.getActorIP() + "|" + readState.getActorState() + "|"
				+ readState.getUsedCPU() + "|" + readState.getUsedMemory() + "|" + readState.getWorkers().size());
		w = readState.getWorkers().get(1);
		// State messages carry a worker's runtime fields, namely state, description and start
		// time, next to its identity.
		assertEquals("w2|name w2|200|7|sub|100|busy|2026-12-10 10:00:00", w.getWorkerID() + "|" + w.getWorkerName()
				+ "|" + w.getTaskType() + "|" + w.getTaskGroup() + "|" + w.getTaskSubType() + "|" + w.getWorkerState()
				+ "|" + w.getStateDesc() + "|" + w.getTaskStartTime());

		// A request with no fields must still round-trip to the same class and command type.
		roundTrip(new MtsReqActorView());

		MtsActorView view = new MtsActorView();
		// The view holds the same actor twice, and the second entry is checked.
		view.setActorList(Arrays.asList(actor(), actor()));
		MtsActorView readView = roundTrip(view);
		assertEquals(2, readView.getActorList().size());
		TaskActorInfo viewActor = readView.getActorList().get(1);
		assertEquals("192.168.1.5|http://192.168.1.5/|1|30|40", viewActor.getActorID() + "|" + viewActor.getActorURL()
				+ "|" + viewActor.getActorState() + "|" + viewActor.getUsedCPU() + "|" + viewActor.getUsedMemory());
		w = viewActor.getWorkers().get(0);
		assertEquals("w1|7|100|busy", w.getWorkerID() + "|" + w.getTaskGroup() + "|" + w.getWorkerState() + "|"
				+ w.getStateDesc());
	}

	@Test
	public void managerAndWorkerMessagesReadBackWithTheirFields() throws Exception {
		MtsAck ack = new MtsAck();
		// A negative code and a description with both quote kinds, angle brackets and an ampersand
		// must come back unchanged.
		ack.setStateCode(-3);
		ack.setStateDesc("bad \"input\" <x> & 'y'");
		MtsAck readAck = roundTrip(ack);
		assertTrue(readAck.isAck());
		assertEquals(-3, readAck.getStateCode());
		assertEquals("bad \"input\" <x> & 'y'", readAck.getStateDesc());

		MtsManagerInfo managerInfo = new MtsManagerInfo();
		managerInfo.setManagerUrl("http://127.0.0.1:8080/mts");
		assertEquals("http://127.0.0.1:8080/mts", roundTrip(managerInfo).getManagerUrl());

		MtsWorkerInfo workerInfo = new MtsWorkerInfo();
		TaskWorkerInfo named = worker("w2");
		// Only the second worker gets a name with markup characters, and that is the worker
		// checked.
		named.setWorkerName("name & <w2>");
		workerInfo.setWorkerList(Arrays.asList(worker("w1"), named));
		TaskWorkerInfo w = roundTrip(workerInfo).getWorkerList().get(1);
		assertEquals("w2|name & <w2>|sub|200|7|100|9000|60|1", w.getWorkerID() + "|" + w.getWorkerName() + "|"
				+ w.getTaskSubType() + "|" + w.getTaskType() + "|" + w.getTaskGroup() + "|" + w.getWorkerState() + "|"
				+ w.getWorkerPort() + "|" + w.getStartDuration() + "|" + w.getWorkerEnable());

		roundTrip(new MtsReqWorkerInfo());

		MtsReqWorkerCap reqCap = new MtsReqWorkerCap();
		reqCap.setTaskType(200);
		reqCap.setTaskGroup(7);
		MtsReqWorkerCap readReqCap = roundTrip(reqCap);
		assertEquals("200|7", readReqCap.getTaskType() + "|" + readReqCap.getTaskGroup());

		WorkerCapItem capItem = new WorkerCapItem();
		capItem.setActorID("a1");
		capItem.setActorName("actor one");
		capItem.setWorkerNum(4);
		capItem.setWorkerIdleNum(3);
		MtsWorkerCap workerCap = new MtsWorkerCap();
		// A default-built item at the head of the list must still be written and read, so the size
		// stays 2 and the second item keeps its values.
		workerCap.setCapItemList(Arrays.asList(new WorkerCapItem(), capItem));
		MtsWorkerCap readCap = roundTrip(workerCap);
		assertEquals(2, readCap.getCapItemList().size());
		WorkerCapItem readItem = readCap.getCapItemList().get(1);
		assertEquals("a1|actor one|4|3", readItem.getActorID() + "|" + readItem.getActorName() + "|"
				+ readItem.getWorkerNum() + "|" + readItem.getWorkerIdleNum());

		MtsCmd cmd = new MtsCmd();
		cmd.setHeader(header());
		cmd.setCmdType(CmdTypes.READ_CFG);
		cmd.setCmdInfo("<cfg><port>80</port></cfg>");
		MtsCmd readCmd = roundTrip(cmd);
		assertHeader(readCmd.getHeader());
		// The command type prints as READCFG, and the info keeps its markup.
		assertEquals("READCFG|<cfg><port>80</port></cfg>", readCmd.getCmdType() + "|" + readCmd.getCmdInfo());
	}

	@Test
	public void aMessageOfProtocol20IsReadAndWrittenBackIn20() throws Exception {
		// The hand-written 2.0 message leaves out many fields, among them the header, task group
		// and target list, and reading must still succeed.
		String text = "<mts version=\"2.0\"><mtsTaskNew><taskID>t20</taskID><taskName>old</taskName>"
				+ "<taskType>200</taskType><taskLevel>3</taskLevel><dstAVFormatTemplate>mpeg2</dstAVFormatTemplate>"
				+ "<objInPoint>5</objInPoint><objOutPoint>14</objOutPoint>"
				+ "<objPath><fileItem><filePath>/in/a.mxf</filePath><fileSize>99</fileSize></fileItem></objPath>"
				+ "</mtsTaskNew></mts>";
		MtsTaskNew taskNew = (MtsTaskNew) format.unmarshal(text);
		assertEquals("2.0", taskNew.getProtocolVersion());
		Task task = taskNew.getTask();
		assertEquals("t20|old|200|3", task.getTaskId() + "|" + task.getTaskName() + "|" + task.getTaskType() + "|"
				+ task.getTaskLevel());
		assertEquals("<templateName>mpeg2</templateName>", task.getTaskParamList().get(0).getParamData());
		// Out point 14 and in point 5 give length 14 - 5 + 1 = 10.
		assertEquals(10, task.getObjDstLength());
		assertEquals(99, task.getObjPath().get(0).getFileSize());

		// Writing keeps the version the command was read with, so the text starts with the 2.0
		// root and the out point comes back as 10 - 1 + 5 = 14.
		String written = format.marshal(taskNew);
		assertTrue(written, written.startsWith("<mts version=\"2.0\">"));
		assertTrue(written, written.contains("<dstAVFormatTemplate>mpeg2</dstAVFormatTemplate>"));
		assertTrue(written, written.contains("<objOutPoint>14</objOutPoint>"));
		// The written 2.0 text must itself be readable again.
		assertEquals("t20", ((MtsTaskNew) format.unmarshal(written)).getTask().getTaskId());

		MtsAck ack = (MtsAck) format.unmarshal("<mts version=\"2.0\"><mtsAck><stateCode>1</stateCode>"
				+ "<stateDesc>ok</stateDesc></mtsAck></mts>");
		assertEquals("2.0|1|ok", ack.getProtocolVersion() + "|" + ack.getStateCode() + "|" + ack.getStateDesc());
		assertTrue(format.marshal(ack).startsWith("<mts version=\"2.0\"><mtsAck>"));
	}

	@Test
	public void unmarshalOfBrokenOrUnknownMessages() throws Exception {
		try {
			// The taskID element is never closed, so parsing fails and unmarshal throws its fixed
			// malformed-message text.
			format.unmarshal("<mts version=\"2.1\"><mtsTaskStop><taskID>t1</mtsTaskStop></mts>");
			throw new AssertionError("broken XML was read");
		} catch (Exception expected) {
			assertEquals("格式不正确，解析报文出错！", expected.getMessage());
		}
		// A well-formed message whose command element is unknown gives null instead of an
		// exception.
		assertNull(format.unmarshal("<mts version=\"2.1\"><mtsUnknown/></mts>"));
	}
}
